/*
 * Looks up the HistoryEntry at the holder's position in ScriptAdapter.bookmarks when clicked and
 * opens the adapter's edit dialog for it, as ListItemClick does.
 */
package app.browser.ui;

import android.view.View;

public class ListRowClick implements View.OnClickListener {
    public final ScriptAdapter adapter;
    public final ScriptAdapter.BookmarkViewHolder holder;

    public ListRowClick(ScriptAdapter adapter, ScriptAdapter.BookmarkViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        int position = this.holder.getAdapterPosition();
        HistoryEntry entry = this.adapter.bookmarks.get(position);
        this.adapter.showEditDialog(entry);
    }
}
