/*
 * When clicked, deletes every row of the "lishi" table, empties the shared
 * HistoryFragment.historyItems list, refreshes its adapter and closes the dialog. The activity
 * argument is not kept.
 */
package app.browser.ui;

import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.torrano.iubrowser.lishiandshuqian;

public class ClearHistoryClickListener implements View.OnClickListener {
    public ClearHistoryClickListener(lishiandshuqian activity , Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        SQLiteDatabase db = new AppDatabaseHelper(v.getContext(), "myiusql.db", null).getWritableDatabase();
        // A null where clause removes all rows.
        db.delete("lishi", null, null);
        db.close();
        HistoryFragment.historyItems.clear();
        HistoryFragment.adapter.notifyDataSetChanged();
        dialog.cancel();
    }
    public final Dialog dialog;
}
