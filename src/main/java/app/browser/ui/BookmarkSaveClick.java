/*
 * Inserts the current page as a new shuqian row, with title and URL taken from the dialog's two
 * inputs, fenzu set from SwitchState.STATE_OFF and time set to the present moment. It then cancels
 * the dialog and shows a toast.
 */
package app.browser.ui;

import android.app.Dialog;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.torrano.iubrowser.MainActivity;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.shared.view.util.ViewUtils;

public class BookmarkSaveClick implements View.OnClickListener {
    public final MainActivity activity;
    public final EditText titleInput;
    public final EditText urlInput;
    public final Dialog dialog;

    public BookmarkSaveClick(MainActivity activity, EditText titleInput, EditText urlInput, Dialog dialog) {
        this.activity = activity;
        this.titleInput = titleInput;
        this.urlInput = urlInput;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        AppDatabaseHelper dbHelper = new AppDatabaseHelper(view.getContext(), "myiusql.db", null);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        ViewUtils.putText(titleInput, values, "title");
        ViewUtils.putText(urlInput, values, "url");
        int selectedIndex = SwitchState.STATE_OFF;
        values.put("fenzu", selectedIndex);
        Date now = new Date();
        // HH is the 24-hour clock and each field has a fixed width, so these strings sort as text
        // in time order.
        values.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now));
        if (SwitchState.STATE_OFF == -100 && activity.pageBitmap != null) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // The bitmap is stored as PNG bytes; PNG is lossless, so the quality value 100 has no
            // effect.
            activity.pageBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            byte[] bytes = stream.toByteArray();
            values.put("tupian", bytes);
            values.put("pdtupian", 1);
        }
        db.insert("shuqian", null, values);
        dialog.cancel();
        Toast.makeText(activity, "收藏网页成功", Toast.LENGTH_SHORT).show();
    }
}
