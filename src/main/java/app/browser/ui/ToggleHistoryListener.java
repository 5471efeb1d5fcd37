/*
 * Toggles MainActivity's static folderListView. A tap with SwitchState.STATE_ON == 1 shows it and
 * fills the RecyclerView found in the given layout with a freshly queried folder list; the next
 * tap hides it. The list starts with the default folder (-1) and a home entry (-100), followed by
 * each shuqianjia row with its id. STATE_ON is the same static that EditBookmarkClickListener2
 * reads and writes.
 */
package app.browser.ui;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.torrano.iu.R;
import com.torrano.iubrowser.MainActivity;

import java.util.ArrayList;

// 切换收藏夹列表的显示
public class ToggleHistoryListener implements View.OnClickListener {
    public final MainActivity activity;
    public final LinearLayout layout;

    public ToggleHistoryListener(MainActivity activity, LinearLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {
        if (SwitchState.STATE_ON == 1) {
            // Set before loading, so the next tap takes the hide branch.
            SwitchState.STATE_ON = 0;
            MainActivity.folderListView.setVisibility(View.VISIBLE); // 显示收藏夹列表

            ArrayList<FolderItem> folders = new ArrayList<>();
            AppDatabaseHelper helper = new AppDatabaseHelper(activity, "myiusql.db", null);
            SQLiteDatabase db = helper.getWritableDatabase();
            FolderItem defaultFolder = new FolderItem("默认收藏夹", "", -1);
            folders.add(defaultFolder);
            FolderItem homeFolder = new FolderItem("IU浏览器主页", "", -100);
            folders.add(homeFolder);
            Cursor cursor = db.query("shuqianjia", null, null, null, null, null, null); // 查询收藏夹
            if (cursor.moveToFirst()) {
                do {
                    String title = cursor.getString(cursor.getColumnIndex("title"));
                    int groupId = cursor.getInt(cursor.getColumnIndex("id"));
                    FolderItem folder = new FolderItem(title, "", groupId);
                    folders.add(folder);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
            // The list is filled in the RecyclerView inside layout, while visibility is switched
            // on MainActivity.folderListView.
            RecyclerView recyclerView = layout.findViewById(R.id.reccc搜索历史);
            StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL);
            // 4 is passed as the adapter's second argument here, where the edit dialog passes 2.
            SearchHistoryAdapter folderAdapter = new SearchHistoryAdapter(folders,4);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(folderAdapter);
        } else {
            // Back to 1, so the next tap rebuilds the list from the database.
            SwitchState.STATE_ON = 1;
            MainActivity.folderListView.setVisibility(View.GONE); // 隐藏收藏夹列表
        }
    }
}
