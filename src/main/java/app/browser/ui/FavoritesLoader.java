/*
 * Fills the static FavoritesFragment.bookmarks from "myiusql.db" on a worker thread and publishes
 * the "label" argument as FavoritesFragment.currentGroup. For -1, folder rows from "shuqianjia"
 * are added first, then the "shuqian" bookmarks whose fenzu is -1. Otherwise, only the "shuqian"
 * rows in that group are added. The database is closed before the UI step. The UI step builds a
 * new BookmarkAdapter3 over the list on the main thread, and it needs the fragment's rootView to
 * be inflated.
 */
package app.browser.ui;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torrano.iu.R;

/**
 * Background load of FavoritesFragment.bookmarks. The "label" read from fragment.getArguments() decides which
 * rows are listed.
 */
public class FavoritesLoader implements Runnable {
    public final FavoritesFragment fragment;
    
    public FavoritesLoader(FavoritesFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void run() {
        
        // A new helper replaces the fragment's previous one on each run.
        fragment.dbHelper = new AppDatabaseHelper(fragment.getContext(), "myiusql.db", null);
        // Clearing first means the list ends up holding only this run's rows, not an accumulation
        // of every resume.
        FavoritesFragment.bookmarks.clear();
        FavoritesFragment.editMode = 1;
        SQLiteDatabase sqLiteDatabase = fragment.dbHelper.getWritableDatabase();
        // getArguments() must be non-null; if "label" is absent, getInt yields 0, which is handled
        // as group 0 in the else branch.
        int label = fragment.getArguments().getInt("label");
        // currentGroup is static, so other screens can read which group the list was last loaded
        // for.
        FavoritesFragment.currentGroup = label;
        if (label == -1) {
            Cursor cursor =
                    sqLiteDatabase.query("shuqianjia", null, null, null, null, null, null);
            if (cursor.moveToFirst()) {
                do {
                    String title = cursor.getString(cursor.getColumnIndex("title"));
                    int id = cursor.getInt(cursor.getColumnIndex("id"));
                    // Folder items are type 2 with empty url and time, and they are added before
                    // any bookmark.
                    FavoritesFragment.bookmarks.add(new BookmarkItem(title, "", "", id, 2));
                } while (cursor.moveToNext());
            }
            cursor.close();
            Cursor cursor2 = sqLiteDatabase.query(
                    "shuqian", null, "fenzu=?", new String[]{-1 + ""}, null, null, null);
            if (cursor2.moveToFirst()) {
                do {
                    String url = cursor2.getString(cursor2.getColumnIndex("url"));
                    String title = cursor2.getString(cursor2.getColumnIndex("title"));
                    String time = cursor2.getString(cursor2.getColumnIndex("time"));
                    int id = cursor2.getInt(cursor2.getColumnIndex("id"));
                    FavoritesFragment.bookmarks.add(
                            new BookmarkItem(title, url, time, id, 1));
                } while (cursor2.moveToNext());
            }
            cursor2.close();
        } else {
            // The group is read back from currentGroup, which was set from label just above.
            Cursor cursor = sqLiteDatabase.query("shuqian", null, "fenzu=?",
                    new String[]{FavoritesFragment.currentGroup + ""}, null, null, null);
            if (cursor.moveToFirst()) {
                do {
                    String url = cursor.getString(cursor.getColumnIndex("url"));
                    String title = cursor.getString(cursor.getColumnIndex("title"));
                    String time = cursor.getString(cursor.getColumnIndex("time"));
                    int id = cursor.getInt(cursor.getColumnIndex("id"));
                    FavoritesFragment.bookmarks.add(
                            new BookmarkItem(title, url, time, id, 1));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        // Closing here is possible because the UI step uses only the in-memory list.
        sqLiteDatabase.close();
        // The list view is updated only when fragment.getActivity() is non-null.
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    RecyclerView recyclerView =
                            fragment.rootView.findViewById(R.id.rec历史记录1);
                    recyclerView.setLayoutManager(new LinearLayoutManager(fragment.getContext()));
                    // A new adapter over the static list replaces the one in the static
                    // favoritesAdapter on every load.
                    FavoritesFragment.favoritesAdapter = new BookmarkAdapter3(FavoritesFragment.bookmarks);
                    recyclerView.setAdapter(FavoritesFragment.favoritesAdapter);
                }
            });
        }
    }
}
