/*
 * Opens a search for the clicked entry's title in MainActivity and refreshes that entry in the
 * sousuo table. The URL is built from the fixed prefix and the encoded title, then sent as the "u"
 * extra. Before the activity starts, the row with the entry's id gets its name and time rewritten,
 * the time being the current moment.
 */
package app.browser.ui;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.torrano.iubrowser.MainActivity;

import app.common.support.util.ViewUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SearchItemClickListener implements View.OnClickListener {

    public final SearchAdapter2 adapter;
    public final SearchAdapter2.SearchViewHolder holder;
    public final ViewGroup parent;

    public SearchItemClickListener(SearchAdapter2 adapter, SearchAdapter2.SearchViewHolder holder, ViewGroup parent) {
        this.adapter = adapter;
        this.holder = holder;
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        // The position is taken at click time, since the listener is attached once per holder.
        final int position = holder.getAdapterPosition();
        final FolderItem searchItem = adapter.searchItems.get(position);
        String searchPrefix = "https://m.baidu.com/s?word=";
        // The title is URL-encoded, so the term "a b" gives "...?word=a%20b".
        String searchUrl = ViewUtils.newBuilder(searchPrefix).append(Uri.encode(searchItem.title)).toString();
        Intent intent = new Intent(parent.getContext(), MainActivity.class);
        intent.putExtra("u", searchUrl);
        AppDatabaseHelper dbHelper = new AppDatabaseHelper(v.getContext(), "myiusql.db", null);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("name", searchItem.title);
        java.util.Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        values.put("time", sdf.format(date));
        // Only the row whose id is the entry's id changes; if none matches, nothing is written but
        // the search still opens.
        db.update("sousuo", values, "id=?", new String[] { ViewUtils.joinInt(new StringBuilder(), searchItem.id, "") });
        dbHelper.close();
        // Started only after the helper is closed, so the database write is finished before
        // MainActivity runs.
        parent.getContext().startActivity(intent);
    }
}
