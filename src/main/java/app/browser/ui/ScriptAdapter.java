/*
 * Lists stored scripts from the SQLite table js, each as a HistoryEntry with a name, its code text
 * and an on/off switch. onCreateViewHolder attaches click and long-click listeners that receive
 * the adapter and holder. showEditDialog and showDeleteDialog open bottom dialogs that write to
 * the table. After each write, both dialogs reload the whole table into the bookmarks list,
 * refresh the adapter, and rebuild the static MainActivity.enabledScripts from rows whose pd
 * column is 0, so both lists match the database.
 */
package app.browser.ui;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torrano.iu.R;
import com.torrano.iubrowser.MainActivity;

import java.util.List;

public class ScriptAdapter extends RecyclerView.Adapter {
    /**
     * Taken from the parent in onCreateViewHolder; both dialog methods use it, so at least one
     * holder must have been created before either is called.
     */
    public Context context;

/**
 * Row views: the name text, the code text and the switch that reflects the entry's time value.
 */
public static class BookmarkViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView urlView;
        public Switch enabledSwitch;

        public BookmarkViewHolder(View itemView) {
            super(itemView);

            nameView = itemView.findViewById(R.id.js1);
            urlView = itemView.findViewById(R.id.js2);
            enabledSwitch = itemView.findViewById(R.id.jssw);

        }
    }

    // 定义数据集合
    public List<HistoryEntry> bookmarks;

    // 构造函数
    public ScriptAdapter(List<HistoryEntry> bookmarks) {
        // The list is held by reference; the dialogs clear and refill this same list, so a caller
        // holding it sees the reload.
        this.bookmarks = bookmarks;
    }


    @NonNull

    @Override

    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        this.context= parent.getContext();

        // 在这里实现item布局的inflate操作
        // 返回创建好的ViewHolder对象
        View view = LayoutInflater.from(context).inflate(R.layout.chajian_item, parent, false);
        BookmarkViewHolder holder = new BookmarkViewHolder(view);
        // Each of the five listeners gets the adapter and the holder rather than a fixed position,
        // so one holder serves whichever row it is bound to.
        holder.nameView.setOnLongClickListener(new HistoryLongClickListener(this, holder));
        holder.urlView.setOnLongClickListener(new ItemLongClickListener(this,holder));
        holder.enabledSwitch.setOnClickListener(new ToggleItemEnabledListener(this,holder));
        holder.nameView.setOnClickListener(new ListItemClick(this,holder));
        holder.urlView.setOnClickListener(new ListRowClick(this,holder));
        // 返回ViewHolder对象
        return holder;
    }



    @Override

    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {



            // 在这里更新item的UI

            BookmarkViewHolder viewHolder = (BookmarkViewHolder) holder;

            // 从数据集中获取对应position的对象

            HistoryEntry script = bookmarks.get(position);

            // 更新UI的显示效果

            viewHolder.nameView.setText(script.url);

            // The entry's url field holds the script name and title holds its code; the edit
            // dialog reads and writes them in the same roles.
            viewHolder.urlView.setText(script.title);
        // A time of 0 turns the switch on and any other value turns it off; both states are set
        // because holders are reused.
        if (script.time == 0) {
            viewHolder.enabledSwitch.setChecked(true);
        }else {viewHolder.enabledSwitch.setChecked(false);}


    }
    /**
     * Opens a bottom dialog prefilled with the item. Saving updates the row matching item.folderId.
     */
    public void showEditDialog( HistoryEntry item) {




        // Built on the adapter's context, which is the one from the latest onCreateViewHolder.
        Dialog dialogx = new Dialog(context,R.style.BottomDialog);



        // 加载自定义布局对象

        LayoutInflater mLayoutInflater = LayoutInflater.from(context);

        LinearLayout layout    = (LinearLayout) mLayoutInflater.inflate(R.layout.xinjs,null);

        // 获取Dialog布局中的控件

        final EditText         nameInput = layout.findViewById(R.id.d文件名称a);
        final   EditText   codeInput = layout.findViewById(R.id.d文件url);



        Button saveButton = layout.findViewById(R.id.d开始收藏);


         nameInput.setText(item.url);

         codeInput.setText(item.title);
        // 保存按钮的点击事件

        saveButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                // A new helper is opened on each save, against myiusql.db.
                AppDatabaseHelper dbHelper = new AppDatabaseHelper(context,"myiusql.db", null);
                // 1. 获取SQLiteDatabase对象

                SQLiteDatabase db = dbHelper.getWritableDatabase();



                // 2. 构造ContentValues对象，将数据封装到对象中。

                ContentValues values = new ContentValues();

                // The edited name and code go into the name and text columns of the js row whose
                // id equals item.folderId; if no row matches, nothing is written, but the reload
                // still runs.
                values.put("name", nameInput.getText().toString());
                values.put("text", codeInput.getText().toString());



                // 3. 执行数据库更新操作

                db.update("js",

                        values,

                        "id=?",

                        new String[]{item.folderId + ""});

                // The list is rebuilt from every row in query order, mapping name, text, id and pd
                // into a new HistoryEntry; an empty table leaves it empty.
                bookmarks.clear();
                Cursor cursor = db.query("js", null, null, null, null, null, null);

                if (cursor.moveToFirst()) {

                    do {

                        String name = cursor.getString(cursor.getColumnIndex("name"));

                        String code = cursor.getString(cursor.getColumnIndex("text"));

                        int id = cursor.getInt(cursor.getColumnIndex("id"));

                        int state = cursor.getInt(cursor.getColumnIndex("pd"));

                        bookmarks.add(new HistoryEntry(name, code, id, state));

                    } while (cursor.moveToNext());

                    cursor.close();

                }
                // Called after the refill so the RecyclerView redraws against the new list size.
                notifyDataSetChanged();
                // A second pass collects the code of only the rows with pd 0; for example, rows
                // with pd 0, 1, 0 leave two scripts enabled.
                MainActivity.enabledScripts.clear();
                Cursor cursor2 = db.query("js", null, null, null, null, null, null);

                if (cursor2.moveToFirst()) {

                    do {


                        String code = cursor2.getString(cursor2.getColumnIndex("text"));


                        int state = cursor2.getInt(cursor2.getColumnIndex("pd"));
                        if (state==0){


                            MainActivity.enabledScripts.add(code);

                        }

                    } while (cursor2.moveToNext());

                    cursor2.close();

                }


                // The toast and cancel run only after both reloads, so the dialog stays open if a
                // database call throws.
                Toast.makeText(context, "修改成功！",Toast.LENGTH_SHORT).show();


                dialogx.cancel();

            }

        });



        // Window settings are applied after setContentView: the sheet sits at the bottom, spans
        // the full width, fits its content and dims the screen behind it at 0.3.
        dialogx.setContentView(layout);
        Window dialogWindow = dialogx.getWindow();

        dialogWindow.setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        lp.width =WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;


        lp.dimAmount=0.3f;

        dialogx.getWindow().setAttributes(lp);
        dialogx.show();

    }
    /**
     * Deletes the row matching item.folderId, then reloads the list and enabledScripts the same way the
     * edit dialog does.
     */
    public void showDeleteDialog(  HistoryEntry item) {
        Dialog dialogx = new Dialog(context, R.style.BottomDialog);

        // 加载自定义布局对象
        LayoutInflater mLayoutInflater = LayoutInflater.from(context);
        LinearLayout layout    = (LinearLayout) mLayoutInflater.inflate(R.layout.shanchu, null);
        // 获取Dialog布局中的控件
        Button deleteButton = layout.findViewById(R.id.d确定清除);

        // 确定删除按钮的点击事件
        deleteButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Uses the clicked button's context here, while the toast below uses the adapter's
                // context.
                AppDatabaseHelper dbHelper = new AppDatabaseHelper(v.getContext(),"myiusql.db", null);
                // 1. 获取SQLiteDatabase对象并调用delete方法
                SQLiteDatabase db = dbHelper.getWritableDatabase();



                // 2. 执行删除操作
                db.delete("js",

                        "id=?",

                        new String[]{item.folderId + ""});

                bookmarks.clear();

                Cursor cursor = db.query("js", null, null, null, null, null, null);
                if (cursor.moveToFirst()) {
                    do {
                        String name = cursor.getString(cursor.getColumnIndex("name"));
                        String code = cursor.getString(cursor.getColumnIndex("text"));
                        int id = cursor.getInt(cursor.getColumnIndex("id"));
                        int state = cursor.getInt(cursor.getColumnIndex("pd"));
                        bookmarks.add(new HistoryEntry(name, code, id, state));
                    } while (cursor.moveToNext());
                }
                cursor.close();
                notifyDataSetChanged();
                MainActivity.enabledScripts.clear();
                Cursor cursor2 = db.query("js", null, null, null, null, null, null);

                if (cursor2.moveToFirst()) {

                    do {


                        String code = cursor2.getString(cursor2.getColumnIndex("text"));


                        int state = cursor2.getInt(cursor2.getColumnIndex("pd"));
                        if (state==0){


                            MainActivity.enabledScripts.add(code);

                        }

                    } while (cursor2.moveToNext());

                }
                cursor2.close();

                Toast.makeText(context, "已删除！", Toast.LENGTH_SHORT).show();
                // The dialog closes only after the delete and both reloads finish.
                dialogx.cancel();
            }
        });
        dialogx.setContentView(layout);
        Window dialogWindow = dialogx.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.dimAmount = 0.3f;
        dialogx.getWindow().setAttributes(lp);
        dialogx.show();
    }


    @Override

    public int getItemCount() {

        // Counts the current bookmarks list, which the dialogs refill in place.
        return bookmarks.size();

    }
}
