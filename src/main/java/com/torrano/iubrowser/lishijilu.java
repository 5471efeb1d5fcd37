/*
 * Lists browsing history from the "lishi" table of myiusql.db, newest id first, in a vertical
 * RecyclerView. onCreate reads every row into the static records list and wraps that list in a
 * static HistoryAdapter, so both are shared across instances and outlive the activity. The
 * floating button opens a bottom confirm sheet whose button is wired to ClearHistoryListener with
 * this activity and that dialog.
 */
package com.torrano.iubrowser;

import android.app.Dialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.torrano.iu.R;

import app.browser.ui.AppDatabaseHelper;
import app.browser.ui.ClearHistoryListener;
import app.browser.ui.HistoryAdapter;
import app.browser.ui.HistoryItem;

import app.common.util.view.ViewUtils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class lishijilu extends AppCompatActivity {
    /**
     * Cleared at the start of each onCreate, so reopening the screen refills the list instead of
     * adding duplicate rows.
     */
    public static List<HistoryItem> records = new ArrayList<>();
    public AppDatabaseHelper dbHelper;
    public static HistoryAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lishijilu);

        dbHelper = new AppDatabaseHelper(lishijilu.this, "myiusql.db", null);
        getSupportActionBar().hide();

        // 查询数据库获取历史记录
        records.clear();
        SQLiteDatabase db = dbHelper.getWritableDatabase();


        // Sorting by "id desc" puts the row with id 12 before the row with id 11, so the most
        // recently inserted rows come first.
        Cursor cursor2 = db.query("lishi", null, null, null, null, null,"id desc");
        if (cursor2.moveToFirst()) {
            do {
                // 遍历Cursor对象
                String url = cursor2.getString(cursor2.getColumnIndex("url"));
                String title = cursor2.getString(cursor2.getColumnIndex("title"));
                String time = cursor2.getString(cursor2.getColumnIndex("time"));
                int id = cursor2.getInt(cursor2.getColumnIndex("id"));
                int pdtupian = cursor2.getInt(cursor2.getColumnIndex("pdtupian"));

                // 转化为 InputStream
                byte[] imageData = cursor2.getBlob(cursor2.getColumnIndex("tupian"));
                // The row must hold a non-null tupian blob, because ByteArrayInputStream throws on
                // a null array.
                InputStream inputStream = new ByteArrayInputStream(imageData);
                records.add(new HistoryItem(title, url, time, id, inputStream,pdtupian));


            } while (cursor2.moveToNext());
        }
        // The cursor is closed once all rows are copied into HistoryItem objects.
        cursor2.close();

        RecyclerView rc = findViewById(R.id.rec历史记录);
        LinearLayoutManager layoutManager = new LinearLayoutManager(lishijilu.this, RecyclerView.VERTICAL, false);

        rc.setLayoutManager(layoutManager);

        // The adapter wraps the same static list, so later changes to records are seen through
        // this adapter.
        adapter = new HistoryAdapter(records);
        rc.setAdapter(adapter);

        FloatingActionButton 清楚所有 = findViewById(R.id.清楚所有);
        清楚所有.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog is built on every tap; its width and height are set on the window
                // attributes that are then passed to ViewUtils.showDialog.
                Dialog bottomDialog = new Dialog(lishijilu.this, R.style.BottomDialog);
                LinearLayout contentView = (LinearLayout) LayoutInflater.from(lishijilu.this).inflate(R.layout.shanchu, null);
                ((Button) contentView.findViewById(R.id.d确定清除)).setOnClickListener(new ClearHistoryListener(lishijilu.this, bottomDialog));

                bottomDialog.setContentView(contentView);
                bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
                bottomDialog.getWindow().getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;
                bottomDialog.getWindow().getAttributes().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                ViewUtils.showDialog(bottomDialog, bottomDialog.getWindow().getAttributes());

            }
        });


    }


}
