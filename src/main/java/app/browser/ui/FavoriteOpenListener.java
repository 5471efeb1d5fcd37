/*
 * Click handler for a bookmark row: it looks up the item at the holder's current adapter position
 * and starts shoucangjiaactivity, passing that item's id and title as the extras id and title.
 */
package app.browser.ui;

import android.content.Intent;
import android.view.View;

import com.torrano.iubrowser.shoucangjiaactivity;

public class FavoriteOpenListener implements View.OnClickListener {
    public final BookmarkAdapter3 owner;
    public final BookmarkAdapter3.BookmarkViewHolder holder;

    public FavoriteOpenListener(BookmarkAdapter3 owner, final BookmarkAdapter3.BookmarkViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The position is read at click time rather than bind time, so it reflects any changes to
        // the list made after the row was bound.
        final int currentIndex = holder.getAdapterPosition();
        final BookmarkItem item = owner.items.get(currentIndex);
        final Intent shoucangIntent = new Intent(view.getContext(), shoucangjiaactivity.class);
        shoucangIntent.putExtra("id", item.id);
        shoucangIntent.putExtra("title", item.title);
        view.getContext().startActivity(shoucangIntent);
    }
}
