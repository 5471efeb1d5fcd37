/*
 * RecyclerView adapter that shows each FolderItem as a button and shows a check icon only on the
 * entry whose url equals the current MainActivity.userAgent. When each holder is created, it gets
 * a long-click delete listener and a click select listener; these listeners read this adapter's
 * items and context fields directly. The context field is set from the parent each time a holder
 * is created, so it stays null until the first one exists.
 */
package app.browser.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.torrano.iu.R;
import com.torrano.iubrowser.MainActivity;
import app.browser.util.helpers.ViewUtils;

import java.util.List;

public class UaListAdapter extends RecyclerView.Adapter {
    public Context context;

    public static class UaViewHolder extends RecyclerView.ViewHolder {
        public ImageView checkIcon;
        public Button button;

        public UaViewHolder(View view) {
            super(view);
            button = view.findViewById(R.id.bu搜索);
            checkIcon = view.findViewById(R.id.duihao);
        }
    }

    public List<FolderItem> items;

    public UaListAdapter(List<FolderItem> items) {
        this.items = items;

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UaViewHolder viewHolder = (UaViewHolder) holder;
        final FolderItem item = items.get(position);
        // Strings are compared by content, and the icon is set both visible and gone because
        // recycled holders keep their earlier visibility.
        if (item.url.equals(MainActivity.userAgent)) {
            viewHolder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.checkIcon.setVisibility(View.GONE);
        }
        viewHolder.button.setText(item.title);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = ViewUtils.inflate(parent, R.layout.ua_item, parent, false);
        final UaViewHolder holder = new UaViewHolder(inflate);
        context = parent.getContext();
        holder.button.setOnLongClickListener(new UaDeleteListener(this, holder, parent));
        holder.button.setOnClickListener(new UaSelectClickListener(this, holder));
        return holder;
    }
}
