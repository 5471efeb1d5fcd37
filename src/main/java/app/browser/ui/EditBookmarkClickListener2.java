/*
 * Opens a bottom dialog for editing one bookmark's title, URL and folder. A location card toggles
 * a two-row horizontal list of folders: the default -1, a home entry -100, then each shuqianjia
 * row. The confirm button writes the edits to shuqian and rebuilds FavoritesFragment.bookmarks for
 * the group currently shown. State passes through static fields. SwitchState.STATE_ON tracks
 * whether the list is open, SwitchState.STATE_OFF is read as the new fenzu, and
 * BookmarkAdapter3.headerView and recyclerView point at this dialog's views.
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

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.torrano.iu.R;

import app.common.view.util.ViewUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

// 编辑收藏被点击
public class EditBookmarkClickListener2 implements View.OnClickListener {
    public final BookmarkAdapter3 adapter;
    public final BookmarkAdapter3.BookmarkViewHolder holder;

    public EditBookmarkClickListener2(BookmarkAdapter3 adapter, BookmarkAdapter3.BookmarkViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The bookmark is looked up once at open time; the confirm lambda keeps it for its id.
        int position = holder.getAdapterPosition();
        BookmarkItem bookmark = adapter.items.get(position); // 复用外部adapter的items
        Dialog dialog = new Dialog(v.getContext(), R.style.BottomDialog);
        LinearLayout v1 = (LinearLayout) LayoutInflater.from(v.getContext()).inflate(R.layout.xinshoucang, null);
        EditText dname = v1.findViewById(R.id.d文件名称a);
        EditText durl = v1.findViewById(R.id.d文件url);
        CardView locationCard = v1.findViewById(R.id.weizhi);
        // These static fields are reassigned on every open, so they refer to the views of the
        // dialog opened last.
        BookmarkAdapter3.headerView = v1.findViewById(R.id.d文件);
        BookmarkAdapter3.headerView.setText("更改位置");
        BookmarkAdapter3.recyclerView = v1.findViewById(R.id.reccc搜索历史);
        // Reset on each open. STATE_ON 1 means the list is hidden, so the first card tap opens it.
        // STATE_OFF -2 is the no-folder-picked value checked on confirm, so a pick made in an
        // earlier dialog is not applied here.
        SwitchState.STATE_ON=1;
        SwitchState.STATE_OFF=-2;
        locationCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SwitchState.STATE_ON ==1){
                SwitchState.STATE_ON =0;
                BookmarkAdapter3.recyclerView.setVisibility(View.VISIBLE);// 显示收藏夹列表

                // The list is re-queried on each open, so folders added meanwhile appear, and the
                // two fixed entries always come first.
                ArrayList<FolderItem> folders = new ArrayList<>();
                AppDatabaseHelper helper = new AppDatabaseHelper(v.getContext(), "myiusql.db", null);
                SQLiteDatabase db = helper.getWritableDatabase();
                FolderItem bean = new FolderItem("默认收藏夹", "", -1);
                folders.add(bean);
                FolderItem bean1 = new FolderItem("IU浏览器主页", "", -100);
                folders.add(bean1);
                Cursor cursor = db.query("shuqianjia", null, null, null, null, null, null); // 查询收藏夹
                if (cursor.moveToFirst()) {
                    do {
                        String title = cursor.getString(cursor.getColumnIndex("title"));
                        int groupId = cursor.getInt(cursor.getColumnIndex("id"));
                        FolderItem bean2 = new FolderItem(title, "", groupId);
                        folders.add(bean2);
                    } while (cursor.moveToNext());
                }
                cursor.close();
                db.close();
                RecyclerView rec = v1.findViewById(R.id.reccc搜索历史);
                // Two rows that scroll horizontally.
                StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL);
                // Passes 2 as the adapter's second argument, where ToggleHistoryListener passes 4.
                SearchHistoryAdapter folderAdapter = new SearchHistoryAdapter(folders,2);
                rec.setLayoutManager(layoutManager);
                rec.setAdapter(folderAdapter);}
                else{
                    // Hiding sets STATE_ON back to 1, so the next tap reloads the list from the
                    // database.
                    SwitchState.STATE_ON=1;
                    BookmarkAdapter3.recyclerView.setVisibility(View.GONE); // 隐藏收藏夹列表
                }
            }
        });
        dname.setText(bookmark.title);
        durl.setText(bookmark.url);
        Button tg = v1.findViewById(R.id.d开始收藏);
        tg.setText("确认更改");
        tg.setOnClickListener(view -> {
            AppDatabaseHelper helper = new AppDatabaseHelper(view.getContext(), "myiusql.db", null);
            SQLiteDatabase db = helper.getWritableDatabase();
            ContentValues values = new ContentValues();
            ViewUtils.putText(dname, values, "title");
            ViewUtils.putText(durl, values, "url");
            // fenzu is written only when STATE_OFF has changed from -2; otherwise the bookmark
            // keeps its current folder.
            if (SwitchState.STATE_OFF != -2){values.put("fenzu", SwitchState.STATE_OFF);
            }
            Date currentTime = new Date();// 时间
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // The time column is overwritten with the edit time, in the same format used for
            // download rows.
            values.put("time", formatter.format(currentTime));
            db.update("shuqian",values,"id=?",new String[]{bookmark.id+""});

            // The shared list is reloaded only for currentGroup, so a bookmark moved to another
            // folder drops out of it. At the root (-1) the folders come first, as FavoritesLoader lists them.
            FavoritesFragment.bookmarks.clear();
            if (FavoritesFragment.currentGroup == -1) {
                Cursor folders = db.query("shuqianjia", null, null, null, null, null, null);
                while (folders.moveToNext()) {
                    // Folder rows carry empty url and time and type 2; the bookmark rows added
                    // below use type 1.
                    FavoritesFragment.bookmarks.add(new BookmarkItem(folders.getString(folders.getColumnIndex("title")), "", "", folders.getInt(folders.getColumnIndex("id")), 2));
                }
                folders.close();
            }
            // Only bookmarks whose fenzu equals currentGroup are listed; with currentGroup -1 that
            // means bookmarks in the default folder, after the folders.
            Cursor cursor = db.query("shuqian",null,"fenzu=?",new String[]{FavoritesFragment.currentGroup+""},null,null,null);
            if (cursor.moveToFirst()) {
                do {
                    String url = cursor.getString(cursor.getColumnIndex("url"));
                    String title = cursor.getString(cursor.getColumnIndex("title"));
                    String time = cursor.getString(cursor.getColumnIndex("time"));
                    int id = cursor.getInt(cursor.getColumnIndex("id"));
                    FavoritesFragment.bookmarks.add(new BookmarkItem(title, url, time, id, 1));
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
            FavoritesFragment.favoritesAdapter.notifyDataSetChanged();
            dialog.cancel();
        });
        // The content view is set before the window attributes are read and changed.
        dialog.setContentView(v1);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams attr = dialog.getWindow().getAttributes();
        // Full width and as tall as its content, anchored at the bottom.
        attr.width = WindowManager.LayoutParams.MATCH_PARENT;
        attr.height = WindowManager.LayoutParams.WRAP_CONTENT;
        ViewUtils.showDialog(dialog, attr);
    }
}
