/*
 * On a long press, opens a bottom dialog built from R.layout.shanchu. The dialog's confirm button
 * deletes the pressed engine from the "yinqing" table and from the adapter's list. An entry whose
 * url is "moren" is refused with a toast instead. The dialog is cancelled after the confirm press
 * in either case.
 */
package app.browser.ui;

import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.torrano.iu.R;

import app.common.view.util.ViewUtils;

/**
 * EngineAdapter 的长按事件监听器，用于删除搜索引擎。
 */
public class EngineLongClickListener implements View.OnLongClickListener {
    public final EngineAdapter adapter;
    public final EngineAdapter.EngineHolder holder;
    public final ViewGroup parent;

    public EngineLongClickListener(EngineAdapter adapter, EngineAdapter.EngineHolder holder, ViewGroup parent) {
        this.adapter = adapter;
        this.holder = holder;
        this.parent = parent;
    }

    @Override
    public boolean onLongClick(View v) {
        // adapter.context is set in onCreateViewHolder, which has run for any holder that can be
        // long-pressed.
        Dialog dialog = new Dialog(adapter.context, R.style.BottomDialog);
        LinearLayout contentView = (LinearLayout) LayoutInflater.from(adapter.context).inflate(R.layout.shanchu, null);
        
        // 确定删除按钮的点击事件，封装在匿名内部类中
        contentView.findViewById(R.id.d确定清除).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v1) {
                // The position is read when confirm is pressed, so it matches the list as it
                // stands at that moment rather than at the long press.
                int pos = holder.getAdapterPosition();
                FolderItem item = adapter.engines.get(pos);
                
                if (item.url.equals("moren")) {
                    Toast.makeText(parent.getContext(), "默认引擎无法删除", Toast.LENGTH_SHORT).show();
                } else {
                    // The row is deleted by its id, bound as text; a new helper is opened and
                    // closed just for this delete.
                    SQLiteDatabase db = new AppDatabaseHelper(v1.getContext(), "myiusql.db", null).getWritableDatabase();
                    db.delete("yinqing", "id=?", new String[]{item.id + ""});
                    db.close();
                    // The list entry is removed only after the database delete;
                    // notifyDataSetChanged rebinds every row, so positions and check marks are
                    // redrawn.
                    adapter.engines.remove(pos);
                    adapter.notifyDataSetChanged();
                    Toast.makeText(parent.getContext(), "已删除", Toast.LENGTH_SHORT).show();
                }
                dialog.cancel();
            }
        });
        
        dialog.setContentView(contentView);
        // The bottom gravity, full width, content height and 0.3 dim set below are handed to
        // ViewUtils.showDialog together with the dialog.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.dimAmount = 0.3f;
        ViewUtils.showDialog(dialog, attributes);
        
        // Returning true consumes the long press, so the button's click listener does not also
        // fire.
        return true;
    }
}
