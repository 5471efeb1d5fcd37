/*
 * Handles a long press on a favourite card by showing a small menu pinned to the card's screen
 * position, with edit and delete options. Edit opens a bottom sheet prefilled with the card's
 * title and url. Saving writes title, url, an optional folder id and a timestamp to that row of
 * the shuqian table in myiusql.db, rebuilds FavoritesFragment2.bookmarkList from the folder table
 * and ungrouped bookmarks, and reloads the home grid. Delete removes the row and the adapter
 * entry. The edit sheet resets static state shared with other classes:
 * SwitchState.STATE_ON/STATE_OFF and FavoriteCardAdapter.headerView/recyclerView.
 */
package app.browser.ui;

import android.annotation.SuppressLint;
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
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.common.util.outline.OutlineHelpers;

import com.torrano.iu.R;
import com.torrano.iubrowser.MainActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

// 收藏项长按监听器：编辑、删除
public class BookmarkLongClickListener implements View.OnLongClickListener {
    /**
     * The holder is kept instead of a position, so each option reads the card's current position
     * when it is tapped.
     */
    public final FavoriteCardAdapter.CardHolder holder;
    public final FavoriteCardAdapter adapter;

    public BookmarkLongClickListener(FavoriteCardAdapter adapter, FavoriteCardAdapter.CardHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View view) {
        Dialog pDialog = new Dialog(adapter.context, R.style.tanchu2);
        LinearLayout pview = (LinearLayout) LayoutInflater.from(adapter.context).inflate(R.layout.caidan, null);
        TextView editOption = pview.findViewById(R.id.te修改);
        TextView deleteOption = pview.findViewById(R.id.te删除);

        // Both options are made visible here, so the menu shows them whatever visibility the
        // caidan layout gives them.
        editOption.setVisibility(View.VISIBLE);
        deleteOption.setVisibility(View.VISIBLE);
        editOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pDialog.cancel();
                final int pos = holder.getPosition();
                final IconData item = adapter.items.get(pos);
                Dialog MzDialog = new Dialog(view.getContext(), R.style.BottomDialog);
                LinearLayout setsbwc2 = (LinearLayout) LayoutInflater.from(view.getContext()).inflate(R.layout.xinshoucang, null);
                EditText dFileName = setsbwc2.findViewById(R.id.d文件名称a);
                EditText dfileurl = setsbwc2.findViewById(R.id.d文件url);
                CardView weizhi = setsbwc2.findViewById(R.id.weizhi);
                weizhi.setVisibility(View.GONE);
                // These static fields now point at this sheet's views, so any other code reading
                // FavoriteCardAdapter.headerView or recyclerView works on the edit sheet from here
                // on.
                FavoriteCardAdapter.headerView = setsbwc2.findViewById(R.id.d文件);
                FavoriteCardAdapter.headerView.setText("更改位置");

                FavoriteCardAdapter.recyclerView = setsbwc2.findViewById(R.id.reccc搜索历史);
                // STATE_ON 1 means the folder list is hidden. STATE_OFF -2 means no folder is
                // chosen, and the save step writes fenzu only when STATE_OFF differs from -2.
                SwitchState.STATE_ON = 1;
                SwitchState.STATE_OFF = -2;

                weizhi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggles the folder list. From hidden (1) it loads folders from the
                        // database, shows them and sets 0. From shown (0) it hides them and sets
                        // 1.
                        if (SwitchState.STATE_ON == 1) {
                            SwitchState.STATE_ON = 0;

                            FavoriteCardAdapter.recyclerView.setVisibility(View.VISIBLE);
                            ArrayList<FolderItem> folders;
                            folders = new ArrayList<FolderItem>();
                            AppDatabaseHelper dbHelper = new AppDatabaseHelper(view.getContext(), "myiusql.db", null);
                            SQLiteDatabase db = dbHelper.getWritableDatabase();

                            // A fixed first entry with id -1 stands for the default folder; -1 is
                            // also the fenzu value the save step uses to find ungrouped bookmarks.
                            folders.add(new FolderItem("默认收藏夹", "", -1 ));


                            Cursor cursor = db.query("shuqianjia", null, null, null, null, null, null);
                            if (cursor.moveToFirst()) {
                                do {
                                    @SuppressLint("Range") String name = cursor.getString(cursor.getColumnIndex("title"));
                                    @SuppressLint("Range") int id = cursor.getInt(cursor.getColumnIndex("id"));

                                    folders.add(new FolderItem(name, "", id));

                                } while (cursor.moveToNext());
                            }
                            cursor.close();
                            db.close();


                            RecyclerView folderListView = setsbwc2.findViewById(R.id.reccc搜索历史);
                            folderListView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL));
                            folderListView.setAdapter(new SearchHistoryAdapter(folders, 1));

                        }else{
                            SwitchState.STATE_ON = 1;
                            FavoriteCardAdapter.recyclerView.setVisibility(View.GONE);
                        }
                    }
                });
                dFileName.setText(item.title);
                dfileurl.setText(item.url);
                Button dstart = setsbwc2.findViewById(R.id.d开始收藏);
                dstart.setText("确认更改");
                dstart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A fresh helper and writable database are opened for this save and closed
                        // only after the list has been rebuilt.
                        AppDatabaseHelper dbHelper = new AppDatabaseHelper(v.getContext(), "myiusql.db", null);
                        SQLiteDatabase db = dbHelper.getWritableDatabase();

                        ContentValues values = new ContentValues();
                        OutlineHelpers.putText(dFileName, values, "title");
                        OutlineHelpers.putText(dfileurl, values, "url");

                        if (SwitchState.STATE_OFF != -2){
                            values.put("fenzu", SwitchState.STATE_OFF);
                        }

                        Date now = new Date();
                        // Local time to the second with every field zero-padded, so the stored
                        // strings sort in time order.
                        SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        values.put("time", timeFormat.format(now));

                        // Only the row whose id equals the edited item's id is updated. If that
                        // row no longer exists, update changes nothing and the rebuild still runs.
                        db.update("shuqian",  values, "id=?", new String[]{OutlineHelpers.appendToString(new StringBuilder(), item.id, "")});

                        // The list is cleared and refilled with folders first (type 2, empty url
                        // and time), then bookmarks whose fenzu is -1 (type 1), so folders come
                        // before loose bookmarks.
                        FavoritesFragment2.bookmarkList.clear();
                        Cursor cursor2 = db.query("shuqianjia", null, null, null, null, null, null);
                        if (cursor2.moveToFirst()) {
                            do {
                                @SuppressLint("Range") String title = cursor2.getString(cursor2.getColumnIndex("title"));
                                @SuppressLint("Range") int id = cursor2.getInt(cursor2.getColumnIndex("id"));
                                FavoritesFragment2.bookmarkList.add(new BookmarkItem(title, "", "", id, 2));
                            } while (cursor2.moveToNext());
                        }
                        cursor2.close();

                        // Only bookmarks in the default folder (fenzu -1) join the list; bookmarks
                        // filed in other folders are left out.
                        Cursor cursor = db.query("shuqian", null, "fenzu=?", new String[]{"-1"}, null, null, null);
                        if (cursor.moveToFirst()) {
                            do {
                                @SuppressLint("Range") String url = cursor.getString(cursor.getColumnIndex("url"));
                                @SuppressLint("Range") String title = cursor.getString(cursor.getColumnIndex("title"));
                                @SuppressLint("Range") String time = cursor.getString(cursor.getColumnIndex("time"));
                                @SuppressLint("Range") int id = cursor.getInt(cursor.getColumnIndex("id"));
                                FavoritesFragment2.bookmarkList.add(new BookmarkItem(title, url, time, id, 1));
                            } while (cursor.moveToNext());
                        }
                        cursor.close();
                        db.close();
                        // The home grid is read again from shuqian, so the card shows the new title.
                        ((MainActivity) adapter.context).loadHomeData();
                        MzDialog.cancel();
                    }
                });
                MzDialog.setContentView(setsbwc2);
                MzDialog.getWindow().setGravity(Gravity.BOTTOM);
                WindowManager.LayoutParams MzDialogs = MzDialog.getWindow().getAttributes();
                // -1 is MATCH_PARENT and -2 is WRAP_CONTENT, giving a full-width sheet as tall as
                // its content, pinned to the bottom.
                MzDialogs.width = -1;
                MzDialogs.height = -2;
                OutlineHelpers.applyAndShow(MzDialog, MzDialogs);
            }
        });
        deleteOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Delete acts at once, with no confirmation: the database row goes first, then the
                // same position is dropped from adapter.items.
                final int pos = holder.getPosition();
                final IconData item = adapter.items.get(pos);
                AppDatabaseHelper dbHelper = new AppDatabaseHelper(view.getContext(), "myiusql.db", null);
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                db.delete("shuqian", "id=?", new String[]{OutlineHelpers.appendToString(new StringBuilder(), item.id, "")});
                db.close();
                adapter.items.remove(pos);
                // The list redraws through the static MainActivity.bookmarkAdapter, and the menu
                // closes only after the removal.
                MainActivity.bookmarkAdapter.notifyDataSetChanged();
                pDialog.cancel();
            }
        });
        pDialog.setContentView(pview);

        // With TOP|LEFT gravity, the x and y set below are offsets from the top-left, so the
        // card's screen coordinates place the menu at the card's corner.
        pDialog.getWindow().setGravity(Gravity.TOP | Gravity.LEFT);


        WindowManager.LayoutParams plp = pDialog.getWindow().getAttributes();
        plp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        plp.height = WindowManager.LayoutParams.WRAP_CONTENT;


        // getLocationOnScreen fills the array with the card's left and top in pixels. For example,
        // a card at (40, 600) puts the menu's corner at x 40, y 600.
        int[] location = new int[2];
        holder.cardView.getLocationOnScreen(location);
        int x = location[0]; // X坐标
        int y = location[1]; // Y坐标
        plp.x = x;
        plp.y = y;
        plp.dimAmount = 0.2f;
        OutlineHelpers.applyAndShow(pDialog, plp);
        // Returning false reports the long press to the view as not handled, even though the menu
        // is already showing.
        return false;
    }
}
