/*
 * Copies the title of the clicked search entry into MainActivity's shared urlInput field and moves
 * the cursor past its last character, so the text can be edited further.
 */
package app.browser.ui;

import android.view.View;

import com.torrano.iubrowser.MainActivity;

public class EditSearchClickListener implements View.OnClickListener {
    public EditSearchClickListener(SearchAdapter searchAdapter, SearchAdapter.SearchViewHolder holder) {
        this.searchAdapter = searchAdapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v)
    {
        try
        {
            // If the row is not bound, position -1 makes get throw; the catch swallows this and
            // the field is left as it was.
            int position = holder.getAdapterPosition();
            FolderItem item = searchAdapter.items.get(position);  // 获取当前项的数据
            MainActivity.urlInput.setText(item.title);
            MainActivity.urlInput.setSelection(item.title.length());

        } catch (Exception e)
        {}
    }
    public final SearchAdapter.SearchViewHolder holder;
    public final SearchAdapter searchAdapter;
}
