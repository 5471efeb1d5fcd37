/*
 * Click handler that makes the tapped entry's url the current MainActivity.userAgent, saves it
 * under the key ua in the mydata preferences, and then tries to close each of three static dialogs
 * that may be showing.
 */
package app.browser.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.torrano.iubrowser.MainActivity;
import com.torrano.iubrowser.setActiviygaoji;

public class UaSelectClickListener implements View.OnClickListener {
    public final UaListAdapter adapter;
    public final UaListAdapter.UaViewHolder holder;

    public UaSelectClickListener(UaListAdapter adapter, UaListAdapter.UaViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        int position = holder.getAdapterPosition();
        final FolderItem item = adapter.items.get(position);
        MainActivity.userAgent = item.url;
        SharedPreferences.Editor editor = adapter.context.getSharedPreferences("mydata", Context.MODE_PRIVATE).edit();
        editor.putString("ua", item.url).apply();
        // Each cancel has its own try block, so a null or failing dialog does not stop the
        // remaining ones from closing.
        try {
            setActiviygaoji.settingsDialog.cancel();
        } catch (Exception e) {

        }
        try {
            MainActivity.uaDialog.cancel();
        } catch (Exception e) {

        }
        try {
            LinkAdapter.sortDialog.cancel();
        } catch (Exception e) {

        }
    }
}
