/*
 * Shows favorite sites (IconData) as colored cards. Each card has an initial letter and a title,
 * and type-1 entries also show an image decoded from the entry's stream. A tap on a card goes to
 * HistoryItemClickListener3 and a long press to BookmarkLongClickListener; both receive this
 * adapter and the holder. Every position is its own view type, and the card color is drawn at
 * random on each bind.
 */
package app.browser.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.torrano.iu.R;

import java.util.List;
import java.util.Random;

import app.common.view.util.ViewUtils;

public class FavoriteCardAdapter extends RecyclerView.Adapter {
    public static RecyclerView recyclerView; 
    public static TextView headerView;

    public List<IconData> items;
    /**
     * Set from the inflated view in onCreateViewHolder; it stays null until the first card is
     * created.
     */
    public Context context;

    public FavoriteCardAdapter(List<IconData> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CardHolder cardHolder = (CardHolder) holder;
        IconData data = items.get(position);
        
        // 类型 1：带自定义图标
        if (data.type == 1) {
            cardHolder.picture.setVisibility(View.VISIBLE);
            cardHolder.initial.setVisibility(View.VISIBLE);
            // The stream is read on every bind, so it is rewound first. "img" is only the source
            // name passed to Drawable.createFromStream.
            data.imageStream.reset();
            // A new Drawable is decoded from the stream on every bind; the stream must support
            // reset() for the rewind above to work.
            cardHolder.picture.setImageDrawable(Drawable.createFromStream(data.imageStream, "img"));
            // substring(0, 1) throws on an empty title, and the call fails on a null one. Either
            // case falls back to "未" and "未命名". For example, "Maps" shows "M".
            try {
                cardHolder.initial.setText(data.title.substring(0, 1));
                cardHolder.titleText.setText(data.title);
            } catch (Exception e) {
                cardHolder.initial.setText("未");
                cardHolder.titleText.setText("未命名");
            }
        } else { // 其他类型：不显示图片
            cardHolder.picture.setVisibility(View.GONE);
            cardHolder.initial.setVisibility(View.VISIBLE);
            // Same initial and title handling as the type-1 branch, with the same fallback.
            try {
                cardHolder.initial.setText(data.title.substring(0, 1));
                cardHolder.titleText.setText(data.title);
            } catch (Exception e) {
                cardHolder.initial.setText("未");
                cardHolder.titleText.setText("未命名");
            }
        }
        
        // 随机背景色
        Random random = new Random();
        // nextInt(6) returns 0 to 5, so rand is 1 to 6. Because it is drawn on every bind, a card
        // can change color when it is rebound.
        int rand = random.nextInt(6) + 1;
        if (rand == 1) cardHolder.cardView.setCardBackgroundColor(-12846);
        if (rand == 2) cardHolder.cardView.setCardBackgroundColor(-476208);
        if (rand == 3) cardHolder.cardView.setCardBackgroundColor(-3029783);
        if (rand == 4) cardHolder.cardView.setCardBackgroundColor(-10177034);
        if (rand == 5) cardHolder.cardView.setCardBackgroundColor(-5051406);
        if (rand == 6) cardHolder.cardView.setCardBackgroundColor(-1596);
        if (rand == 7) cardHolder.cardView.setCardBackgroundColor(-267801);
        if (rand == 8) cardHolder.cardView.setCardBackgroundColor(-1249295);
        if (rand == 9) cardHolder.cardView.setCardBackgroundColor(-328966);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewUtils.inflate(parent, R.layout.shoucang_itemzy,parent,false);
        CardHolder holder = new CardHolder(view);
        context = view.getContext();

        // Listeners are attached once here, when the holder is created, not on every bind.
        holder.clickArea.setOnClickListener(new HistoryItemClickListener3(this, holder));
        holder.clickArea.setOnLongClickListener(new BookmarkLongClickListener(this, holder));
        
        return holder;
    }

    /**
     * Returning the position makes every row a distinct view type. A holder is therefore reused
     * only for its own position, and onCreateViewHolder runs once per new position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Finds the card, initial, picture, click area and title views once per inflated
     * shoucang_itemzy row.
     */
    public static class CardHolder extends RecyclerView.ViewHolder {
        public CardView cardView;
        public TextView initial;
        public ImageView picture;
        public LinearLayout clickArea;
        public TextView titleText;
        
        public CardHolder(View view) {
            super(view);
            cardView = (CardView) view.findViewById(R.id.sc_color);
            initial = (TextView) view.findViewById(R.id.sc_wenzi);
            picture = (ImageView) view.findViewById(R.id.sc_tupian);
            clickArea = (LinearLayout) view.findViewById(R.id.a点击区);
            titleText = (TextView) view.findViewById(R.id.sc_title);
        }
    }
}
