/*
 * Background job that refills the static FavoritesFragment2.bookmarkList from "myiusql.db" and
 * then gives the fragment's list view a new BookmarkAdapter. The fragment's "label" argument
 * chooses the rows. With -1 it lists every "shuqianjia" row as a folder item, then the "shuqian"
 * rows whose fenzu is -1. Any other value lists only the "shuqian" rows in that fenzu. The
 * database work runs off the main thread, and the view is touched only inside runOnUiThread, so
 * rootView must already be inflated by then.
 */
package app.browser.ui;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torrano.iu.R;

public class BookmarkLoader implements Runnable {
    public final FavoritesFragment2 fragment;
    
    public BookmarkLoader(FavoritesFragment2 fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void run() {
        // A new helper is stored on the fragment on every run; the database it opens is closed
        // before the UI step.
        fragment.dbHelper =
                new AppDatabaseHelper(fragment.getContext(), "myiusql.db", null);
        // The shared static list is emptied first, so after a run it holds only what this run's
        // queries returned.
        FavoritesFragment2.bookmarkList.clear();
        FavoritesFragment2.editMode = 1;
        String url;
        int folderId;
        int id;
        String title;
        String time;
        SQLiteDatabase db = fragment.dbHelper.getWritableDatabase();
        // getArguments() must be non-null; if "label" is absent, Bundle.getInt returns 0, which
        // takes the else branch as folder 0.
        folderId = fragment.getArguments().getInt("label");
        if (folderId == -1) {
            // Folder rows become type-2 items with empty url and time, and they are added first,
            // so folders appear above loose bookmarks.
            Cursor cursor2 = db.query("shuqianjia", null, null, null, null, null, null);
            if (cursor2.moveToFirst()) {
                do {
                    title = cursor2.getString(cursor2.getColumnIndex("title"));
                    id = (int) cursor2.getInt(cursor2.getColumnIndex("id"));
                    FavoritesFragment2.bookmarkList.add(new BookmarkItem(title, "", "", id, 2));
                } while (cursor2.moveToNext());
            }
            cursor2.close();
            // The argument is bound as text, so -1 + "" passes "-1"; this selects the bookmarks
            // that sit in no folder.
            Cursor cursor = db.query(
                    "shuqian", null, "fenzu=?", new String[]{-1 + ""}, null, null, null);
            if (cursor.moveToFirst()) {
                do {
                    // 遍历数据库并取出内容
                    url = cursor.getString(cursor.getColumnIndex("url"));
                    title = cursor.getString(cursor.getColumnIndex("title"));
                    time = cursor.getString(cursor.getColumnIndex("time"));
                    id = (int) cursor.getInt(cursor.getColumnIndex("id"));
                    FavoritesFragment2.bookmarkList.add(new BookmarkItem(title, url, time, id, 1));
                } while (cursor.moveToNext());
            }
            cursor.close();

        } else {
            // Same row mapping as the -1 branch, but limited to the chosen folder; this branch
            // adds no folder items.
            Cursor cursor = db.query("shuqian", null, "fenzu=?", new String[]{folderId + ""}, null, null,
                    null);
            if (cursor.moveToFirst()) {
                do {
                    // 遍历数据库并取出内容
                    url = cursor.getString(cursor.getColumnIndex("url"));
                    title = cursor.getString(cursor.getColumnIndex("title"));
                    time = cursor.getString(cursor.getColumnIndex("time"));
                    id = (int) cursor.getInt(cursor.getColumnIndex("id"));
                    FavoritesFragment2.bookmarkList.add(new BookmarkItem(title, url, time, id, 1));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        // The UI step reads only the in-memory list, so the database can be closed before it.
        db.close();
        // The list view is only updated when fragment.getActivity() is non-null. Otherwise the loaded rows
        // stay in the static list.
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    // Each load builds a new BookmarkAdapter over the static list and stores it in
                    // the static FavoritesFragment2.adapter, replacing the previous one.
                    RecyclerView recyclerView = fragment.rootView.findViewById(R.id.rec历史记录1);
                    recyclerView.setLayoutManager(new LinearLayoutManager(fragment.getContext()));
                    FavoritesFragment2.adapter = new BookmarkAdapter(FavoritesFragment2.bookmarkList);
                    recyclerView.setAdapter(FavoritesFragment2.adapter);
                }
            });
        }
    }
}
