/*
 * Opens a bottom dialog that lists search engines through an EngineAdapter. The list starts with a
 * fixed default entry with id -1, followed by every row of the "yinqing" table. The dialog is kept
 * in the static MainActivity.searchEngineDialog. Its add button cancels that dialog and opens a
 * second bottom dialog, whose button inserts the typed name and text as a new "yinqing" row. The
 * list is read only when the first dialog opens, so a new engine appears the next time this
 * handler runs.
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
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torrano.iu.R;
import com.torrano.iubrowser.MainActivity;

import java.util.ArrayList;

import app.common.util.view.ViewUtils;

public class SearchEngineClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public SearchEngineClickListener(MainActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        // 创建对话框
        MainActivity.searchEngineDialog = new Dialog(activity, R.style.BottomDialog);
        LinearLayout layout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.yinqingset, null);
        EditText editText1 = layout.findViewById(R.id.d文件名称a);
        EditText editText2 = layout.findViewById(R.id.d文件url);
        CardView cardView = layout.findViewById(R.id.weizhi);
        TextView textView = layout.findViewById(R.id.d文件);
        RecyclerView recyclerView = layout.findViewById(R.id.reccc搜索历史);
        
        // 加载数据
        ArrayList<FolderItem> items = new ArrayList<>();
        AppDatabaseHelper dbHelper = new AppDatabaseHelper(activity, "myiusql.db", null);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // The default entry goes first with id -1 and is not read from the table, so it is listed
        // even when the table is empty.
        items.add(new FolderItem("默认", "moren", -1));
        Cursor cursor = db.query("yinqing", null, null, null, null, null, null);
        // moveToFirst is false for an empty table, and then only the default entry is shown.
        if (cursor.moveToFirst()) {
            do {
                String name = cursor.getString(cursor.getColumnIndex("name"));
                String text = cursor.getString(cursor.getColumnIndex("text"));
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                items.add(new FolderItem(name, text, id));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(new EngineAdapter(items));
        
        // 设置按钮点击监听器
        Button btnAdd = layout.findViewById(R.id.d开始收藏);
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list dialog is cancelled before the entry dialog is built, so only one of
                // the two is on screen.
                MainActivity.searchEngineDialog.cancel();
                Dialog dialog = new Dialog(activity, R.style.BottomDialog);
                LinearLayout yinqingLayout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.xinyinqing, null);
                // These locals shadow the outer editText1 and editText2 and come from the new
                // entry layout. The insert therefore takes what the user typed in the entry
                // dialog.
                EditText editText1 = yinqingLayout.findViewById(R.id.d文件名称a);
                EditText editText2 = yinqingLayout.findViewById(R.id.d文件url);
                Button button = yinqingLayout.findViewById(R.id.d开始收藏);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppDatabaseHelper dbHelper = new AppDatabaseHelper(activity, "myiusql.db", null);
                        SQLiteDatabase db = dbHelper.getWritableDatabase();
                        ContentValues values = new ContentValues();
                        // Only the name and text columns are put into values before the insert.
                        ViewUtils.putText(editText1, values, "name");
                        ViewUtils.putText(editText2, values, "text");
                        // Nothing is refreshed after the insert. The new row is read the next time
                        // the list dialog opens.
                        db.insert("yinqing", null, values);
                        db.close();
                        dialog.cancel();
                    }
                });
                WindowManager.LayoutParams attrs = ViewUtils.createLayoutParams(dialog, yinqingLayout, Gravity.BOTTOM);
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, height of the content,
                // background dimmed to 30%.
                attrs.width = -1;
                attrs.height = -2;
                attrs.dimAmount = 0.3f;
                ViewUtils.showDialog(dialog, attrs);
            }
        });
        
        // 设置对话框布局和样式
        MainActivity.searchEngineDialog.setContentView(layout);
        // The list dialog gets the same window setup as the entry dialog, done inline, and the
        // attributes are applied before show.
        MainActivity.searchEngineDialog.getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams attrs = MainActivity.searchEngineDialog.getWindow().getAttributes();
        attrs.width = -1;
        attrs.height = -2;
        attrs.dimAmount = 0.3f;
        MainActivity.searchEngineDialog.getWindow().setAttributes(attrs);
        MainActivity.searchEngineDialog.show();
    }
}
