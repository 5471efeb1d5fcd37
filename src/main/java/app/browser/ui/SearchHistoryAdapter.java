/*
 * Lists folders as buttons that show each folder's title. A click on a button goes to a
 * SearchItemClickListener2 built with this adapter and the holder. The adapter only stores mode
 * and never reads it itself; the listener uses it to choose which screen's label and folder list
 * to update.
 */
package app.browser.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.torrano.iu.R;

import java.util.List;

import app.common.util.view.ViewUtils;

public class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryAdapter.SearchHolder> {
    public List<FolderItem> items;
    /**
     * The listener acts on values 1 to 4. With any other value it only changes SwitchState.
     */
    public int mode;

    public SearchHistoryAdapter(List<FolderItem> items, int mode) {
        this.items = items;
        this.mode = mode;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(SearchHolder holder, int position) {
        FolderItem item = items.get(position);
        holder.button.setText(item.title);
    }

    @Override
    public SearchHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewUtils.inflate(parent, R.layout.sousuo_item2, parent, false);
        final SearchHolder holder = new SearchHolder(view);
        // One listener per holder, attached at creation. Binding only changes the button text.
        holder.button.setOnClickListener(new SearchItemClickListener2(this, holder));
        return holder;
    }

    public static class SearchHolder extends RecyclerView.ViewHolder {
        public Button button;

        public SearchHolder(View itemView) {
            super(itemView);
            button = itemView.findViewById(R.id.bu搜索);
        }
    }
}
