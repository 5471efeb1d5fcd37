/*
 * Deletes a bookmark folder after the user confirms in a bottom dialog. A click reads the row
 * under the holder, builds the dialog and shows it. Confirming removes the folder's row from table
 * shuqianjia and every bookmark whose fenzu equals that folder's id from shuqian. It then drops
 * the row from FavoritesFragment2.bookmarkList and refreshes FavoritesFragment2.adapter.
 */
package app.browser.ui;

import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrano.iu.R;

import app.common.view.util.ViewUtils;

public class DeleteClickListener implements View.OnClickListener {
        public final BookmarkAdapter adapter;
        public final BookmarkAdapter.BookmarkViewHolder holder;

        public DeleteClickListener(BookmarkAdapter adapter, BookmarkAdapter.BookmarkViewHolder holder) {
            this.adapter = adapter;
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {

            // The position is read when the click happens, not when the listener is made, so it
            // follows the holder after it is rebound to another row.
            int position = holder.getPosition();

            // The item is captured here, so the confirm button deletes by this item's id even if
            // the list changes while the dialog is open.
            final BookmarkItem item = adapter.items.get(position);
            final Dialog dialog = new Dialog(adapter.context,R.style.BottomDialog);
            LinearLayout root = (LinearLayout) LayoutInflater.from(adapter.context)
                    .inflate(R.layout.shanchu, null);
            Button yesButton = (Button) root.findViewById(R.id.d确定清除);
            TextView messageView = root.findViewById(R.id.d文件名称ss);
            messageView.setText("确定删除收藏夹嘛？此操作不可恢复，收藏夹内的全部收藏都会同步删除，谨慎选择哦(⑅˃◡˂⑅)");
            yesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    AppDatabaseHelper sqLiteHelper = new AppDatabaseHelper(view.getContext(), "myiusql.db", null);
                    SQLiteDatabase sqLiteDatabase = sqLiteHelper.getWritableDatabase();
                    // The folder row goes first, then its bookmarks; both match on item.id turned
                    // into a string. A folder with no bookmarks makes the second delete a no-op.
                    sqLiteDatabase.delete("shuqianjia","id=?",new String[]{item.id+""});
                    sqLiteDatabase.delete("shuqian","fenzu=?",new String[]{item.id+""});

                    // The position from the first click is used here, so the list entry at that
                    // index is the one removed.
                    FavoritesFragment2.bookmarkList.remove(position);


                    //刷新整个recycler
                    FavoritesFragment2.adapter.notifyDataSetChanged();
                    dialog.cancel();
                }
            });


            // ViewUtils builds the window parameters; they are changed before showDialog so the
            // sheet spans the full width, wraps its content and dims the screen behind it to 30%.
            WindowManager.LayoutParams params = ViewUtils.createLayoutParams(dialog,root,Gravity.BOTTOM); // 获取窗口属性
            params.width = ViewGroup.LayoutParams.MATCH_PARENT; // 设置宽度
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 设置高度
            params.dimAmount = 0.3F;
            ViewUtils.showDialog(dialog,params);




        }
    }
