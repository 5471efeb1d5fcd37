/*
 * Opens MainActivity on the clicked bookmark's URL, passed as the "u" extra. The item is looked up
 * in BookmarkAdapter3.items by the holder's adapter position at click time, so it matches the row
 * now shown.
 */
package app.browser.ui;

import android.content.Intent;
import android.view.View;

import com.torrano.iubrowser.MainActivity;

public class HistoryItemClickListener2 implements View.OnClickListener {

    public final BookmarkAdapter3 adapter;
    public final BookmarkAdapter3.BookmarkViewHolder holder;

    public HistoryItemClickListener2(BookmarkAdapter3 adapter, BookmarkAdapter3.BookmarkViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        final int position = holder.getAdapterPosition();
        final BookmarkItem bookmark = adapter.items.get(position);
        Intent intent = new Intent(v.getContext(), MainActivity.class);
        intent.putExtra("u", bookmark.url);
        v.getContext().startActivity(intent);
    }
}
