/*
 * Script and options screen backed by the js table of the SQLite database myiusql.db and by the
 * mydata preferences. On creation every js row is read into pluginList and shown by a
 * ScriptAdapter in a vertical RecyclerView. The add dialog inserts a row with pd 1, reloads
 * pluginList in place and rebuilds MainActivity.enabledScripts. A switch keeps the int key pd证书
 * and writes MainActivity.certFlag, other buttons open further activities, and the update button
 * starts UpdateCheckTask2 on a worker thread. parsePluginUpdateInfo turns a JSON array into one
 * dialog or toast per entry on the UI thread.
 */
package com.torrano.iubrowser;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.torrano.iu.R;

import app.browser.ui.AppDatabaseHelper;
import app.browser.ui.HistoryEntry;
import app.browser.ui.UpdateCheckTask2;
import app.browser.ui.UpdateDialogTask3;
import app.browser.ui.ScriptAdapter;

import app.common.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class setActiviychajian extends AppCompatActivity {
    /**
     * This public list is shared by the adapter setup and the save handler. It is cleared and
     * refilled in place, so the object passed to ScriptAdapter is always the one holding current
     * rows.
     */
    public List<HistoryEntry> pluginList = new ArrayList<>();



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setchajian_activiy);
        getSupportActionBar().hide();


        // Tapping the title label finishes this activity, like the back key.
        TextView quxiao =findViewById(R.id.tabname);
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        /**     js列表  */
        RecyclerView rejs = findViewById(R.id.rejs);
        //数据库操作


        AppDatabaseHelper dbHelper = new AppDatabaseHelper(setActiviychajian.this, "myiusql" +
                ".db", null);
        // This connection is used only for the initial read and is closed as soon as the list is
        // filled.
        SQLiteDatabase db = dbHelper.getWritableDatabase();


        // The query asks for all columns and all rows, with no ordering requested.
        Cursor cursor = db.query("js", null, null, null,null,
                null, null);
        // moveToFirst returns false on an empty table, so the loop is skipped and the list starts
        // empty.
        if (cursor.moveToFirst()) {
            do {
                // 遍历Cursor对象，取出数据
                String name= cursor.getString(cursor.getColumnIndex("name"));
                String text = cursor.getString(cursor.getColumnIndex("text"));
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                int pd = cursor.getInt(cursor.getColumnIndex("pd"));

                // Each row becomes a HistoryEntry built from name, text, id and pd, in that
                // argument order.
                pluginList.add(new HistoryEntry(name,text,id,pd));
            } while (cursor.moveToNext());

        }
        cursor.close();
        db.close();

        // The layout is vertical and not reversed, so rows appear in the order the query returned
        // them.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL
                , false);
        rejs.setLayoutManager(layoutManager);
        final ScriptAdapter adapter= new ScriptAdapter(pluginList);
        rejs.setAdapter(adapter);



        //添加js
        ImageView tianjia = findViewById(R.id.tianjia);
        tianjia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new bottom dialog is inflated on every tap, so the input fields start as the
                // layout defines them each time.
                Dialog bottomDialog = new Dialog(setActiviychajian.this, R.style.BottomDialog);

                //Inflate.inflate从xml布局文件中加载对应的布局，并返回一个view对象
                LayoutInflater inflater = LayoutInflater.from(setActiviychajian.this);

                //inflater实际上就是LayoutInflater的一个实例
                LinearLayout root = (LinearLayout) inflater.inflate(R.layout.xinjs, null);

                // The fields are declared final so the save listener below can read them.
                final EditText textInput, nameInput;
                textInput=root.findViewById(R.id.d文件url);
                nameInput=root.findViewById(R.id.d文件名称a);


                Button save = root.findViewById(R.id.d开始收藏);
                save.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The save handler opens its own connection, because the one from onCreate
                        // was closed after the first read.
                        AppDatabaseHelper dbHelper = new AppDatabaseHelper(setActiviychajian.this, "myiusql" +
                                ".db", null);
                        SQLiteDatabase db = dbHelper.getWritableDatabase();
                        ContentValues values = new ContentValues();
//                        提取数据

                        ViewUtils.putText(nameInput, values, "name");
                        // The text is stored exactly as typed, and an empty string is accepted.
                        values.put("text", textInput.getText().toString());
                        values.put("pd",1);

                        // The insert happens before the requery, so the new row is part of the
                        // reloaded list.
                        db.insert("js", null, values);
                        //列表更新

                        pluginList.clear();
                        // Every row is reloaded rather than one being appended, so the list
                        // matches the table after the insert, including the id stored for the new
                        // row.
                        Cursor cursor = db.query("js", null, null, null, null,null, null);
                        if (cursor.moveToFirst()) {
                            do {
                                // 遍历Cursor对象，取出数据
                                String name=           cursor.getString(cursor.getColumnIndex("name"));
                                String text = cursor.getString(cursor.getColumnIndex("text"));
                                int id = cursor.getInt(cursor.getColumnIndex("id"));
                                int pd =   cursor.getInt(cursor.getColumnIndex("pd"));

                                pluginList.add(new HistoryEntry(name,text,id,pd));
                            } while (cursor.moveToNext());
                            cursor.close();

                        }
                        //刷新列表
                        adapter.notifyDataSetChanged();



                        //开始替换
                        MainActivity.enabledScripts.clear();
                        // enabledScripts is rebuilt from scratch, holding the text of rows whose pd is
                        // 0 only. The row inserted above has pd 1, so it is not among them.
                        Cursor cursor4 = db.query("js", null, null, null, null,null, null);
                        if (cursor4.moveToFirst()) {
                            do {
                                // 遍历Cursor对象，取出数据
                                String text = cursor4.getString(cursor4.getColumnIndex("text"));
                                int pd=cursor4.getInt(cursor4.getColumnIndex("pd"));
                                // Example: rows with pd 0, 1, 0 put the first and third texts into
                                // enabledScripts, in query order.
                                if (pd == 0) {
                                    MainActivity.enabledScripts.add(text);
                                }
                            } while (cursor4.moveToNext());
                            cursor4.close();

                        }
                        // The connection is closed only after both reads, because both cursors
                        // depend on it.
                        db.close();


                        Toast.makeText(setActiviychajian.this,"设置成功！" ,Toast.LENGTH_SHORT).show();

                        // Closes the dialog only after the table, the list and enabledScripts are all
                        // updated.
                        bottomDialog.cancel();
                    }
                });






                // 设置dialog 的位置
                WindowManager.LayoutParams params = ViewUtils.createLayoutParams(bottomDialog, root, Gravity.BOTTOM);
                // The dialog spans the full width and wraps its content in height, with a 0.3 dim;
                // the BOTTOM gravity set above pins it to the screen's lower edge.
                params.width= ViewGroup.LayoutParams.MATCH_PARENT;
                params.height=ViewGroup.LayoutParams.WRAP_CONTENT;
                params.dimAmount=0.3f;
                ViewUtils.showDialog(bottomDialog, params);
            }
        });






        final Switch certSwitch =findViewById(R.id.beifenxuanze);
        final SharedPreferences prefs =  getSharedPreferences("mydata", MODE_PRIVATE);
        // The default is 1, so an absent key shows the switch on; 2 is the value stored for off.
        if (prefs.getInt("pd证书",1)  !=1){
            certSwitch.setChecked(false);
        }else{
            certSwitch.setChecked(true);
        }

        Button certButton = findViewById(R.id.bu11111);
        certButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked writes 2 and unchecks; unchecked writes 1 and checks.
                // MainActivity.certFlag is set to 2 in both branches.
                if (certSwitch.isChecked()==true) {
                    ViewUtils.putInt(prefs,"pd证书",2);
                    certSwitch.setChecked(false);
                    MainActivity.certFlag = 2;
                }else{
                    ViewUtils.putInt(prefs,"pd证书",1);
                    certSwitch.setChecked(true);
                    MainActivity.certFlag = 2;
                }
            }
        });

        //关于
        final Button buabout  =findViewById(R.id.bu6);
        buabout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(setActiviychajian.this,aboutActivity.class);
                // Navigation buttons start their target activity on top of this one, leaving this
                // screen on the back stack.
                startActivity(intent);
            }
        });


        //备份
        final Button bubeifen  =findViewById(R.id.bu1);
        bubeifen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(setActiviychajian.this,setActiviybeifen.class);
                startActivity(intent);
            }
        });



        //收藏夹
        final Button busoucangjia  =findViewById(R.id.bu2);
        busoucangjia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(setActiviychajian.this,shoucangjiaactivity.class);
                startActivity(intent);
            }
        });


        //js升级
        Button updateButton = findViewById(R.id.bu8);
        // The check runs on a new thread, so the click handler returns at once.
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 构建并执行后台任务
                new Thread(new UpdateCheckTask2(setActiviychajian.this)).start();
            }
        });



    }



    /**
     * Each array element needs name, id, version and why; a missing key throws JSONException,
     * which is printed and stops the loop, skipping later entries. An empty array shows nothing.
     */
    public void parsePluginUpdateInfo(String json) {
        try {
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String name = jsonObject.getString("name");
                String p = jsonObject.getString("id");
                double update = jsonObject.getDouble("version");
                // The threshold is the fixed value 1, not the app's version. Example: version 1.5
                // posts UpdateDialogTask3 with the id, why and name, while version 1 or 0.9 shows
                // the up-to-date toast.
                String why = jsonObject.getString("why");

                // 检查版本号是否发生变化
                if (update > 1) {
                    // 版本号有更新
                    runOnUiThread(new UpdateDialogTask3(this,p,why,name));
                } else {
                    // 版本号没有更新，弹出已是最新版本的提示
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // runOnUiThread lets this method be called from a worker thread while
                            // the toast is still shown on the UI thread.
                            Toast.makeText(setActiviychajian.this, "已是最新版本！", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        } catch (JSONException e) {
            // Parse errors are only printed; no message is shown to the user.
            e.printStackTrace();
        }
    }
}
