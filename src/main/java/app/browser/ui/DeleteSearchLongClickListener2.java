/*
 * Deletes a saved search entry on long press. It reads the FolderItem at the holder's adapter
 * position, deletes the sousuo row with that id, drops the same index from the adapter's list,
 * refreshes the adapter and shows a short toast.
 */
package app.browser.ui;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

public class DeleteSearchLongClickListener2 implements View.OnLongClickListener {
    public final SearchAdapter2 adapter;
    public final SearchAdapter2.SearchViewHolder holder;
    public final ViewGroup parent;

    public DeleteSearchLongClickListener2(SearchAdapter2 adapter, SearchAdapter2.SearchViewHolder holder, ViewGroup parent) {
        this.adapter = adapter;
        this.holder = holder;
        this.parent = parent;
    }

    @Override
    public boolean onLongClick(View v) {
        int position = holder.getAdapterPosition(); // 获取当前点击位置
        FolderItem item = adapter.searchItems.get(position); // 获取当前项
        // 从数据库删除当前记录
        AppDatabaseHelper dbHelper = new AppDatabaseHelper(v.getContext(), "myiusql.db", null); // 获取数据库实例
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.delete("sousuo", "id=?", new String[]{item.id + ""});
        // 更新界面
        adapter.searchItems.remove(position);
        adapter.notifyDataSetChanged();
        Toast.makeText(parent.getContext(), "已删除", Toast.LENGTH_SHORT).show();
        // Returning false marks the long press as not consumed, so the view may still run its
        // other long-press handling.
        return false;
    }
}
