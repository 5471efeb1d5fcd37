package app.browser.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.torrano.iu.R;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Shows history rows and puts a date header above the first row of each new date. Each row is
 * compared with the row above it, so rows may be bound in any order.
 */
public class HistoryAdapter2 extends RecyclerView.Adapter {

    public List<HistoryItem> items;
    public Context context;
    /**
     * Becomes 1 once any header has been shown.
     */
    public int headerShown = 0;
    /**
     * Makes sure today's date is computed once per adapter, on the first created holder, and not
     * on every inflate.
     */
    public int dateInitialized = 0;
    /**
     * Today's date in yyyy-MM-dd, taken as the date above the first row, so item.time must use the
     * same format to match.
     */
    public String lastDate;


    public static class HistoryViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView urlView;
        public ImageButton deleteBtn;
        public CardView card;
        public LinearLayout dateLayout;
        public TextView dateView;
        public ImageView imageView;
        public ImageView iconview;



        public HistoryViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.ck标题01);
            urlView = view.findViewById(R.id.ck网址01);
            deleteBtn = view.findViewById(R.id.ck删除01);
            card = view.findViewById(R.id.ck窗口01);
            dateLayout = view.findViewById(R.id.lishiriqi);
            dateView = view.findViewById(R.id.lishiriqiit);
            iconview = view.findViewById(R.id.tupian);

            imageView = view.findViewById(R.id.tupianss);

        }
    }

    public HistoryAdapter2(List<HistoryItem> items) {
        this.items = items;

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Each position gets its own view type, so a holder is only rebound to the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        HistoryViewHolder viewHolder = (HistoryViewHolder) holder;

        HistoryItem item = items.get(position);

        viewHolder.urlView.setText(item.url);
        viewHolder.titleView.setText(item.title);


        // lastDate is never null here, because onCreateViewHolder sets it before any holder is
        // bound. A row gets a header when its date differs from the row above.
        String above = position == 0 ? lastDate : items.get(position - 1).time;
        viewHolder.dateLayout.setVisibility(View.GONE);
        if (above.equals(item.time)) {
            if (position == 0) {
                viewHolder.dateLayout.setVisibility(View.VISIBLE);
                viewHolder.dateView.setText("今天");
                headerShown = 1;
            }

        } else {
            viewHolder.dateLayout.setVisibility(View.VISIBLE);
            viewHolder.dateView.setText(item.time);
            headerShown = 1;
        }

        viewHolder.iconview.setVisibility(View.VISIBLE);
        viewHolder.imageView.setVisibility(View.GONE);

        if (item.type == 1 || item.type == 2) {
            viewHolder.imageView.setVisibility(View.VISIBLE);
            viewHolder.iconview.setVisibility(View.GONE);





            // The stream is read again from its start on every bind, so a holder that showed
            // another row gets this row's image.
            try {
                item.imageStream.reset();
            } catch (IOException e) {
            }
            //读取流返回一个Drawable
            Drawable drawable2 = Drawable.createFromStream(item.imageStream, "img");
            viewHolder.imageView.setImageDrawable(drawable2);
            item.type = 2;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lishi_item, parent, false);


        final HistoryViewHolder holder = new HistoryViewHolder(view);
        context = view.getContext();
        if (dateInitialized == 0) {
            Date tt = new Date();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            lastDate = dateFormat.format(tt);
            dateInitialized = 1;
        }
        holder.card.setOnClickListener(new HistoryItemClickListener4(HistoryAdapter2.this, holder));
        holder.deleteBtn.setOnClickListener(new HistoryItemDeleteListener(HistoryAdapter2.this, holder));
        return holder;
    }
}
