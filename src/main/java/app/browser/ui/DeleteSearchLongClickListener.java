/*
 * On a long press, deletes the search entry shown in the holder's row. It removes the "sousuo" row
 * carrying that item's id through the adapter's dbHelper, drops the item from adapter.items,
 * redraws the list and shows a short toast.
 */
package app.browser.ui;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

public class DeleteSearchLongClickListener implements View.OnLongClickListener {
    public DeleteSearchLongClickListener(SearchAdapter searchAdapter, SearchAdapter.SearchViewHolder holder, ViewGroup parent) {
        this.searchAdapter = searchAdapter;
        this.holder = holder;
        this.parent = parent;
    }

    @Override
    public boolean onLongClick(View v)
    {
        try
        {
            // getAdapterPosition returns -1 when the row is not bound; items.get then throws, the
            // catch swallows it, and nothing is deleted.
            int position = holder.getAdapterPosition();
            FolderItem item = searchAdapter.items.get(position);  // 获取当前项的数据

            SQLiteDatabase db = searchAdapter.dbHelper.getWritableDatabase();
            db.delete("sousuo", "id=?", new String[]{item.id + ""});
            // The database row is removed first, then the list entry; both steps use the same
            // position.
            searchAdapter.items.remove(position);
            searchAdapter.notifyDataSetChanged();
            Toast.makeText(parent.getContext(), "已删除", Toast.LENGTH_SHORT).show();
            } catch (Exception e)
            {}
            // Returning false reports the long press as not consumed.
            return false;

    }
    public final SearchAdapter searchAdapter;
    public final SearchAdapter.SearchViewHolder holder;
    public final ViewGroup parent;
}
