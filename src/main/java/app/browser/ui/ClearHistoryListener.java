/*
 * Clears all history on click: it deletes every lishi row, empties the static lishijilu.records
 * list, notifies lishijilu.adapter and cancels the dialog. The table is cleared before the list,
 * so both end empty.
 */
package app.browser.ui;

import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.torrano.iubrowser.lishijilu;

public class ClearHistoryListener implements View.OnClickListener {

    public final Dialog dialog;

    public ClearHistoryListener(lishijilu activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        AppDatabaseHelper dbHelper = new AppDatabaseHelper(v.getContext(), "myiusql.db", null);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.delete("lishi", null, null);
        dbHelper.close();
        lishijilu.records.clear();
        lishijilu.adapter.notifyDataSetChanged();
        dialog.cancel();
    }
}
