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
        
        fragment.dbHelper = new AppDatabaseHelper(fragment.getContext(), "myiusql.db", null);
        // Cleared first so a repeated load replaces the list instead of appending to it.
        FavoritesFragment.bookmarks.clear();
        FavoritesFragment.pageIndex = 1;
        SQLiteDatabase sqLiteDatabase = fragment.dbHelper.getWritableDatabase();
        int label = fragment.getArguments().getInt("label");
        // Stored before the queries. The else branch queries with this value.
        FavoritesFragment.currentGroup = label;
        // Label -1 is the root. It lists all folders from shuqianjia (type 2), then the bookmarks
        // with fenzu -1 (type 1), with folders always first.
        if (label == -1) {
            Cursor rawQuery2 =
                    sqLiteDatabase.query("shuqianjia", null, null, null, null, null, null);
            if (rawQuery2.moveToFirst()) {
                do {
                    String string = rawQuery2.getString(rawQuery2.getColumnIndex("title"));
                    int i = rawQuery2.getInt(rawQuery2.getColumnIndex("id"));
                    FavoritesFragment.bookmarks.add(new BookmarkItem(string, "", "", i, 2));
                } while (rawQuery2.moveToNext());
            }
            rawQuery2.close();
            Cursor rawQuery = sqLiteDatabase.query(
                    "shuqian", null, "fenzu=?", new String[]{-1 + ""}, null, null, null);
            if (rawQuery.moveToFirst()) {
                do {
                    String string2 = rawQuery.getString(rawQuery.getColumnIndex("url"));
                    String string3 = rawQuery.getString(rawQuery.getColumnIndex("title"));
                    String string4 = rawQuery.getString(rawQuery.getColumnIndex("time"));
                    int i2 = rawQuery.getInt(rawQuery.getColumnIndex("id"));
                    FavoritesFragment.bookmarks.add(
                            new BookmarkItem(string3, string2, string4, i2, 1));
                } while (rawQuery.moveToNext());
            }
            rawQuery.close();
        } else {
            // Any other label lists only the bookmarks whose fenzu equals it. No folders are
            // shown.
            Cursor rawQuery3 = sqLiteDatabase.query("shuqian", null, "fenzu=?",
                    new String[]{FavoritesFragment.currentGroup + ""}, null, null, null);
            if (rawQuery3.moveToFirst()) {
                do {
                    String string5 = rawQuery3.getString(rawQuery3.getColumnIndex("url"));
                    String string6 = rawQuery3.getString(rawQuery3.getColumnIndex("title"));
                    String string7 = rawQuery3.getString(rawQuery3.getColumnIndex("time"));
                    int i3 = rawQuery3.getInt(rawQuery3.getColumnIndex("id"));
                    FavoritesFragment.bookmarks.add(
                            new BookmarkItem(string6, string5, string7, i3, 1));
                } while (rawQuery3.moveToNext());
            }
            rawQuery3.close();
        }
        sqLiteDatabase.close();
        // The list view is updated only when fragment.getActivity() is non-null.
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    RecyclerView recyclerView =
                            fragment.rootView.findViewById(R.id.rec历史记录1);
                    recyclerView.setLayoutManager(new LinearLayoutManager(fragment.getContext()));
                    // A new adapter is created over the shared static list on every load.
                    FavoritesFragment.favoritesAdapter = new BookmarkAdapter3(FavoritesFragment.bookmarks);
                    recyclerView.setAdapter(FavoritesFragment.favoritesAdapter);
                }
            });
        }
    }
}
