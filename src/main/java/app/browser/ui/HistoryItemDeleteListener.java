/*
 * Deletes one history entry when its delete button is clicked. It shows a progress dialog that
 * cannot be cancelled, deletes the row from the "lishi" table by id and removes the same index
 * from HistoryFragment's static list. It then redraws through HistoryFragment's static adapter and
 * closes the dialog.
 */
package app.browser.ui;

import android.app.ProgressDialog;
import android.view.View;

// 历史记录项删除按钮的点击事件
public class HistoryItemDeleteListener implements View.OnClickListener {
    public final HistoryAdapter2.HistoryViewHolder holder;
    public final HistoryAdapter2 owner;

    public HistoryItemDeleteListener(HistoryAdapter2 owner, HistoryAdapter2.HistoryViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        try {
            // The position is read at click time. If it is out of range, for example -1 for a
            // holder that is no longer bound, get throws and the catch skips the whole deletion.
            int position = this.holder.getAdapterPosition();
            HistoryItem historyItem = this.owner.items.get(position);

            ProgressDialog progressDialog = new ProgressDialog(this.owner.context);
            progressDialog.setMessage("删除中.....");
            progressDialog.setCancelable(false);
            progressDialog.show();
            AppDatabaseHelper dbHelper = new AppDatabaseHelper(view.getContext(), "myiusql.db", null);
            // The id is turned into a string by concatenation, because delete takes its
            // where-arguments as strings.
            dbHelper.getWritableDatabase().delete("lishi", "id=?", new String[]{historyItem.id + ""});
            dbHelper.close();
            HistoryFragment.historyItems.remove(position);
            HistoryFragment.adapter.notifyDataSetChanged();

            progressDialog.cancel();

        } catch (Exception e) {
            // 忽略异常
        }
    }
}
