/*
 * Bookmark screen that loads every row of table "shuqian", newest time first, into a RecyclerView,
 * where a floating button flips a shared mode between 1 and 2. The list, the mode and the adapter
 * are static, so other classes can reach them without this instance. After each flip the adapter
 * is told that its whole data set changed, so every visible row is rebound.
 */
package com.torrano.iubrowser;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.torrano.iu.R;

import app.browser.ui.AppDatabaseHelper;
import app.browser.ui.BookmarkAdapter2;
import app.browser.ui.HistoryItem;

import java.util.ArrayList;
import java.util.List;

public class shoucangactivity extends AppCompatActivity {
    public AppDatabaseHelper dbHelper;
      /**
       * Because the list is static it outlives the activity, which is why onCreate clears it
       * before loading.
       */
      public static List<HistoryItem> bookmarks = new ArrayList<>();
        public static int mode;
        public static BookmarkAdapter2 bookmarkAdapter;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shoucang);
          dbHelper = new AppDatabaseHelper(this, "myiusql.db", null);
        getSupportActionBar().hide();
        // Without this clear, each reopening would append another full copy of the table's rows to
        // the list.
        bookmarks.clear();
        // Each opening of the screen starts in mode 1, whatever mode the last visit left behind.
        mode=1;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // "time desc" puts rows with the greatest time value first. The time is read back as a
        // string.
        Cursor cursor=db.query("shuqian",null,null,null,null,null,"time desc");
                if (cursor.moveToFirst()){
                    do{  String 地址 =cursor.getString(cursor.getColumnIndex("url"));
                        String title =cursor.getString(cursor.getColumnIndex("title"));
                        String time =cursor.getString(cursor.getColumnIndex("time"));
                        int id =cursor.getInt(cursor.getColumnIndex("id"));
                        bookmarks.add(new HistoryItem(title,地址,time,id,null,-1)); 
                    }while (cursor.moveToNext());
                }
                cursor.close();
                RecyclerView recy=(RecyclerView)this.findViewById(R.id.rec历史记录1);
                LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
                recy.setLayoutManager(layoutManager);
                recy.setAdapter(bookmarkAdapter=new BookmarkAdapter2(bookmarks));
        FloatingActionButton c=(FloatingActionButton)this.findViewById(R.id.清楚所有1);
        c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Any value other than 1 is treated as 2, so the button always toggles between
                    // the two modes.
                    if (mode==1){
                        mode=2;
                        bookmarkAdapter.notifyDataSetChanged();
                    } else {
                        mode=1;
                        bookmarkAdapter.notifyDataSetChanged();}
                }
        });
    }

}
