/*
 * Long-press handler for a ScriptAdapter row: looks up the row's HistoryEntry by its current
 * adapter position and passes it to adapter.showDeleteDialog.
 */
package app.browser.ui;

import android.view.View;

public class ItemLongClickListener implements View.OnLongClickListener {
    public final ScriptAdapter adapter;
    public final ScriptAdapter.BookmarkViewHolder holder;

    public ItemLongClickListener(ScriptAdapter adapter, ScriptAdapter.BookmarkViewHolder holder) {
        this.adapter = adapter;  // 通过构造函数传入外部类实例
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View view) {
        int position = holder.getAdapterPosition();
        HistoryEntry scriptItem = adapter.bookmarks.get(position);
        adapter.showDeleteDialog(scriptItem);
        // Returning true consumes the long press.
        return true;
    }
}
