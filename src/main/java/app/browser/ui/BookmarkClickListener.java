/*
 * Opens the bookmark behind a tapped row. It reads the holder's current adapter position, takes
 * that item from the adapter's list, and starts MainActivity with the item's url in the "u" extra.
 */
package app.browser.ui;

import android.content.Intent;
import android.view.View;

import com.torrano.iubrowser.MainActivity;

/**
 * BookmarkAdapter 的点击事件监听器，用于打开书签 URL。
 */
public class BookmarkClickListener implements View.OnClickListener {
    public final BookmarkAdapter adapter;
    public final BookmarkAdapter.BookmarkViewHolder holder;

    public BookmarkClickListener(BookmarkAdapter adapter, BookmarkAdapter.BookmarkViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The position is read at click time, not bind time, so it tracks rows that moved after
        // they were bound.
        int pos = holder.getAdapterPosition();
        BookmarkItem item = adapter.items.get(pos);
        Intent intent = new Intent(v.getContext(), MainActivity.class);
        intent.putExtra("u", item.url);
        v.getContext().startActivity(intent);
    }
}
