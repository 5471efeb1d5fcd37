/*
 * Binds a list of HistoryItem bookmarks to cards that show the title and the time plus URL, with
 * either a delete or an edit button depending on the static shoucangactivity.mode. Each view
 * holder is wired once, at creation, to three listeners that receive the adapter and the holder
 * and look up the item by adapter position when clicked, so they follow the row even after it
 * moves. The list is held by reference; callers change it and then notify the adapter.
 */
package app.browser.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.torrano.iu.R;
import com.torrano.iubrowser.shoucangactivity;

import app.common.support.util.ViewUtils;

import java.util.List;

public class BookmarkAdapter2 extends RecyclerView.Adapter<BookmarkAdapter2.BookmarkViewHolder> {

    /**
     * Not copied; getItemCount and onBindViewHolder read it directly, so changes show only after a
     * notify call.
     */
    public List<HistoryItem> bookmarks;

    public BookmarkAdapter2(List<HistoryItem> bookmarks) {
        this.bookmarks = bookmarks;
    }

    public static class BookmarkViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView urlView;
        public ImageButton deleteButton;
        public ImageButton editButton;
        public CardView cardView;

        public BookmarkViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.ck标题02);
            urlView = itemView.findViewById(R.id.ck网址02);
            deleteButton = itemView.findViewById(R.id.ck删除02);
            cardView = itemView.findViewById(R.id.ck窗口02);
            editButton = itemView.findViewById(R.id.ck编辑02);

        }

    }

    @NonNull
    @Override
    public BookmarkViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = ViewUtils.inflate(parent, R.layout.shoucang_item, parent, false);
        BookmarkViewHolder holder = new BookmarkViewHolder(view);

        // Listeners are attached once per holder, not on each bind, so they must resolve the row
        // at click time rather than capture a position.
        holder.cardView.setOnClickListener(new HistoryItemClickListener(this, holder));

        holder.deleteButton.setOnClickListener(new DeleteHistoryClickListener(this, holder));

        holder.editButton.setOnClickListener(new BookmarkEditClickListener(this, holder));

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BookmarkViewHolder holder, int position) {
        HistoryItem bookmark = bookmarks.get(position);
        // The second line reads the time, five spaces, then the URL.
        holder.urlView.setText(bookmark.time + "     " + bookmark.url);
        holder.titleView.setText(bookmark.title);
        // Mode 2 shows only the delete button and any other mode only the edit button; both
        // visibilities are set on every bind so a recycled holder does not keep the other mode's
        // buttons.
        if (shoucangactivity.mode == 2) {
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.editButton.setVisibility(View.GONE);
        } else {
            holder.deleteButton.setVisibility(View.GONE);
            holder.editButton.setVisibility(View.VISIBLE);

        }

    }

    @Override
    public int getItemCount() {
        return bookmarks.size();
    }
}
