/*
 * Handles a script row click. It writes pd 0 to the js row when the holder's switch is checked and
 * pd 1 when it is not, matching the row id to the entry's folderId. It then rebuilds
 * MainActivity.enabledScripts from scratch with the text of every js row whose pd is 0, and shows
 * a toast. The two branches differ only in the stored value and the toast.
 */
package app.browser.ui;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Toast;

import com.torrano.iubrowser.MainActivity;

public class ToggleItemEnabledListener implements View.OnClickListener {
    public final ScriptAdapter adapter;
    public final ScriptAdapter.BookmarkViewHolder holder;

    public ToggleItemEnabledListener(ScriptAdapter adapter, ScriptAdapter.BookmarkViewHolder holder) {
        this.adapter = adapter;  // 通过构造函数传入外部类实例
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int position = holder.getAdapterPosition();
        HistoryEntry script = adapter.bookmarks.get(position); // 访问外部类bookmarks

        if (holder.enabledSwitch.isChecked()) {
            AppDatabaseHelper helper = new AppDatabaseHelper(adapter.context, "myiusql.db", null);
            SQLiteDatabase db = helper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("pd", 0);
            // The js row is matched by script.folderId, so folderId 3 updates the row with id 3.
            db.update("js", values, "id=?", new String[]{script.folderId + ""});

            // 刷新已启用脚本列表
            MainActivity.enabledScripts.clear();
            Cursor cursor = db.query("js", null, null, null, null, null, null);
            if (cursor.moveToFirst()) {
                do {
                    String text = cursor.getString(cursor.getColumnIndex("text"));
                    int pd = cursor.getInt(cursor.getColumnIndex("pd"));
                    if (pd == 0) {
                        MainActivity.enabledScripts.add(text);
                    }
                } while (cursor.moveToNext());
                cursor.close();
            }
            Toast.makeText(adapter.context, "已启用！", Toast.LENGTH_SHORT).show();
        } else {
            AppDatabaseHelper helper = new AppDatabaseHelper(adapter.context, "myiusql.db", null);
            SQLiteDatabase db = helper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("pd", 1);
            db.update("js", values, "id=?", new String[]{script.folderId + ""});

            // 同上
            MainActivity.enabledScripts.clear();
            // Same full reload as in the checked branch, after pd 1 was written.
            Cursor cursor = db.query("js", null, null, null, null, null, null);
            if (cursor.moveToFirst()) {
                do {
                    String text = cursor.getString(cursor.getColumnIndex("text"));
                    int pd = cursor.getInt(cursor.getColumnIndex("pd"));
                    if (pd == 0) {
                        MainActivity.enabledScripts.add(text);
                    }
                } while (cursor.moveToNext());
                cursor.close();
            }
            Toast.makeText(adapter.context, "已停用!", Toast.LENGTH_SHORT).show();
        }
    }
}
