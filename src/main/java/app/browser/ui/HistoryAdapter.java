/*
 * Binds history entries to cards that show the title, the time next to the url, and either a plain
 * thumbnail or a preview decoded from the entry's stored image stream. Each holder gets its click
 * and delete listeners once, when it is created. Because getItemViewType returns the position,
 * every row has its own view type. For an entry in state 1 or 2, the preview is decoded again on
 * each bind, and the state then moves to 2.
 */
package app.browser.ui;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.torrano.iu.R;

import java.io.IOException;
import java.util.List;

import app.common.util.view.ViewUtils;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryHolder> {
    public List<HistoryItem> items;

    public HistoryAdapter(List<HistoryItem> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(HistoryHolder holder, int position) {
        HistoryItem item = items.get(position);
        // Time and url share one line, separated by five spaces.
        holder.url.setText(item.time + "     " + item.url);
        holder.title.setText(item.title);
        // Each bind first restores the plain layout, with the thumbnail shown and the preview
        // hidden. An entry whose state is neither 1 nor 2 therefore never keeps a preview from an
        // earlier bind.
        holder.thumbnail.setVisibility(View.VISIBLE);
        holder.preview.setVisibility(View.GONE);

        // In state 1 or 2 the stream is read again from its start on every bind, so a holder that
        // showed another row gets this row's image. The state then becomes 2.
        if (item.state == 1 || item.state == 2) {
            holder.preview.setVisibility(View.VISIBLE);
            holder.thumbnail.setVisibility(View.GONE);
            try {
                item.imageStream.reset();
            } catch (IOException e) {
            }
            // createFromStream returns null when the bytes cannot be decoded, and
            // setImageDrawable(null) then leaves the preview empty.
            Drawable drawable = Drawable.createFromStream(item.imageStream, "img");
            holder.preview.setImageDrawable(drawable);
            item.state = 2;
        }
    }

    @Override
    public HistoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewUtils.inflate(parent, R.layout.lishi_item, parent, false);
        final HistoryHolder holder = new HistoryHolder(view);
        // Listeners are attached here once per holder, not in onBindViewHolder. They receive the
        // adapter and the holder rather than a fixed item.
        holder.card.setOnClickListener(new HistoryClickListener(this, holder));
        holder.deleteButton.setOnClickListener(new HistoryDeleteListener(this, holder));
        return holder;
    }

    /**
     * Every position is its own view type, so a holder is only reused for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Looks up the six child views once per item view, so binding only sets text, images and
     * visibility.
     */
    public static class HistoryHolder extends RecyclerView.ViewHolder {
        public CardView card;
        public TextView title;
        public TextView url;
        public ImageButton deleteButton;
        public ImageView thumbnail;
        public ImageView preview;

        public HistoryHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.ck标题01);
            url = itemView.findViewById(R.id.ck网址01);
            deleteButton = itemView.findViewById(R.id.ck删除01);
            card = itemView.findViewById(R.id.ck窗口01);
            thumbnail = itemView.findViewById(R.id.tupian);
            preview = itemView.findViewById(R.id.tupianss);
        }
    }
}
