/*
 * Deletes one history entry. The holder's current position selects the item, and the row with that
 * id is deleted from the "lishi" table. The same position is then removed from the static
 * lishijilu.records list, and lishijilu.adapter is refreshed.
 */
package app.browser.ui;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.torrano.iubrowser.lishijilu;

/**
 * HistoryAdapter 的删除历史记录点击事件监听器。
 */
public class HistoryDeleteListener implements View.OnClickListener {
    public final HistoryAdapter adapter;
    public final HistoryAdapter.HistoryHolder holder;

    public HistoryDeleteListener(HistoryAdapter adapter, HistoryAdapter.HistoryHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Any exception ends the handler silently, for example get(-1) when the row has already
        // left the adapter.
        try {
            int pos = holder.getAdapterPosition();
            HistoryItem item = adapter.items.get(pos);

            // 从数据库删除记录
            SQLiteDatabase db =
                    new AppDatabaseHelper(v.getContext(), "myiusql.db", null).getWritableDatabase();
            db.delete("lishi", "id=?", new String[]{item.id + ""});
            db.close();

            // 从内存列表删除并更新显示
            lishijilu.records.remove(pos);
            lishijilu.adapter.notifyDataSetChanged();
        } catch (Exception e) {

        }
    }
}
