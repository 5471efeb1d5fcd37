/*
 * Asks the user to confirm deleting one bookmark from a bottom dialog, then removes it from the
 * "shuqian" table in "myiusql.db", drops it from FavoritesFragment2's shared static list and
 * redraws through the shared adapter. The row is chosen by the holder's adapter position, read
 * when the dialog opens. The confirm button does all the work, and the first click does nothing
 * but show the dialog.
 */
package app.browser.ui;

import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.torrano.iu.R;

import app.common.util.view.ViewUtils;

public class BookmarkClearClickListener implements View.OnClickListener {
    public final BookmarkAdapter.BookmarkViewHolder holder;
    public final BookmarkAdapter owner;

    public BookmarkClearClickListener(BookmarkAdapter owner, BookmarkAdapter.BookmarkViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The position is read once, when the dialog opens. The confirm handler reuses this value,
        // so it is not read again when the user confirms.
        int adapterPosition = this.holder.getAdapterPosition();
        // The id comes from owner.items at this index, while the confirm handler removes the same
        // index from FavoritesFragment2.bookmarkList.
        final BookmarkItem bookmark = this.owner.items.get(adapterPosition); // 删除单个收藏记录前先确认
        final Dialog dialog = new Dialog(this.owner.context, R.style.BottomDialog);
        LinearLayout layout = (LinearLayout) LayoutInflater.from(this.owner.context).inflate(R.layout.shanchu, null);
        ((Button) layout.findViewById(R.id.d确定清除)).setOnClickListener(new View.OnClickListener() { // android.view.View.OnClickListener
            @Override
            public void onClick(View v) {
                AppDatabaseHelper dbHelper = new AppDatabaseHelper(v.getContext(), "myiusql.db", null);
                SQLiteDatabase sQLiteDatabase = dbHelper.getWritableDatabase();
                // delete binds its where-arguments as strings, so the numeric id is converted
                // before it fills the id=? placeholder.
                sQLiteDatabase.delete("shuqian", "id=?", new String[]{ViewUtils.appendValue(new StringBuilder(), bookmark.id, "")});
                dbHelper.close();
                FavoritesFragment2.bookmarkList.remove(adapterPosition);
                FavoritesFragment2.adapter.notifyDataSetChanged();
                dialog.cancel();
            }
        });

        // 80 is the value of Gravity.BOTTOM, which the same helper gets by name in the engine and
        // UA dialogs.
        WindowManager.LayoutParams attributes = ViewUtils.createLayoutParams(dialog, layout, 80);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the dialog is full width and as tall as
        // its content.
        attributes.width = -1;
        attributes.height = -2;
        attributes.dimAmount = 0.3f;
        ViewUtils.showDialog(dialog, attributes);
    }
}
