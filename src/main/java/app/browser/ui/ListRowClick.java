package app.browser.ui;

import android.view.View;

/**
 * Opens the edit dialog for the tapped row. The position is read at click time, so recycled
 * holders stay correct.
 */
public class ListRowClick implements View.OnClickListener {
    public final BookmarkAdapter4 adapter;
    public final BookmarkAdapter4.BookmarkViewHolder holder;

    public ListRowClick(BookmarkAdapter4 adapter, BookmarkAdapter4.BookmarkViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        int position = this.holder.e();
        HistoryEntry entry = this.adapter.bookmarks.get(position);
        this.adapter.showEditDialog(entry);
    }
}
