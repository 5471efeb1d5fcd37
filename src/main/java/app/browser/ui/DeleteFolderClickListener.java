/*
 * On a folder row click, opens a bottom confirmation dialog. Confirming deletes the folder's
 * shuqianjia row and every shuqian bookmark whose fenzu equals the folder id. It then removes the
 * row from FavoritesFragment's shared bookmarks list and refreshes that fragment's adapter.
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
import android.widget.TextView;

import com.torrano.iu.R;

import app.common.view.util.ViewUtils;

// 删除收藏夹被点击
public class DeleteFolderClickListener implements View.OnClickListener {
    public final BookmarkAdapter3 adapter;
    public final BookmarkAdapter3.BookmarkViewHolder holder;

    public DeleteFolderClickListener(BookmarkAdapter3 adapter, BookmarkAdapter3.BookmarkViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The same position indexes adapter.items here and FavoritesFragment.bookmarks inside the
        // confirm handler, so the two lists must hold rows in the same order.
        int position = holder.getAdapterPosition();
        BookmarkItem bookmark = adapter.items.get(position); // 直接通过外部类访问items

        // 确认删除弹窗
        Dialog dialog = new Dialog(adapter.context, R.style.BottomDialog);
        LinearLayout root = (LinearLayout) LayoutInflater.from(adapter.context).inflate(R.layout.shanchu, null);
        Button shanchu = root.findViewById(R.id.d确定清除);
        TextView messageView = root.findViewById(R.id.d文件名称ss);
        messageView.setText("确定删除收藏夹嘛？此操作不可恢复，收藏夹内的全部收藏都会同步删除，谨慎选择哦(⑅˃◡˂⑅)");
        shanchu.setOnClickListener(view -> {
            AppDatabaseHelper helper = new AppDatabaseHelper(view.getContext(), "myiusql.db", null);
            SQLiteDatabase db = helper.getWritableDatabase();
            // For folder id 7 there are two deletes: the shuqianjia row with id 7, then every
            // shuqian row with fenzu 7, so the folder's bookmarks go with it.
            db.delete("shuqianjia", "id=?", new String[]{bookmark.id+""});
            db.delete("shuqian", "fenzu=?", new String[]{bookmark.id+""});
            FavoritesFragment.bookmarks.remove(position); // 直接操作bookmarks集合
            FavoritesFragment.favoritesAdapter.notifyDataSetChanged();
            dialog.cancel();
        });
        WindowManager.LayoutParams attr = ViewUtils.createLayoutParams(dialog, root, Gravity.BOTTOM);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving a full-width sheet as tall as its
        // content over a 30% dim.
        attr.width = -1;
        attr.height = -2;
        attr.dimAmount = 0.3f;
        ViewUtils.showDialog(dialog, attr);
    }
}
