/*
 * Binds BookmarkItem rows into one item layout that holds two cards. Items of type 2 fill the
 * second card with a title only. Every other type fills the first card with title and URL, and the
 * card not used is hidden. onCreateViewHolder gives each card and each button its own listener
 * object holding the adapter and the holder, so a listener finds its item by adapter position when
 * it fires. Edit and delete buttons follow the static FavoritesFragment.editMode, read in
 * onBindViewHolder, so a rebind is what shows or hides them after that mode changes.
 */
package app.browser.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.torrano.iu.R;

import java.util.List;

import app.shared.view.util.ViewUtils;

public class BookmarkAdapter3 extends RecyclerView.Adapter {
    /**
     * Set from the inflated view in onCreateViewHolder and overwritten on each later creation;
     * null until the first view holder has been made.
     */
    public Context context;
    /**
     * Holds the caller's list by reference, so changes made to that list appear here once the
     * adapter is notified.
     */
    public List<BookmarkItem> items;
    public static TextView headerView;
    public static RecyclerView recyclerView;

    public BookmarkAdapter3(List<BookmarkItem> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Position comes from RecyclerView and indexes items directly, so items must not shrink
        // between a change and its notify call.
        BookmarkItem item = this.items.get(position);
        // The cast holds because onCreateViewHolder only creates BookmarkViewHolder.
        BookmarkViewHolder viewHolder = (BookmarkViewHolder) holder;
        // Each branch first sets its buttons to GONE because holders are recycled: one last bound
        // while editMode was 3 would otherwise keep visible buttons.
        if (item.type == 2) {
            viewHolder.secondTitle.setText(item.title);
            viewHolder.secondDeleteButton.setVisibility(View.GONE);
            viewHolder.secondEditButton.setVisibility(View.GONE);
            viewHolder.secondCard.setVisibility(View.VISIBLE);
            viewHolder.card.setVisibility(View.GONE);
        } else {
            // For example a type 1 item sets url and title on the first card, shows that card and
            // hides the second.
            viewHolder.url.setText(item.url);
            viewHolder.title.setText(item.title);
            viewHolder.deleteButton.setVisibility(View.GONE);
            viewHolder.editButton.setVisibility(View.GONE);
            viewHolder.card.setVisibility(View.VISIBLE);
            viewHolder.secondCard.setVisibility(View.GONE);
        }
        // Delete and edit buttons appear only when FavoritesFragment.editMode is 3. They appear
        // only on the card that is visible.
        if (FavoritesFragment.editMode == 3) {
            if (item.type == 2) {
                viewHolder.secondDeleteButton.setVisibility(View.VISIBLE);
                viewHolder.secondEditButton.setVisibility(View.VISIBLE);
            } else {
                viewHolder.deleteButton.setVisibility(View.VISIBLE);
                viewHolder.editButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = ViewUtils.inflate(parent, R.layout.shoucang_item, parent, false);
        BookmarkViewHolder viewHolder = new BookmarkViewHolder(view);
        this.context = view.getContext();
        // Listeners are set once per holder here rather than on each bind; they read the holder's
        // position when clicked, so a recycled holder acts on its current item.
        viewHolder.card.setOnClickListener(new HistoryItemClickListener2(this, viewHolder));
        viewHolder.secondCard.setOnClickListener(new FavoriteOpenListener(this, viewHolder));

        // The long-press listeners get only the adapter, not the holder.
        viewHolder.card.setOnLongClickListener(new EditModeLongClickListener(this));
        viewHolder.secondCard.setOnLongClickListener(new EditModeToggleListener(this));

        viewHolder.deleteButton.setOnClickListener(new BookmarkDeleteClickListener(this, viewHolder));
        viewHolder.secondDeleteButton.setOnClickListener(new DeleteFolderClickListener(this, viewHolder));

        viewHolder.editButton.setOnClickListener(new EditBookmarkClickListener2(this, viewHolder));
        viewHolder.secondEditButton.setOnClickListener(new BookmarkEditClick(this, viewHolder));

        return viewHolder;
    }

    public static class BookmarkViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView url;
        public ImageButton deleteButton;
        public CardView card;
        public ImageButton editButton;
        public ImageButton secondDeleteButton;
        public CardView secondCard;
        public ImageButton secondEditButton;
        public TextView secondTitle;

        public BookmarkViewHolder(View view) {
            super(view);
            // Views are looked up once per holder; ids ending in 02 belong to the first card,
            // those ending in 002 to the second.
            this.title = (TextView) view.findViewById(R.id.ck标题02);
            this.url = (TextView) view.findViewById(R.id.ck网址02);
            this.deleteButton = (ImageButton) view.findViewById(R.id.ck删除02);
            this.card = (CardView) view.findViewById(R.id.ck窗口02);
            this.editButton = (ImageButton) view.findViewById(R.id.ck编辑02);
            this.secondTitle = (TextView) view.findViewById(R.id.ck标题002);
            this.secondDeleteButton = (ImageButton) view.findViewById(R.id.ck删除002);
            this.secondCard = (CardView) view.findViewById(R.id.ck窗口002);
            this.secondEditButton = (ImageButton) view.findViewById(R.id.ck编辑002);
        }
    }
}
