/*
 * Opens the clicked bookmark's page. It reads the item at the holder's current adapter position
 * and starts MainActivity with the item's URL in the "u" extra.
 */
package app.browser.ui;

import android.content.Intent;
import android.view.View;

import com.torrano.iubrowser.MainActivity;

public class HistoryItemClickListener implements View.OnClickListener {
    public final BookmarkAdapter2 adapter;
    public final BookmarkAdapter2.BookmarkViewHolder holder;

    public HistoryItemClickListener(BookmarkAdapter2 adapter, BookmarkAdapter2.BookmarkViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The position is read at click time, so it accounts for rows added or removed since
        // binding.
        int position = holder.getAdapterPosition();
        HistoryItem item = adapter.bookmarks.get(position);
        Intent intent = new Intent(v.getContext(), MainActivity.class);
        intent.putExtra("u", item.url);
        v.getContext().startActivity(intent);
    }
}
