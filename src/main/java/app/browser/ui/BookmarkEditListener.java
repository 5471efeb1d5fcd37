/*
 * Opens shoucangjiaactivity for a tapped row. The holder's current adapter position selects the
 * item from the adapter's list. The item's id and title are put into the "id" and "title" extras.
 */
package app.browser.ui;

import android.content.Intent;
import android.view.View;

import com.torrano.iubrowser.shoucangjiaactivity;

/**
 * BookmarkAdapter 的点击事件监听器，用于打开收藏夹页面 (shoucangjiaactivity)。
 */
public class BookmarkEditListener implements View.OnClickListener {
    public final BookmarkAdapter adapter;
    public final BookmarkAdapter.BookmarkViewHolder holder;

    public BookmarkEditListener(BookmarkAdapter adapter, BookmarkAdapter.BookmarkViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int pos = holder.getAdapterPosition();
        // Only id and title reach the opened screen; the item's url, time and type are not passed.
        BookmarkItem item = adapter.items.get(pos);
        Intent intent = new Intent(v.getContext(), shoucangjiaactivity.class);
        intent.putExtra("id", item.id);
        intent.putExtra("title", item.title);
        v.getContext().startActivity(intent);
    }
}
