/*
 * Shows or hides a folder picker on the lishiandshuqian screen when clicked. Opening it builds a
 * list with the default folder (-1), a home entry (-100) and every shuqianjia row, then shows them
 * in a two-row horizontal grid through SearchHistoryAdapter in mode 3. Closing only hides the
 * grid. The open state lives in SwitchState.STATE_ON, the same static field
 * EditBookmarkClickListener3 resets and flips.
 */
package app.browser.ui;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.torrano.iu.R;
import com.torrano.iubrowser.lishiandshuqian;

import java.util.ArrayList;
import java.util.List;

public class ToggleClickListener implements View.OnClickListener {
        public final lishiandshuqian activity;
        public final LinearLayout layout;

        public ToggleClickListener(lishiandshuqian activity, LinearLayout layout) {
            this.activity = activity;
            this.layout = layout;
        }

        @Override
        public void onClick(View v) {

            // 1 means the picker is closed: this tap sets 0 and opens it, and the next tap sets 1
            // and hides it again.
            if (SwitchState.STATE_ON == 1) {
                SwitchState.STATE_ON = 0;
                lishiandshuqian.recyclerView.setVisibility(View.VISIBLE);

                List<FolderItem> folders = new ArrayList<FolderItem>();
                // The database is opened through the activity as context and closed once the
                // folder rows are copied out.
                AppDatabaseHelper sqLiteHelper = new AppDatabaseHelper(this.activity, "myiusql.db", null);
                SQLiteDatabase sqLiteDatabase = sqLiteHelper.getWritableDatabase();
                // The fixed entries go first, so they always take positions 0 and 1 ahead of the
                // table rows.
                FolderItem defaultFolder = new FolderItem("默认收藏夹", "", -1);
                folders.add(defaultFolder);
                FolderItem homeFolder = new FolderItem("IU浏览器主页", "", -100);
                folders.add(homeFolder);

                Cursor cursor = sqLiteDatabase.query("shuqianjia", null, null, null, null, null, null);
                if (cursor.moveToFirst()) {
                    do {
                        String title = cursor.getString(cursor.getColumnIndex("title"));
                        int id = cursor.getInt(cursor.getColumnIndex("id"));
                        FolderItem folder = new FolderItem(title, "", id);
                        folders.add(folder);
                    } while (cursor.moveToNext());
                }
                cursor.close();
                sqLiteDatabase.close();

                // The grid is looked up in the given layout, while visibility is toggled on the
                // activity's static recyclerView; both are expected to be the same view.
                RecyclerView recyclerView = layout.findViewById(R.id.reccc搜索历史);
                StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL);
                recyclerView.setLayoutManager(layoutManager);


                // This passes mode 3, where the edit dialog passes 1, so the adapter can tell the
                // two pickers apart.
                SearchHistoryAdapter folderAdapter = new SearchHistoryAdapter(folders, 3);
                recyclerView.setAdapter(folderAdapter);
            } else {
                SwitchState.STATE_ON = 1;
                lishiandshuqian.recyclerView.setVisibility(View.GONE);
            }
        }
    }
