/*
 * Saves the name and URL typed into a dialog as a new "shuqian" row, then rebuilds the shared
 * FavoritesFragment2.bookmarkList from the database and tells the shared adapter to redraw. The
 * rebuilt list holds every "shuqianjia" row first, as type 2 entries, and then only those
 * "shuqian" rows whose fenzu column is "-1", as type 1 entries. The two EditText fields and the
 * dialog come from the constructor; the activity argument is not kept.
 */
package app.browser.ui;

import android.app.Dialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;

import com.torrano.iubrowser.lishiandshuqian;

import app.core.util.view.ViewUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AddBookmarkClickListener implements View.OnClickListener {
    public AddBookmarkClickListener(lishiandshuqian activity , EditText nameInput , EditText urlInput,
                                    final Dialog inputDialog) {
        this.nameInput = nameInput;
        this.urlInput = urlInput;
        this.inputDialog = inputDialog;
    }

    @Override
    public void onClick(View view)
    {
        // A fresh writable handle is opened on each click and is closed only after both queries
        // below have finished.
        SQLiteDatabase sqLiteDatabase = new AppDatabaseHelper(view.getContext(), "myiusql.db", null).getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        ViewUtils.putText(nameInput , contentValues, "title");
        ViewUtils.putText(urlInput , contentValues, "url");
        // The new row's fenzu takes SwitchState.STATE_OFF, so whether it appears in the rebuilt
        // list depends on that value matching the "-1" filter further down.
        contentValues.put("fenzu", SwitchState.STATE_OFF);
        Date date = new Date();
        // The pattern gives text of year-month-day, then hours:minutes:seconds on a 24-hour clock,
        // in the device's default time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String strTime = simpleDateFormat.format(date);
        contentValues.put("time", strTime);
        sqLiteDatabase.insert("shuqian", null, contentValues);
        // The list is cleared before both queries, so afterwards it holds only what the database
        // holds now, with folders placed ahead of bookmarks.
        FavoritesFragment2.bookmarkList.clear();
        Cursor fenzucursor = sqLiteDatabase.query("shuqianjia", null, null, null, null, null, null);
        if (fenzucursor.moveToFirst()) {
            do {
                String fenzuname = fenzucursor.getString(fenzucursor.getColumnIndex("title"));
                int fenzuid = fenzucursor.getInt(fenzucursor.getColumnIndex("id"));
                // Folder rows get empty url and time strings and type 2, which BookmarkAdapter
                // draws with the alternate card.
                FavoritesFragment2.bookmarkList.add(new BookmarkItem(fenzuname, "", "", fenzuid, 2));
            } while (fenzucursor.moveToNext());
        }
        fenzucursor.close();
        //查询收藏夹
        fenzucursor = sqLiteDatabase.query("shuqian", null, "fenzu=?", new String[]{"-1"}, null, null, null);
        if (fenzucursor.moveToFirst()) {
            do {
                String fenzuurl = fenzucursor.getString(fenzucursor.getColumnIndex("url"));
                String fenzuname = fenzucursor.getString(fenzucursor.getColumnIndex("title"));
                String fenzutime = fenzucursor.getString(fenzucursor.getColumnIndex("time"));
                int fenzuid = fenzucursor.getInt(fenzucursor.getColumnIndex("id"));

                FavoritesFragment2.bookmarkList.add(new BookmarkItem(fenzuname, fenzuurl, fenzutime, fenzuid, 1));
            } while (fenzucursor.moveToNext());
        }
        fenzucursor.close();
        sqLiteDatabase.close();
        // The adapter is notified only after the list is refilled, so it reads the new contents;
        // the dialog is closed last.
        FavoritesFragment2.adapter.notifyDataSetChanged();
        inputDialog.cancel();
     }
    public final EditText nameInput;
    public final EditText urlInput;
    public final Dialog inputDialog;

}
