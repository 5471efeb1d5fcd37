package app.browser.ui;

import android.content.Intent;
import android.view.View;

import com.torrano.iubrowser.MainActivity;

/**
 * Opens MainActivity with the clicked entry's url in the extra "u". The item is looked up at click
 * time from holder.getAdapterPosition(), not captured at bind time.
 */
public class HistoryItemClickListener4 implements View.OnClickListener {
    public final HistoryAdapter2.HistoryViewHolder holder;
    public final HistoryAdapter2 owner;

    public HistoryItemClickListener4(HistoryAdapter2 owner, HistoryAdapter2.HistoryViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int adapterPosition = this.holder.getAdapterPosition();
        HistoryItem historyItem = this.owner.items.get(adapterPosition);
        Intent intent = new Intent(v.getContext(), MainActivity.class);
        intent.putExtra("u", historyItem.url);
        v.getContext().startActivity(intent);
    }
}
