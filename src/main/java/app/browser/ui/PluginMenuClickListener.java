/*
 * Shows or hides the plugin panel inside a dialog layout. When the panel is hidden, a click shows
 * it and lists eight fixed menu entries, each with its own fixed id and a pd of 0, followed by the
 * enabled script rows of the "js" table. These are bound to a LinkAdapter together with the
 * current tab's WebView and the dialog. When the panel is visible, a click only hides it. The
 * number of enabled scripts sets the rows of the horizontal grid.
 */
package app.browser.ui;

import android.app.Dialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.torrano.iu.R;
import com.torrano.iubrowser.MainActivity;

import java.util.ArrayList;

public class PluginMenuClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final LinearLayout layout;
    public final Dialog dialog;

    public PluginMenuClickListener(MainActivity activity, LinearLayout layout, Dialog dialog) {
        this.activity = activity;
        this.layout = layout;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        RecyclerView recyclerView = layout.findViewById(R.id.recjs);
        // The list is rebuilt from the database each time the panel opens, so scripts added or
        // switched on since the last open appear.
        if (recyclerView.getVisibility() == View.GONE) {
            recyclerView.setVisibility(View.VISIBLE);
            ArrayList<HistoryEntry> items = new ArrayList<>();
            items.add(new HistoryEntry("添加新插件", "", 10088, 0));
            items.add(new HistoryEntry("管理插件", "", 19999, 0));
            items.add(new HistoryEntry("UA设置", "", 10086, 0));
            items.add(new HistoryEntry("默认搜索", "", 10087, 0));
            items.add(new HistoryEntry("无图模式", "", 10089, 0));
            items.add(new HistoryEntry("查看源码", "", 10090, 0));
            items.add(new HistoryEntry("访问电脑版", "", 10092, 0));
            items.add(new HistoryEntry("网页调试", "", 10093, 0));

            AppDatabaseHelper dbHelper = new AppDatabaseHelper(activity, "myiusql.db", null);
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            Cursor cursor = db.query("js", null, null, null, null, null, null);
            int count = 0;
            // moveToFirst is false for an empty table, so with no scripts only the eight fixed
            // entries are listed.
            if (cursor.moveToFirst()) {
                do {
                    String name = cursor.getString(cursor.getColumnIndex("name"));
                    String text = cursor.getString(cursor.getColumnIndex("text"));
                    int id = cursor.getInt(cursor.getColumnIndex("id"));
                    int pd = cursor.getInt(cursor.getColumnIndex("pd"));
                    // Only rows whose pd column is 1 are listed and counted. Rows with any other
                    // value are skipped.
                    if (pd == 1) {
                        count++;
                        items.add(new HistoryEntry(name, text, id, pd));
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();

            // count covers enabled scripts only, not the fixed entries: 9 enabled scripts give a
            // 2-row grid, and 10 or more give 3 rows.
            StaggeredGridLayoutManager layoutManager =
                    (count < 10)
                            ? new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL)
                            : new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.HORIZONTAL);

            WebView webView = null;
            // Reassigns activity.currentTabs to the current group's tab list before indexing into
            // it.
            activity.currentTabs = activity.tabGroups.get(activity.currentGroupIndex);
            int lastIndex = activity.currentTabs.size() - 1;
            try {
                // The index is the last index plus this group's entry in tabOffsets. For example,
                // 4 tabs with an offset of -1 give index 2. Any failure, such as an index out of
                // range or a view that is not a WebView, leaves webView null, and the adapter
                // receives null.
                webView = (WebView) activity.currentTabs.get(lastIndex + activity.tabOffsets[activity.currentGroupIndex]).view;
            } catch (Exception e) {
                // 忽略异常
            }

            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(new LinkAdapter(items, webView, dialog));
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }
}
