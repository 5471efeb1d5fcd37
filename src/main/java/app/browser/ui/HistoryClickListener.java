/*
 * Reopens a history entry. The holder's current adapter position selects the item from the
 * adapter's list, and MainActivity is started with the item's url in the "u" extra.
 */
package app.browser.ui;

import android.content.Intent;
import android.view.View;

import com.torrano.iubrowser.MainActivity;

/**
 * HistoryAdapter 的点击事件监听器，用于重新打开历史记录 URL。
 */
public class HistoryClickListener implements View.OnClickListener {
    public final HistoryAdapter adapter;
    public final HistoryAdapter.HistoryHolder holder;

    public HistoryClickListener(HistoryAdapter adapter, HistoryAdapter.HistoryHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Read at click time, so the position reflects any rows removed since this holder was
        // bound.
        int pos = holder.getAdapterPosition();
        HistoryItem item = adapter.items.get(pos);
        Intent intent = new Intent(v.getContext(), MainActivity.class);
        intent.putExtra("u", item.url);
        v.getContext().startActivity(intent);
    }
}
