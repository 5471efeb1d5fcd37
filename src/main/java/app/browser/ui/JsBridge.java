/*
 * addon is exposed to page JavaScript through @JavascriptInterface. It takes a Base64 string
 * holding JSON with id, name and code fields, where code is itself Base64. It decodes code to
 * UTF-8 text and inserts name, that text and pd=1 as a new row of the "js" table.
 */
package app.browser.ui;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;
import android.webkit.JavascriptInterface;

import com.torrano.iubrowser.KefanContext;

import app.core.util.view.ViewUtils;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

public class JsBridge {
    @JavascriptInterface
    public void addon(String b64) throws UnsupportedEncodingException {
        // Invalid Base64 in b64 throws here, before the try, so it is not caught in this method.
        byte[] jsonBuf = Base64.decode(b64, Base64.DEFAULT);
        System.out.println(ViewUtils.newStringBuilder("原始字符串:").append(new String(jsonBuf, "utf-8")).toString());
        String json = new String(jsonBuf, "utf-8");
        try {
            JSONObject jsonObject = new JSONObject(json);
            // The id value is unused, but getString throws JSONException when the field is
            // missing, which skips the insert.
            jsonObject.getString("id");
            String name = jsonObject.getString("name");
            byte[] codeBuf = Base64.decode(jsonObject.getString("code"), Base64.DEFAULT);
            System.out.println("原始字符串:" + new String(codeBuf, "utf-8"));
            // The app-wide KefanContext.appContext is used because the bridge holds no context of
            // its own.
            SQLiteDatabase db = new AppDatabaseHelper(KefanContext.appContext, "myiusql.db", null).getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("name", name);
            values.put("text", new String(codeBuf, "utf-8"));
            values.put("pd", 1);
            db.insert("js", null, values);
            db.close();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
