package app.browser.ui;

import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.torrano.iubrowser.lishiandshuqian;

public class ClearHistoryClickListener implements View.OnClickListener {
    public ClearHistoryClickListener(lishiandshuqian shuqianactivityon , Dialog inputdialog) {
        this.inputdialog2 = inputdialog;
    }

    @Override
    public void onClick(View v)
    {
        SQLiteDatabase sqLiteDatabase6 = new AppDatabaseHelper(v.getContext(), "myiusql.db", null).getWritableDatabase();
        sqLiteDatabase6.delete("lishi", null, null);
        sqLiteDatabase6.close();
        HistoryFragment.historyItems.clear();
        HistoryFragment.adapter.notifyDataSetChanged();
        inputdialog2.cancel();
    }
    public final Dialog inputdialog2;
}
