/*
 * Saves a new bookmark folder and rebuilds the shared favorites list. It inserts the typed title
 * into shuqianjia and clears FavoritesFragment2.bookmarkList. It refills the list with each folder
 * row (type 2, empty url and time), then with each shuqian row whose fenzu is "-1" (type 1).
 * Finally it notifies the shared adapter and closes the dialog, so folders always come before
 * those bookmarks in the list.
 */
package app.browser.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;

import com.torrano.iubrowser.lishiandshuqian;

public class SaveBookmarkClickListener implements View.OnClickListener { // 收藏夹
    public final lishiandshuqian activity;
    public final EditText titleInput;
    public final Dialog dialog;

    public SaveBookmarkClickListener(lishiandshuqian activity, EditText titleInput, Dialog dialog) {
        this.activity = activity;
        this.titleInput = titleInput;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        SQLiteDatabase db = activity.dbHelper.getWritableDatabase(); // 获取数据库实例
        ContentValues values = new ContentValues();
        values.put("title", titleInput.getText().toString()); // 标题名称
        // The text is stored as typed, so an empty title is inserted as well.
        db.insert("shuqianjia", null, values);// 填充进数据库
        // The list is rebuilt from the database rather than appended to, so the new folder shows
        // up with its generated id.
        FavoritesFragment2.bookmarkList.clear(); // 清空列表
        Cursor cursor = db.query("shuqianjia", null, null, null, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                // getColumnIndex can return -1 for a missing column; this annotation only silences
                // the lint warning about that.
                @SuppressLint("Range")
                String title = cursor.getString(cursor.getColumnIndex("title"));
                @SuppressLint("Range")
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                FavoritesFragment2.bookmarkList.add(new BookmarkItem(title, "", "", id, 2));// 插入
            } while (cursor.moveToNext());
            cursor.close();
        }
        // Only rows whose fenzu column equals "-1" are added after the folders.
        cursor = db.query("shuqian", null, "fenzu=?", new String[]{"-1"}, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                @SuppressLint("Range")
                String url = cursor.getString(cursor.getColumnIndex("url"));
                @SuppressLint("Range")
                String title = cursor.getString(cursor.getColumnIndex("title"));
                @SuppressLint("Range")
                String time = cursor.getString(cursor.getColumnIndex("time"));
                @SuppressLint("Range")
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                FavoritesFragment2.bookmarkList.add(new BookmarkItem(title, url, time, id, 1));// 插入
            } while (cursor.moveToNext());
        }
        cursor.close();
        // The whole list was replaced, so every row is redrawn.
        FavoritesFragment2.adapter.notifyDataSetChanged();
        dialog.cancel();
    }
}
