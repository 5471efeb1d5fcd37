/*
 * Opens a bottom dialog to rename the folder (type 2) item on the clicked row, with the text field
 * prefilled from the item's title. Confirming writes the new title into the "shuqianjia" row with
 * the item's id. It then rebuilds FavoritesFragment2.bookmarkList the same way
 * AddBookmarkClickListener does, with folders first as type 2 and then "shuqian" rows with fenzu
 * "-1" as type 1, and refreshes the shared adapter. The item is captured when the dialog opens, so
 * its id is the one used on confirm even if the list changes in between.
 */
package app.browser.ui;

import android.app.Dialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.torrano.iu.R;

import app.core.util.view.ViewUtils;

public class EditBookmarkClickListener implements View.OnClickListener {
    public EditBookmarkClickListener(BookmarkAdapter bookmarkAdapter, BookmarkAdapter.BookmarkViewHolder holder) {
        this.bookmarkAdapter = bookmarkAdapter;
        this.holder = holder;
    }

    @Override
    public void onClick(final View vi)
    {
        // The position is read once, at the moment the dialog opens.
        final int position = holder.getAdapterPosition();
        final BookmarkItem item=  bookmarkAdapter.items.get(position);  // 获取当前项的数据

        final Dialog dialog = new Dialog(vi.getContext() , R.style.BottomDialog);
        // The layout is inflated without a parent; its size is set later through the dialog's
        // window attributes.
        LinearLayout dialog_root = (LinearLayout) LayoutInflater.from(vi.getContext()).inflate(R.layout.xinshoucangjia, null);
        final EditText ed = dialog_root.findViewById(R.id.ed1);
        Button queding = dialog_root.findViewById(R.id.queding);
        ed.setText(item.title);

        // The shared layout's button gets a different label for the rename case.
        queding.setText("确认更改");
        queding.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View view)
                {
                    // Each confirm opens its own writable handle, which is closed after the list
                    // is rebuilt.
                    SQLiteDatabase sqLiteDatabase = new AppDatabaseHelper(view.getContext(), "myiusql.db", null).getWritableDatabase();
                    ContentValues contentValues = new ContentValues();
                    ViewUtils.putText(ed, contentValues, "title");
                    // Only the title column changes; the row is matched on the id of the item
                    // captured at open time.
                    sqLiteDatabase.update("shuqianjia", contentValues, "id=?", new String[]{item.id+""});
                    // The list is cleared before requerying, so it ends up mirroring the current
                    // tables, with folders first.
                    FavoritesFragment2.bookmarkList.clear();
                    Cursor fenzucursor = sqLiteDatabase.query("shuqianjia", null, null, null, null, null, null);
                    if (fenzucursor.moveToFirst()) {
                        do {
                            String fenzuname = fenzucursor.getString(fenzucursor.getColumnIndex("title"));
                            int fenzuid = fenzucursor.getInt(fenzucursor.getColumnIndex("id"));
                            FavoritesFragment2.bookmarkList.add(new BookmarkItem(fenzuname, "", "", fenzuid, 2));
                        } while (fenzucursor.moveToNext());
                        fenzucursor.close();
                    }
                    //查询收藏夹
                    fenzucursor = sqLiteDatabase.query("shuqian", null, "fenzu=?", new String[]{"-1"}, null, null, null);
                    if (fenzucursor.moveToFirst()) {
                        do {
                            String fenzuurl = fenzucursor.getString(fenzucursor.getColumnIndex("url"));
                            String fenzuname = fenzucursor.getString(fenzucursor.getColumnIndex("title"));
                            String fenzutime = fenzucursor.getString(fenzucursor.getColumnIndex("time"));
                            int fenzuid = fenzucursor.getInt(fenzucursor.getColumnIndex("id"));

                            FavoritesFragment2.bookmarkList.add(new BookmarkItem(fenzuname, fenzuurl, fenzutime, fenzuid, 1));
                        } while (fenzucursor.moveToNext());
                    }
                    fenzucursor.close();
                    sqLiteDatabase.close();
                    FavoritesFragment2.adapter.notifyDataSetChanged();
                    dialog.cancel();
                }
            });

        // The layout parameters come anchored to the bottom; width is then set to fill the screen
        // and height to fit the content before the dialog is shown.
        WindowManager.LayoutParams lp = ViewUtils.createLayoutParams(dialog, dialog_root, Gravity.BOTTOM);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        ViewUtils.showDialog(dialog, lp);
    }

    public final BookmarkAdapter.BookmarkViewHolder holder;
    public final BookmarkAdapter bookmarkAdapter;
}
