/*
 * Opens a bottom dialog for editing a bookmark's title, URL and folder. A tap on the location card
 * shows or hides a two-row horizontal grid of folders. The grid starts with two fixed entries, ids
 * -1 and -100, followed by every row of shuqianjia, shown through SearchHistoryAdapter.
 * SwitchState.STATE_ON records whether the grid is open. On save, any SwitchState.STATE_OFF value
 * other than -2 is written as the new fenzu, while -2 leaves the folder as it is. Confirming
 * updates the shuqian row with a fresh timestamp, then rebuilds FavoritesFragment2.bookmarkList
 * and refreshes its adapter.
 */
package app.browser.ui;

import android.app.Dialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.torrano.iu.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.common.view.util.ViewUtils;

public class EditBookmarkClickListener3 implements View.OnClickListener {
        public final BookmarkAdapter adapter;
        public final BookmarkAdapter.BookmarkViewHolder holder;

        public EditBookmarkClickListener3(BookmarkAdapter adapter, BookmarkAdapter.BookmarkViewHolder holder) {
            this.adapter = adapter;
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            // The position is read at click time, so it matches the row the holder shows now.
            int position = holder.getPosition();
            final BookmarkItem item = adapter.items.get(position);
            final Dialog dialog = new Dialog(v.getContext(),R.style.BottomDialog);
            LinearLayout root = (LinearLayout) LayoutInflater.from(v.getContext())
                    .inflate(R.layout.xinshoucang, null);
            final EditText nameEdit = (EditText) root.findViewById(R.id.d文件名称a);
            final EditText urlEdit = (EditText) root.findViewById(R.id.d文件url);
            CardView weizhi =(CardView) root.findViewById(R.id.weizhi);
            // These static fields end up pointing at the views of whichever dialog was opened
            // last.
            BookmarkAdapter.titleLabel = (TextView) root.findViewById(R.id.d文件);
            BookmarkAdapter.titleLabel.setText("更改位置");
            BookmarkAdapter.recyclerView = (RecyclerView) root.findViewById(R.id.reccc搜索历史);
            // Resetting both before the listeners are set means the first card tap opens the grid.
            // A save with no other value written keeps the bookmark's current folder.
            SwitchState.STATE_ON = 1;
            SwitchState.STATE_OFF = -2;
            weizhi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each tap flips the state: 1 becomes 0 and shows the grid; the next tap turns
                    // 0 back into 1 and hides it.
                    if (SwitchState.STATE_ON == 1) {
                        SwitchState.STATE_ON = 0;
                        BookmarkAdapter.recyclerView.setVisibility(View.VISIBLE);

                        List<FolderItem> mData2 = new ArrayList<FolderItem>();
                        // The context comes from the view that opened the dialog, not from the
                        // card being tapped.
                        AppDatabaseHelper sqLiteHelper = new AppDatabaseHelper(v.getContext(), "myiusql.db", null);
                        SQLiteDatabase sqLiteDatabase = sqLiteHelper.getWritableDatabase();
                        // The fixed entries are added before the table rows, so ids -1 and -100
                        // always sit at positions 0 and 1 of the grid.
                        FolderItem defaultFolder = new FolderItem("默认收藏夹", "", -1);
                        mData2.add(defaultFolder);
                        FolderItem homeFolder = new FolderItem("IU浏览器主页", "", -100);
                        mData2.add(homeFolder);

                        Cursor cursor = sqLiteDatabase.query("shuqianjia", null, null, null, null, null, null);
                        if (cursor.moveToFirst()) {
                            do {
                                String title = cursor.getString(cursor.getColumnIndex("title"));
                                int id = cursor.getInt(cursor.getColumnIndex("id"));
                                FolderItem folder = new FolderItem(title, "", id);
                                mData2.add(folder);
                            } while (cursor.moveToNext());
                        }
                        cursor.close();
                        // The database is closed before the grid is filled; the list already holds
                        // each folder's title and id.
                        sqLiteDatabase.close();

                        RecyclerView recyclerView = (RecyclerView) root.findViewById(R.id.reccc搜索历史);
                        // With HORIZONTAL orientation the span count gives rows, so the folders
                        // are laid out in 2 rows that scroll sideways.
                        StaggeredGridLayoutManager sgm = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL);
                        recyclerView.setLayoutManager(sgm);


                        SearchHistoryAdapter mAdapter = new SearchHistoryAdapter(mData2, 1);
                        recyclerView.setAdapter(mAdapter);
                    } else {
                        SwitchState.STATE_ON = 1;
                        // Hiding the grid leaves SwitchState.STATE_OFF as it is, so a folder
                        // picked before hiding is still saved.
                        BookmarkAdapter.recyclerView.setVisibility(View.GONE);
                    }
                }
            });

            // The fields are filled from the item, so an unedited field keeps its old value in the
            // update.
            nameEdit.setText(item.title);
            urlEdit.setText(item.url);

            Button yesButton = (Button) root.findViewById(R.id.d开始收藏);
            yesButton.setText("确认更改");
            yesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    AppDatabaseHelper sqLiteHelper = new AppDatabaseHelper(view.getContext(), "myiusql.db", null);
                    SQLiteDatabase sqLiteDatabase = sqLiteHelper.getWritableDatabase();

                    ContentValues contentValues = new ContentValues();
                    ViewUtils.putField(nameEdit, contentValues,"title");
                    ViewUtils.putField(urlEdit,contentValues,"url");
                    // -2 means no folder was chosen; any other value, such as -1 for the default
                    // folder, becomes the bookmark's fenzu.
                    if(SwitchState.STATE_OFF != -2){
                        contentValues.put("fenzu", SwitchState.STATE_OFF);
                    }

                    Date now = new Date();
                    // The timestamp uses the device's default time zone in the pattern yyyy-MM-dd
                    // HH:mm:ss.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String date = dateFormat.format(now);
                    contentValues.put("time", date);
                    // Only the row whose id equals item.id changes; if no row matches, nothing is
                    // written, but the list below is still rebuilt.
                    sqLiteDatabase.update("shuqian",contentValues,"id=?",new String[]{item.id+""});

                    // The list is cleared and refilled in order: every folder first as type 2 with
                    // empty URL and time, then the bookmarks of folder -1 as type 1. A bookmark
                    // moved to another folder therefore drops out of this list.
                    FavoritesFragment2.bookmarkList .clear();
                    Cursor cursor = sqLiteDatabase.query("shuqianjia", null, null, null, null, null, null);
                    if (cursor.moveToFirst()) {
                        do {
                            String title = cursor.getString(cursor.getColumnIndex("title"));
                            int id2 = cursor.getInt(cursor.getColumnIndex("id"));
                            FavoritesFragment2.bookmarkList .add(new BookmarkItem(title, "", "", id2,2));
                        } while (cursor.moveToNext());
                    }
                    cursor.close();


                    Cursor cursor2 = sqLiteDatabase.query("shuqian", null, "fenzu=?",new String[]{"-1"}, null, null, null);
                    if (cursor2.moveToFirst()) {
                        do {
                            String url = cursor2.getString(cursor2.getColumnIndex("url"));
                            String title = cursor2.getString(cursor2.getColumnIndex("title"));
                            String time = cursor2.getString(cursor2.getColumnIndex("time"));
                            int id2 = cursor2.getInt(cursor2.getColumnIndex("id"));
                            FavoritesFragment2.bookmarkList .add(new BookmarkItem(title, url, time, id2,1));
                        } while (cursor2.moveToNext());
                    }
                    cursor2.close();
                    // The database is closed only after both queries, since both cursors read from
                    // it.
                    sqLiteDatabase.close();


                    //刷新整个recycler
                    FavoritesFragment2.adapter.notifyDataSetChanged();
                    dialog.cancel();
                }
            });

            // The content view is set first so the window exists; the gravity and size are then
            // applied to its attributes before the dialog is shown. This dialog sets no dim
            // amount.
            dialog.setContentView(root); // 设置dialog的布局
            dialog.getWindow().setGravity(Gravity.BOTTOM); // 设置窗口位置
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes(); // 获取窗口属性
            params.width = ViewGroup.LayoutParams.MATCH_PARENT; // 设置宽度
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 设置高度
            ViewUtils.showDialog(dialog,params);




        }
    }
