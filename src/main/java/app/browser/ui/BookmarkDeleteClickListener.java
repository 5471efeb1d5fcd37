/*
 * Handles a click on a bookmark row by opening a bottom-anchored confirmation dialog; nothing is
 * deleted until the dialog's confirm button is pressed. Confirming deletes the matching shuqian
 * row from the database, removes the entry at the captured position from the fragment's shared
 * bookmark list, asks the shared favorites adapter to redraw, and then cancels the dialog.
 */
package app.browser.ui;

import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.torrano.iu.R;
import app.browser.util.helpers.ViewUtils;

public class BookmarkDeleteClickListener implements View.OnClickListener {
    public final BookmarkAdapter3 owner;
    public final BookmarkAdapter3.BookmarkViewHolder holder;

    public BookmarkDeleteClickListener(BookmarkAdapter3 owner, BookmarkAdapter3.BookmarkViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The position is read once, when the row is clicked, and the confirm handler below reuses
        // this same value for the list removal.
        int position = this.holder.getAdapterPosition();
        final BookmarkItem item = owner.items.get(position);
        Dialog dialog = new Dialog(this.owner.context, R.style.BottomDialog);
        LinearLayout root = (LinearLayout) LayoutInflater.from(this.owner.context).inflate(R.layout.shanchu, null);
        Button button = root.findViewById(R.id.d确定清除);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                {
                    // Opens the database by name, deletes the shuqian row whose id matches this
                    // bookmark, and closes the helper before the in-memory list is touched.
                    AppDatabaseHelper dbHelper = new AppDatabaseHelper(view.getContext(), "myiusql.db", null);
                    SQLiteDatabase db = dbHelper.getWritableDatabase();
                    db.delete("shuqian", "id=?", new String[]{item.id + ""});
                    dbHelper.close();
                    FavoritesFragment.bookmarks.remove(position);
                    FavoritesFragment.favoritesAdapter.notifyDataSetChanged();
                    dialog.cancel();
                }

            }
        });

        // The returned window attributes are set to full screen width, content height and a 0.3
        // background dim before the dialog is shown.
        WindowManager.LayoutParams params = ViewUtils.setContentWithGravity(dialog, root, Gravity.BOTTOM);
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.dimAmount = 0.3f;
        ViewUtils.applyAttributesAndShow(dialog, params);
    }
}
