/*
 * Shows each FolderItem of the given list as a button labelled with its title. Each holder gets,
 * once at creation, a long-click listener and a click listener. Both are passed the adapter, the
 * holder and the parent view group and look up the item when fired.
 */
package app.browser.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torrano.iu.R;

import app.common.support.util.ViewUtils;

import java.util.List;

public class SearchAdapter2 extends RecyclerView.Adapter<SearchAdapter2.SearchViewHolder> {

    public List<FolderItem> searchItems;

    public SearchAdapter2(List<FolderItem> searchItems) {
        this.searchItems = searchItems;
    }

    public static class SearchViewHolder extends RecyclerView.ViewHolder {
        public Button searchButton;

        public SearchViewHolder(View itemView) {
            super(itemView);
            searchButton = itemView.findViewById(R.id.bu搜索);
        }
    }

    @NonNull
    @Override
    public SearchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = ViewUtils.inflate(parent, R.layout.sousuo_item, parent, false);
        final SearchViewHolder holder = new SearchViewHolder(view);

        // SearchItemClickListener uses the parent's context to build and start its intent.
        holder.searchButton.setOnLongClickListener(new DeleteSearchLongClickListener2(this, holder, parent));

        holder.searchButton.setOnClickListener(new SearchItemClickListener(this, holder, parent));

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull SearchViewHolder holder, int position) {
        FolderItem searchItem = searchItems.get(position);
        // Only the title is bound; the id is read later by the click listener.
        holder.searchButton.setText(searchItem.title);
    }

    @Override
    public int getItemCount() {
        return searchItems.size();
    }
}
