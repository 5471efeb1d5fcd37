/*
 * RecyclerView adapter that shows each FolderItem title on a button. onCreateViewHolder inflates
 * sousuo_item and gives the button a long-click delete listener and a click edit listener, each
 * handed this adapter and the holder. onBindViewHolder only sets the text, so the listeners must
 * work out their item when the event fires, not when the row is bound.
 */
package app.browser.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torrano.iu.R;

import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.SearchViewHolder> {
    public AppDatabaseHelper dbHelper; // 数据库实例
    public List<FolderItem> items;

    public SearchAdapter(List<FolderItem> items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(@NonNull SearchViewHolder holder, int position) { // 绑定视图
        FolderItem item = items.get(position); // 获取当前位置的数据
        holder.titleButton.setText(item.title); // 设置按钮上的文字
    }

    @NonNull
    @Override
    public SearchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.sousuo_item, parent, false); // 创建视图
        SearchViewHolder holder = new SearchViewHolder(v);
        // A new helper is created for each new holder, and the field keeps the one created last.
        dbHelper = new AppDatabaseHelper(v.getContext(), "myiusql.db", null); // 创建数据库实例

        // 长按删除记录
        holder.titleButton.setOnLongClickListener(new DeleteSearchLongClickListener(this, holder, parent));
        holder.titleButton.setOnClickListener(new EditSearchClickListener(this, holder));
        return holder;
    }

    @Override
    public int getItemCount() {
        // The count follows items directly, so code that changes the list must notify the adapter.
        return items.size();
    }

    // 搜索视图的 ViewHolder
    public static class SearchViewHolder extends RecyclerView.ViewHolder {
        public Button titleButton; // 标题按钮
        // 初始化视图，查找视图中的按钮
        public SearchViewHolder(@NonNull View itemView) {
            super(itemView);
            titleButton = itemView.findViewById(R.id.bu搜索);
        }
    }
}
