/*
 * Long-click handler for a user-agent row that opens a bottom confirmation dialog. On confirm, it
 * reads the holder's adapter position at that moment. The entry whose url is moren cannot be
 * deleted and shows a toast saying the default entry cannot be removed. For any other entry, it
 * deletes the row from the ua table, removes the item from the adapter's list, refreshes the list
 * and shows a toast. The dialog is cancelled after either outcome.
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
import android.widget.Toast;

import com.torrano.iu.R;
import app.browser.util.helpers.ViewUtils;

public class UaDeleteListener implements View.OnLongClickListener {
    public final UaListAdapter adapter;
    public final UaListAdapter.UaViewHolder holder;
    public final ViewGroup parent;

    public UaDeleteListener(UaListAdapter adapter, UaListAdapter.UaViewHolder holder, ViewGroup parent) {
        this.adapter = adapter;
        this.holder = holder;
        this.parent = parent;
    }

    @Override
    public boolean onLongClick(View view) {
        Dialog dialog = new Dialog(adapter.context, R.style.BottomDialog);
        LinearLayout root = (LinearLayout) LayoutInflater.from(adapter.context).inflate(R.layout.shanchu, null);
        Button button = root.findViewById(R.id.d确定清除);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the button is pressed, not at the long click, so it
                // matches the list as it stands on confirm.
                int position = holder.getAdapterPosition();
                final FolderItem item = adapter.items.get(position);
                // The entry with url moren stays in both the table and the list.
                if (item.url.equals("moren")) {
                    Toast.makeText(parent.getContext(), "默认ua无法删除", Toast.LENGTH_SHORT).show();
                } else {
                    AppDatabaseHelper dbHelper = new AppDatabaseHelper(view.getContext(), "myiusql.db", null);
                    SQLiteDatabase db = dbHelper.getWritableDatabase();
                    // Deletes by id, then applies the same change to the in-memory list so the
                    // view updates without reloading from the database.
                    db.delete("ua","id=?",new String[]{item.id+""});
                    adapter.items.remove(position);
                    adapter.notifyDataSetChanged();
                    Toast.makeText(parent.getContext(), "已删除", Toast.LENGTH_SHORT).show();

                }
                dialog.cancel();

            }
        });

        // Content and gravity are set before the attributes are read, so the width, height and dim
        // edits apply to this dialog's window.
        dialog.setContentView(root);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.dimAmount = 0.3f;
        ViewUtils.applyAttributesAndShow(dialog, params);

        // Returning true consumes the long click, so no ordinary click is performed on the same
        // press.
        return true;
    }
}
