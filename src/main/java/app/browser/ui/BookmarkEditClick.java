/*
 * Renames a bookmark folder from a bottom dialog. The click reads the holder's adapter position
 * and fills the dialog's input with that item's title. The confirm button writes the new title to
 * the shuqianjia row with the item's id. It then rebuilds the static FavoritesFragment.bookmarks
 * list from the database and notifies FavoritesFragment.favoritesAdapter, so the list on screen is
 * replaced, not patched.
 */
package app.browser.ui;

import android.app.Dialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.torrano.iu.R;

import app.shared.view.util.ViewUtils;

public class BookmarkEditClick implements View.OnClickListener {

    public final BookmarkAdapter3 adapter;
    public final BookmarkAdapter3.BookmarkViewHolder holder;

    public BookmarkEditClick(BookmarkAdapter3 adapter, BookmarkAdapter3.BookmarkViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(final View view) {
        // Position is read at click time; a holder with no position gives -1, which the get below
        // rejects with an IndexOutOfBoundsException.
        int position = this.holder.getAdapterPosition();
        final BookmarkItem bookmark = this.adapter.items.get(position);

        Dialog dialog = new Dialog(view.getContext(), R.style.BottomDialog);
        LinearLayout layout = (LinearLayout) LayoutInflater.from(view.getContext()).inflate(R.layout.xinshoucangjia, (ViewGroup) null);
        final EditText titleInput = (EditText) layout.findViewById(R.id.ed1);
        Button btn_confirm = (Button) layout.findViewById(R.id.queding);
        titleInput.setText(bookmark.title);
        btn_confirm.setText("确认更改");

        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each confirm opens its own helper and database, closed after both queries.
                AppDatabaseHelper dbHelper = new AppDatabaseHelper(v.getContext(), "myiusql.db", null);
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                ContentValues values = new ContentValues();
                ViewUtils.putText(titleInput, values, "title");

                // Only the values put above are written, matched by id; bookmark.id + "" turns the
                // int into the string bind argument.
                db.update("shuqianjia", values, "id=?", new String[]{bookmark.id + ""});

                // The shared list is cleared before the query.
                FavoritesFragment.bookmarks.clear();
                // Folders show only at the root, where this button is: they come first again, as
                // FavoritesLoader lists them, then the bookmarks of FavoritesFragment.currentGroup.
                Cursor folders = db.query("shuqianjia", null, null, null, null, null, null);
                // Each folder row becomes a type 2 BookmarkItem with empty url and time, which
                // BookmarkAdapter3 shows on the second card.
                while (folders.moveToNext()) {
                    FavoritesFragment.bookmarks.add(new BookmarkItem(folders.getString(folders.getColumnIndex("title")), "", "", folders.getInt(folders.getColumnIndex("id")), 2));
                }
                folders.close();
                // Bookmarks are filtered on fenzu equal to the current group, passed as a string;
                // currentGroup 0 becomes "0".
                Cursor cursor =
                        db.query("shuqian", null, "fenzu=?", new String[]{FavoritesFragment.currentGroup + ""}, null, null, null);


                // moveToFirst returns false on an empty result, so no bookmark is added.
                if (cursor.moveToFirst()) {
                    do {
                        //遍历Cursor对象，取出数据
                        String url = cursor.getString(cursor.getColumnIndex("url"));
                        String title = cursor.getString(cursor.getColumnIndex("title"));
                        String createTime = cursor.getString(cursor.getColumnIndex("time"));
                        int id = cursor.getInt(cursor.getColumnIndex("id"));
                        // Type 1 marks a bookmark, shown on the first card.
                        FavoritesFragment.bookmarks.add(new BookmarkItem(title, url, createTime, id, 1));
                    } while (cursor.moveToNext());
                }
                cursor.close();
                db.close();
                // notifyDataSetChanged rebinds every row, which also reapplies the edit-mode
                // buttons.
                FavoritesFragment.favoritesAdapter.notifyDataSetChanged();

                dialog.cancel();
            }
        });

        android.view.WindowManager.LayoutParams layoutParams = ViewUtils.createLayoutParams(dialog, layout, 80);
        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT: full width, height fitted to the layout.
        layoutParams.width = -1;
        layoutParams.height = -2;
        ViewUtils.showDialog(dialog, layoutParams);
    }
}
