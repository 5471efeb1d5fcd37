/*
 * Lists search engines (FolderItem entries) as buttons. The entry whose url equals the static
 * MainActivity.searchEngine shows a check mark. Each holder gets a long-press listener that offers
 * deletion and a click listener that makes its engine current. Both listeners find their item
 * through the holder's adapter position when the event fires.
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

import java.util.List;

import app.common.view.util.ViewUtils;

public class EngineAdapter extends RecyclerView.Adapter {
    public List<FolderItem> engines;
    /**
     * Set in onCreateViewHolder and used by the listeners for dialogs and preferences, so it is
     * null until the first holder has been created.
     */
    public Context context;

    public EngineAdapter(List<FolderItem> engines) {
        this.engines = engines;
    }

    @Override
    public int getItemCount() {
        return engines.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EngineHolder engineHolder = (EngineHolder) holder;
        // item.url must be non-null, because equals is called on it to decide whether the check
        // mark shows.
        FolderItem item = engines.get(position);
        
        // 检查当前引擎是否被选中
        if (item.url.equals(MainActivity.searchEngine)) {
            // Both branches set visibility, so a recycled holder never keeps the check mark from
            // an earlier engine.
            engineHolder.checkMark.setVisibility(View.VISIBLE);
        } else {
            engineHolder.checkMark.setVisibility(View.GONE);
        }
        engineHolder.button.setText(item.title);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewUtils.inflate(parent, R.layout.ua_item,parent,false);
        EngineHolder holder = new EngineHolder(view);
        // The adapter holds the context of the latest parent; both listeners read it from here.
        context = parent.getContext();

        // 长按删除引擎
        holder.button.setOnLongClickListener(new EngineLongClickListener(this, holder, parent));

        // 点击选择引擎
        holder.button.setOnClickListener(new EngineSelectListener(this, holder));

        return holder;
    }

    /**
     * Finds the button and the check-mark view once per inflated ua_item row.
     */
    public static class EngineHolder extends RecyclerView.ViewHolder {
        public Button button;
        public ImageView checkMark;
        
        public EngineHolder(View view) {
            super(view);
            button = view.findViewById(R.id.bu搜索);
            checkMark = view.findViewById(R.id.duihao);
        }
    }
}
