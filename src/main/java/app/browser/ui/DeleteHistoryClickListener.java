/*
 * Deletes one bookmark when its row is clicked. It reads the item at the holder's current adapter
 * position, removes the shuqian row with that id, then removes the same index from the static list
 * on shoucangactivity and refreshes that activity's adapter.
 */
package app.browser.ui;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.torrano.iubrowser.shoucangactivity;

public class DeleteHistoryClickListener implements View.OnClickListener {
    public final BookmarkAdapter2 adapter;
    public final BookmarkAdapter2.BookmarkViewHolder holder;

    public DeleteHistoryClickListener(BookmarkAdapter2 adapter, BookmarkAdapter2.BookmarkViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int position = holder.getAdapterPosition();
        HistoryItem item = adapter.bookmarks.get(position);
        AppDatabaseHelper dbHelper = new AppDatabaseHelper(v.getContext(), "myiusql.db", null); // 获取数据库实例
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // The id is passed as a string because the where arguments of delete are strings; only the
        // row matching id=? is removed.
        db.delete("shuqian", "id=?", new String[]{item.id + ""});
        // 更新界面
        shoucangactivity.bookmarks.remove(position);
        // The list behind the adapter has been changed directly, so a full refresh redraws every
        // row.
        shoucangactivity.bookmarkAdapter.notifyDataSetChanged();
    }
}
