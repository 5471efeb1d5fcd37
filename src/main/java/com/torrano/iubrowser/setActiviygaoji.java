/*
 * Settings screen whose buttons either open other screens or open bottom dialogs that manage two
 * lists kept in the "myiusql.db" database: table "yinqing" through bu8 and table "ua" through bu4.
 * Each list dialog reads every row of its table, puts a fixed entry with id -1 in front, and hands
 * the result to a RecyclerView adapter. Its add button cancels the list dialog and opens a second
 * bottom dialog, whose two text fields are inserted as one new row with "name" and "text" columns.
 * The static settingsDialog holds whichever list dialog was built last, and the add handlers
 * cancel through it.
 */
package com.torrano.iubrowser;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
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

import androidx.appcompat.app.AppCompatActivity;

import com.torrano.iu.R;

import app.browser.ui.AppDatabaseHelper;
import app.browser.ui.EngineAdapter;
import app.browser.ui.FolderItem;
import app.browser.ui.UaListAdapter;

import app.common.view.util.ViewUtils;

import java.util.ArrayList;

public class setActiviygaoji extends AppCompatActivity {
    /**
     * Set by both bu8 and bu4, so opening one list dialog overwrites the reference to the other.
     * The add buttons cancel through this field rather than a local variable. Because it is
     * static, it also outlives the activity instance that created it.
     */
    public static Dialog settingsDialog;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setgaoji_activiy);
        getSupportActionBar().hide();
        TextView tabname = (TextView)this.findViewById(R.id.tabname);
        
        // Tapping the title text finishes this screen and returns to whatever screen is beneath it
        // on the back stack.
        tabname.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                    setActiviygaoji.this.finish();
                  }
          });
          // The bu6, bu1, bu2 and bu0 handlers only start other activities without finishing this
          // one, so pressing back from any of them returns here.
          Button bu6=(Button) this.findViewById(R.id.bu6);
        bu6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    Intent intent = new Intent(setActiviygaoji.this, aboutActivity.class);
                    startActivity(intent);
            }
        });
        Button bu1=(Button) this.findViewById(R.id.bu1);
        bu1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    Intent intent = new Intent(setActiviygaoji.this, setActiviybeifen.class);
                    startActivity(intent);
            }
        });
        Button bu8=(Button) this.findViewById(R.id.bu8);
        bu8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // A new Dialog and layout are built on each tap. The BottomDialog style and
                    // the gravity and window attributes set further down make it a full-width
                    // sheet at the bottom of the screen.
                    settingsDialog = new Dialog(setActiviygaoji.this,R.style.BottomDialog);  
                    LinearLayout root = (LinearLayout) LayoutInflater.from(setActiviygaoji.this)  
                        .inflate(R.layout.yinqingset, null);
                    EditText d文件1 = (EditText)root.findViewById(R.id.d文件名称a);  
                    EditText d文件url = (EditText)root.findViewById(R.id.d文件url);
                    CardView weizhi= (CardView)root.findViewById(R.id.weizhi);
                    TextView d文件=(TextView)root.findViewById(R.id.d文件);
                    RecyclerView recy=(RecyclerView)root.findViewById(R.id.reccc搜索历史);
                    ArrayList<FolderItem> engines = new ArrayList<>();
                    
                    // The database connection is used only to copy the rows into engines and is
                    // closed before the adapter is set. From then on the adapter sees only the
                    // in-memory list and no open cursor.
                    AppDatabaseHelper dbHelper = new AppDatabaseHelper(setActiviygaoji.this, "myiusql.db", null);
                    SQLiteDatabase db = dbHelper.getWritableDatabase();
                    
                    // The fixed entry is added before the table rows, so it stays at position 0
                    // even when the table is empty. For example, a "yinqing" table with two rows
                    // yields a list of three items: the -1 entry followed by the two rows.
                    engines.add(new FolderItem("默认","moren",-1));
            // With no selection and no order given, every row comes back in whatever order SQLite
            // returns it. The loop reads the "name", "text" and "id" columns by name, so the table
            // must have all three.
            Cursor cursor=db.query("yinqing",null,null,null,null,null,null);
                    // moveToFirst returns false for an empty table, so the do-while body is
                    // skipped instead of reading a row that does not exist.
                    if (cursor.moveToFirst()){
                        do{  String name =cursor.getString(cursor.getColumnIndex("name"));
                            String text =cursor.getString(cursor.getColumnIndex("text"));
                            int id =cursor.getInt(cursor.getColumnIndex("id")); 
                            engines.add(new FolderItem(name,text,id)); 
                        }while (cursor.moveToNext());
                    }
                    cursor.close();
                    db.close();
                    recy.setLayoutManager(new LinearLayoutManager(setActiviygaoji.this));
                    recy.setAdapter(new EngineAdapter(engines));
                    Button 开始收藏=(Button)root.findViewById(R.id.d开始收藏);
                    // Rows added here do not appear until bu8 is tapped again, because the list is
                    // read from the table only when the list dialog is built. The handler cancels
                    // the list dialog before opening the add dialog, so the two are never shown
                    // together.
                    开始收藏.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            settingsDialog.cancel();
                                            Dialog base = new Dialog(setActiviygaoji.this,R.style.BottomDialog);  
                                            // These locals reuse the outer names but come from the
                                            // xinyinqing layout. The save handler below captures
                                            // these inner views, not the ones in the list dialog.
                                            LinearLayout root = (LinearLayout) LayoutInflater.from(setActiviygaoji.this)  
                                                .inflate(R.layout.xinyinqing, null);
                                            EditText d文件1 = (EditText)root.findViewById(R.id.d文件名称a);  
                                            EditText d文件url = (EditText)root.findViewById(R.id.d文件url);
                                            Button 开始收藏=(Button)root.findViewById(R.id.d开始收藏);
                                            开始收藏.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // Each save opens its own connection and closes it
                                                    // right after the single insert. The values are
                                                    // filled by ViewUtils.putText from the two fields
                                                    // under the keys "name" and "text", which match the
                                                    // columns the list loop reads.
                                                    AppDatabaseHelper dbHelper = new AppDatabaseHelper(setActiviygaoji.this, "myiusql.db", null);
                                                    SQLiteDatabase db = dbHelper.getWritableDatabase();
                                                    ContentValues values = new ContentValues();  
                                                    ViewUtils.putText(d文件1,values,"name");  
                                                    ViewUtils.putText(d文件url,values,"text");
                                                    db.insert("yinqing", null, values);
                                                    db.close();
                                                    // The add dialog closes only after the insert has
                                                    // run. The list dialog was already cancelled, so the
                                                    // user lands back on the bare settings screen.
                                                    base.cancel();
                                                }
                                            });  
                                            // Gives the same full width, wrapped height and 0.3
                                            // dim as the list dialog below, but through the
                                            // ViewUtils helpers instead of setting the window
                                            // attributes inline.
                                            WindowManager.LayoutParams params = ViewUtils.prepareDialog(base, root, Gravity.BOTTOM);
                                            params.width = WindowManager.LayoutParams.MATCH_PARENT;  
                                            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                                            // dimAmount runs from 0 (no dimming) to 1 (fully
                                            // dark), so 0.3 leaves the screen behind the sheet
                                            // visible but shaded.
                                            params.dimAmount = 0.3f;
                                            ViewUtils.applyAttributesAndShow(base, params);
                                        }
                                });
                   
                    // The content view is set first. The window's attributes are then read,
                    // changed and written back with setAttributes, all before show.
                    settingsDialog.setContentView(root);
                    settingsDialog.getWindow().setGravity(Gravity.BOTTOM);  
                    WindowManager.LayoutParams params = settingsDialog.getWindow()  
                    .getAttributes();  
                    params.width = WindowManager.LayoutParams.MATCH_PARENT;  
                    params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    params.dimAmount = 0.3f;
                    settingsDialog.getWindow().setAttributes(params);          
                    settingsDialog.show();
            }
        });
        // Repeats the bu8 flow for table "ua". Only the layouts (uaset and xinua), the table name
        // and the adapter (UaListAdapter) differ, so a change to one flow usually needs the same
        // change in the other.
        Button buua=this.findViewById(R.id.bu4);
        buua.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    settingsDialog = new Dialog(setActiviygaoji.this,R.style.BottomDialog);  
                    LinearLayout root = (LinearLayout) LayoutInflater.from(setActiviygaoji.this)  
                        .inflate(R.layout.uaset, null);
                    EditText d文件1 = (EditText)root.findViewById(R.id.d文件名称a);  
                    EditText d文件url = (EditText)root.findViewById(R.id.d文件url);
                    CardView weizhi= (CardView)root.findViewById(R.id.weizhi);
                    TextView d文件=(TextView)root.findViewById(R.id.d文件);
                    RecyclerView recy=(RecyclerView)root.findViewById(R.id.reccc搜索历史);
                    ArrayList<FolderItem> userAgents = new ArrayList<>();
                    
                    AppDatabaseHelper dbHelper = new AppDatabaseHelper(setActiviygaoji.this, "myiusql.db", null);
                    SQLiteDatabase db = dbHelper.getWritableDatabase();
                    
                    // The same fixed id -1 entry goes first here, so position 0 is never a row
                    // from "ua".
                    userAgents.add(new FolderItem("默认","moren",-1));
            Cursor cursor=db.query("ua",null,null,null,null,null,null);
                    if (cursor.moveToFirst()){
                        do{  String name =cursor.getString(cursor.getColumnIndex("name"));
                            String text =cursor.getString(cursor.getColumnIndex("text"));
                            int id =cursor.getInt(cursor.getColumnIndex("id"));
                            
                            userAgents.add(new FolderItem(name,text,id)); 
                        }while (cursor.moveToNext());
                    }
                    cursor.close();
                    db.close();
                    recy.setLayoutManager(new LinearLayoutManager(setActiviygaoji.this));
                    // As with engines, the cursor and the database are closed before UaListAdapter
                    // receives the list.
                    recy.setAdapter(new UaListAdapter(userAgents));
                    Button 开始收藏=(Button)root.findViewById(R.id.d开始收藏);
                    开始收藏.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            settingsDialog.cancel();
                                            Dialog base = new Dialog(setActiviygaoji.this,R.style.BottomDialog);  
                                            LinearLayout root = (LinearLayout) LayoutInflater.from(setActiviygaoji.this)  
                                                .inflate(R.layout.xinua, null);
                                            EditText d文件1 = (EditText)root.findViewById(R.id.d文件名称a);  
                                            EditText d文件url = (EditText)root.findViewById(R.id.d文件url);
                                            Button 开始收藏=(Button)root.findViewById(R.id.d开始收藏);
                                            开始收藏.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    AppDatabaseHelper dbHelper = new AppDatabaseHelper(setActiviygaoji.this, "myiusql.db", null);
                                                    SQLiteDatabase db = dbHelper.getWritableDatabase();
                                                    ContentValues values = new ContentValues();  
                                                    ViewUtils.putText(d文件1,values,"name");  
                                                    ViewUtils.putText(d文件url,values,"text");
                                                    // The row goes into "ua", the same table the list
                                                    // above reads, so it appears the next time bu4 opens
                                                    // the list.
                                                    db.insert("ua", null, values);
                                                    db.close();
                                                    base.cancel();
                                                }
                                            });  
                                            WindowManager.LayoutParams params = ViewUtils.prepareDialog(base, root, Gravity.BOTTOM);
                                            params.width = WindowManager.LayoutParams.MATCH_PARENT;  
                                            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                                            params.dimAmount = 0.3f;
                                            ViewUtils.applyAttributesAndShow(base, params);
                                        }
                                });
                   
                    settingsDialog.setContentView(root);
                    settingsDialog.getWindow().setGravity(Gravity.BOTTOM);  
                    WindowManager.LayoutParams params = settingsDialog.getWindow()  
                    .getAttributes();  
                    params.width = WindowManager.LayoutParams.MATCH_PARENT;  
                    params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    params.dimAmount = 0.3f;
                    settingsDialog.getWindow().setAttributes(params);          
                    settingsDialog.show();
            }
        });
          // shoucangjiaactivity is started without any extras, so its "id" lookup falls back to
          // its default of -1.
          Button bu2=(Button) this.findViewById(R.id.bu2);
        bu2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                        Intent intent = new Intent(setActiviygaoji.this, shoucangjiaactivity.class);
                startActivity(intent);
                }
        });
        // bu0 opens setActiviyyinsiheanquan, which has its own buttons leading to several of the
        // same screens as this one.
        Button bu0=this.findViewById(R.id.bu0);
        bu0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                        Intent intent = new Intent(setActiviygaoji.this, setActiviyyinsiheanquan.class);
                startActivity(intent);
                }
        });
    }

}
