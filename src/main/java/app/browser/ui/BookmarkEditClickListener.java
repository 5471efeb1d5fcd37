/*
 * Edits one bookmark from the list in a centered dialog pre-filled with its title and URL. On
 * confirm it writes the edited title, the URL and the current time to that bookmark's row in
 * shuqian. It then reloads every shuqian row, newest time first, into the static
 * shoucangactivity.bookmarks list and notifies shoucangactivity.bookmarkAdapter. Because the write
 * sets the time to now, the edited bookmark is first after the reload.
 */
package app.browser.ui;

import android.app.Dialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.torrano.iu.R;
import com.torrano.iubrowser.shoucangactivity;

import app.common.support.util.ViewUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BookmarkEditClickListener implements View.OnClickListener {

    public final BookmarkAdapter2 adapter;
    public final BookmarkAdapter2.BookmarkViewHolder holder;

    public BookmarkEditClickListener(BookmarkAdapter2 adapter, BookmarkAdapter2.BookmarkViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The position is read when the edit button is clicked, so the dialog edits whatever row
        // the holder shows at that moment.
        final int position = holder.getAdapterPosition();
        final HistoryItem bookmark = adapter.bookmarks.get(position);

        final Dialog dialog = new Dialog(v.getContext(), R.style.BottomDialog);
        LinearLayout root = (LinearLayout) LayoutInflater.from(v.getContext()).inflate(R.layout.shoucang, null);
        EditText titleEdit = root.findViewById(R.id.d文件名称a);
        final EditText urlEdit = root.findViewById(R.id.d文件url);
        titleEdit.setText(bookmark.title);
        urlEdit.setText(bookmark.url);
        
        Button editButton = root.findViewById(R.id.d开始收藏);
        editButton.setText("确认更改");
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //数据更新
                AppDatabaseHelper dbHelper = new AppDatabaseHelper(v.getContext(), "myiusql.db", null);
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                ContentValues values = new ContentValues();
                ViewUtils.putEditText(titleEdit, values, "title");
                values.put("url", urlEdit.getText().toString());
                // The time is stored as text in yyyy-MM-dd HH:mm:ss form; strings in that form
                // sort in date order, which the "time desc" query below relies on.
                java.util.Date date = new Date();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                values.put("time", sdf.format(date));
                // Only the row whose id equals bookmark.id changes; the id is turned into a string
                // for the placeholder.
                db.update("shuqian", values, "id=?", new String[] { ViewUtils.joinInt(new StringBuilder(), bookmark.id, "") });
                
                //数据添加
                shoucangactivity.bookmarks.clear();
                Cursor cursor = db.query("shuqian", null, null, null, null, null, "time desc");
                if (cursor.moveToFirst()) {
                    do {
                        String url = cursor.getString(cursor.getColumnIndex("url"));
                        String title = cursor.getString(cursor.getColumnIndex("title"));
                        String time = cursor.getString(cursor.getColumnIndex("time"));
                        int id = cursor.getInt(cursor.getColumnIndex("id"));
                        // Reloaded items carry no image stream and a flag of -1; only title, URL,
                        // time and id are read from each row.
                        shoucangactivity.bookmarks.add(new HistoryItem(title, url, time, id, null, -1));

                    } while (cursor.moveToNext());
                    cursor.close();
                }
                
                // The adapter is notified only after the list is fully rebuilt, and then the
                // dialog closes.
                shoucangactivity.bookmarkAdapter.notifyDataSetChanged();
                dialog.cancel();
            }
        });
        dialog.setContentView(root);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        ViewUtils.applyAndShow(dialog, lp);
    }
}
