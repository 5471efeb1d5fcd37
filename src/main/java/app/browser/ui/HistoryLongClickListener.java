/*
 * Long-click handler that looks up the entry at the holder's current adapter position in the
 * owning adapter's list and asks that adapter to show its delete dialog.
 */
package app.browser.ui;

import android.view.View;

public class HistoryLongClickListener implements View.OnLongClickListener {
    public final ScriptAdapter owner;
    public final ScriptAdapter.BookmarkViewHolder holder;

    public HistoryLongClickListener(ScriptAdapter owner, ScriptAdapter.BookmarkViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View view) {
        final int position = holder.getAdapterPosition();
        final HistoryEntry item = owner.bookmarks.get(position);
        owner.showDeleteDialog(item);
        // Returning true consumes the long click.
        return true;
    }
}
