/*
 * Binds a list of BookmarkItem into RecyclerView rows that share one layout holding two cards: the
 * alternate card for type 2 items and the main card for every other type. Each row is given its
 * click listeners once, when it is created. Every listener receives this adapter and the holder,
 * so at click time it can find its item through the holder's position. Edit and delete buttons are
 * hidden on every bind and shown only while FavoritesFragment2.editMode is 3, so changing the mode
 * and then notifying the adapter is enough to show or hide them.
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

import app.core.util.view.ViewUtils;

import java.util.List;

public class BookmarkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static RecyclerView recyclerView;
    /**
     * Set from the most recently inflated row in onCreateViewHolder, so it stays null until the
     * first row is created.
     */
    public Context context;
    public static TextView titleLabel;
    /**
     * This is the very list object the caller passed in. Listeners read from it by position, so
     * changes to it need a matching notify call.
     */
    public List<BookmarkItem> items;

    public BookmarkAdapter(List<BookmarkItem> bookmarkItems) {
        items = bookmarkItems;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
    {
        // Every holder comes from onCreateViewHolder, which builds only BookmarkViewHolder, so
        // this cast holds.
        BookmarkViewHolder holder = (BookmarkViewHolder) viewHolder;
        BookmarkItem item = items.get(position);
        // For example, a folder item of type 2 shows only its title on the alternate card, while a
        // type 1 item shows its title and URL on the main card.
        if (item.type == 2)
        {
            holder.altTitleView.setText(item.title);
            // The buttons are reset to GONE on each bind because a recycled row may still show
            // them from an earlier bind made in edit mode.
            holder.altDeleteButton.setVisibility(View.GONE);
            holder.altEditButton.setVisibility(View.GONE);
            holder.altItemCard.setVisibility(View.VISIBLE);
            holder.itemCard.setVisibility(View.GONE);
        } else
        {
            holder.urlView.setText(item.url);
            holder.titleView.setText(item.title);
            holder.deleteButton.setVisibility(View.GONE);
            holder.editButton.setVisibility(View.GONE);
            holder.itemCard.setVisibility(View.VISIBLE);
            holder.altItemCard.setVisibility(View.GONE);

        }
        // Only the value 3 reveals the buttons; any other editMode leaves them hidden.
        if (FavoritesFragment2.editMode == 3)
        {
            if (item.type == 2)
            {
                holder.altDeleteButton.setVisibility(View.VISIBLE);
                holder.altEditButton.setVisibility(View.VISIBLE);
            } else
            {
                holder.deleteButton.setVisibility(View.VISIBLE);
                holder.editButton.setVisibility(View.VISIBLE);
            }
        }

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // attachToRoot is false because the RecyclerView adds the row itself.
        View view = ViewUtils.inflate(parent, R.layout.shoucang_item, parent, false);
        BookmarkViewHolder holder = new BookmarkViewHolder(view);
        context = view.getContext();
        // 为item_view设置点击事件
        holder.itemCard.setOnClickListener(new BookmarkClickListener(this, holder));
        holder.altItemCard.setOnClickListener(new BookmarkEditListener(this, holder));
        holder.itemCard.setOnLongClickListener(new EditModeLongClickListener2(this));
        holder.altItemCard.setOnLongClickListener(new EditModeToggleListener2(this));
        holder.deleteButton.setOnClickListener(new BookmarkClearClickListener(this, holder));
        holder.altDeleteButton.setOnClickListener(new DeleteClickListener(this, holder));
        holder.editButton.setOnClickListener(new EditBookmarkClickListener3(this , holder));
        holder.altEditButton.setOnClickListener(new EditBookmarkClickListener(this, holder));

        // 返回ViewHolder
        return holder;
    }

    /**
     * Holds the views of both cards; which card is visible is decided in onBindViewHolder.
     */
    public static class BookmarkViewHolder extends RecyclerView.ViewHolder {

        public CardView itemCard;
        public TextView urlView;
        public ImageButton deleteButton;
        public TextView titleView;
        public ImageButton editButton;

        public CardView altItemCard;
        public TextView altTitleView;
        public ImageButton altDeleteButton;
        public ImageButton altEditButton;

        /**
         * IDs ending in 02 belong to the main card, and IDs ending in 002 belong to the alternate
         * card.
         */
        public BookmarkViewHolder(View view) {
            super(view);
            // 获取item_view中的TextView和CardView，用于设置数据和点击事件
            titleView = view.findViewById(R.id.ck标题02);
            urlView = view.findViewById(R.id.ck网址02);
            deleteButton = view.findViewById(R.id.ck删除02);
            itemCard = view.findViewById(R.id.ck窗口02);
            editButton = view.findViewById(R.id.ck编辑02);

            altTitleView = view.findViewById(R.id.ck标题002);
            altDeleteButton = view.findViewById(R.id.ck删除002);
            altItemCard = view.findViewById(R.id.ck窗口002);
            altEditButton = view.findViewById(R.id.ck编辑002);
        }
    }
}
