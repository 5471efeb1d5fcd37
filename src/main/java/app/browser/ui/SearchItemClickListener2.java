/*
 * Handles a tap on a folder button from SearchHistoryAdapter and sends the result, by the
 * adapter's mode, to one of four screens' static label and folder list. STATE_ON is set to 1 on
 * every tap. STATE_OFF gets the folder's id, or -1 for the default folder.
 */
package app.browser.ui;

import android.view.View;

import com.torrano.iubrowser.MainActivity;
import com.torrano.iubrowser.lishiandshuqian;

import app.common.util.view.ViewUtils;

/**
 * Picks a target folder. It records the choice in SwitchState, writes the folder name into the
 * label for this adapter's mode, and hides that folder list.
 */
public class SearchItemClickListener2 implements View.OnClickListener {
    public final SearchHistoryAdapter.SearchHolder holder;
    public final SearchHistoryAdapter owner;

    public SearchItemClickListener2(SearchHistoryAdapter owner, SearchHistoryAdapter.SearchHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The row is read at click time from the holder's current position, not from a value
        // captured at bind time.
        int adapterPosition = this.holder.getAdapterPosition();
        FolderItem folderItem = this.owner.items.get(adapterPosition);
        SwitchState.STATE_ON = 1;
        // Id -1 marks the default folder. It gets a fixed label text instead of its own title.
        if (folderItem.id == -1) {
            SwitchState.STATE_OFF = -1;
            if (this.owner.mode == 1) {
                BookmarkAdapter.titleLabel.setText("位置:默认收藏夹");
                BookmarkAdapter.recyclerView.setVisibility(View.GONE);
            }
            if (this.owner.mode == 2) {
                BookmarkAdapter3.headerView.setText("位置:默认收藏夹");
                BookmarkAdapter3.recyclerView.setVisibility(View.GONE);
            }
            if (this.owner.mode == 3) {
                lishiandshuqian.titleView.setText("位置:默认收藏夹");
                lishiandshuqian.recyclerView.setVisibility(View.GONE);
            }
            // Modes 1 to 4 each update a different screen's static views. Any other mode only
            // changes SwitchState.
            if (this.owner.mode == 4) {
                MainActivity.titleView.setText("位置:默认收藏夹");
                MainActivity.folderListView.setVisibility(View.GONE);
                return;
            }
            // This return keeps the default case out of the titled branch below, which would
            // otherwise also write the entry's own title into the label.
            return;
        }
        // For example, a folder with id 7 and title A sets STATE_OFF to 7 and, in mode 4, writes
        // "位置:A" into MainActivity.titleView.
        SwitchState.STATE_OFF = folderItem.id;
        // The checks are separate ifs, not else-ifs, but mode holds one value, so at most one of
        // them runs.
        if (this.owner.mode == 1) {
            BookmarkAdapter.titleLabel.setText(ViewUtils.newBuilder("位置:").append(folderItem.title).toString());
            BookmarkAdapter.recyclerView.setVisibility(View.GONE);
        }
        if (this.owner.mode == 2) {
            BookmarkAdapter3.headerView.setText(ViewUtils.newBuilder("位置:").append(folderItem.title).toString());
            BookmarkAdapter3.recyclerView.setVisibility(View.GONE);
        }
        if (this.owner.mode == 3) {
            lishiandshuqian.titleView.setText(ViewUtils.newBuilder("位置:").append(folderItem.title).toString());
            lishiandshuqian.recyclerView.setVisibility(View.GONE);
        }
        if (this.owner.mode == 4) {
            MainActivity.titleView.setText(ViewUtils.newBuilder("位置:").append(folderItem.title).toString());
            MainActivity.folderListView.setVisibility(View.GONE);
        }
    }
}
