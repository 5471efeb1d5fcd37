/*
 * On click, opens MainActivity with the tapped favorite's URL as the "u" extra, after storing the
 * favorite's id in the static MainActivity.selectedId.
 */
package app.browser.ui;

import android.content.Intent;
import android.view.View;

import com.torrano.iubrowser.MainActivity;

public class HistoryItemClickListener3 implements View.OnClickListener {
    public final FavoriteCardAdapter adapter;
    public final FavoriteCardAdapter.CardHolder holder;

    public HistoryItemClickListener3(FavoriteCardAdapter adapter, FavoriteCardAdapter.CardHolder holder)
    {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Position is read at click time, so it follows the holder's current row rather than the
        // one it was created for.
        int position = holder.getAdapterPosition();
        IconData item = adapter.items.get(position);
        Intent intent = new Intent(v.getContext(), MainActivity.class);
        intent.putExtra("u", item.url);
        MainActivity.selectedId=item.id;
        v.getContext().startActivity(intent);
    }
}
