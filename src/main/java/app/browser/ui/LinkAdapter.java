/*
 * Lists HistoryEntry items in js_item rows, showing each entry's url as text. A tap on a row is
 * handed to MenuItemClickListener together with this adapter and the holder. The WebView and
 * dialog given to the constructor are stored in fields; none of this class's own methods use them.
 */
package app.browser.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torrano.iu.R;

import java.util.List;

import app.common.view.util.ViewUtils;

public class LinkAdapter extends RecyclerView.Adapter {
    /**
     * Static so other classes can reach them; EngineSelectListener cancels engineDialog after an
     * engine is chosen. Neither field is assigned in this class.
     */
    public static Dialog sortDialog;
    public static Dialog engineDialog;
    
    public List<HistoryEntry> items;
    public WebView webView;
    public Dialog dialog;
    public Context context;

    public LinkAdapter(List<HistoryEntry> items, WebView webView, Dialog dialog) {
        this.items = items;
        this.webView = webView;
        this.dialog = dialog;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextHolder textHolder = (TextHolder) holder;
        HistoryEntry entry = items.get(position);
        textHolder.label.setText(entry.url);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Captured before inflation so the context is available to the listener as soon as the
        // first row exists.
        context = parent.getContext();
        View view = ViewUtils.inflate(parent, R.layout.js_item,parent,false);
        TextHolder holder = new TextHolder(view);
        
        // 将点击事件分发到单独的类
        holder.label.setOnClickListener(new MenuItemClickListener(this, holder));
        
        return holder;
    }

    /**
     * Holds the single text view that shows the url and receives the tap.
     */
    public static class TextHolder extends RecyclerView.ViewHolder {
        public TextView label;
        public TextHolder(View view) {
            super(view);
            label = view.findViewById(R.id.bu搜索);
        }
    }
}
