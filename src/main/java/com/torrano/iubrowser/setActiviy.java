/*
 * Main settings hub: most buttons just start another settings or info activity, and one runs an
 * update check. The check shows a non-cancelable progress dialog, increments the static counter
 * updateProgress and starts two threads. One thread runs SecondaryUpdateCheckTask; the other is a
 * watchdog that sleeps 10 seconds and then posts UpdateDialogTask2 if updateProgress is still
 * below 100. parseUpdateInfo sets updateProgress to 100 for each entry it reads, which stops the
 * watchdog from firing, and posts either an update notice or the about dialog to the UI thread.
 */
package com.torrano.iubrowser;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.torrano.iu.R;

import app.browser.ui.AboutDialogRunnable;
import app.browser.ui.UpdateDialogTask2;
import app.browser.ui.UpdateNoticeTask;
import app.browser.ui.SecondaryUpdateCheckTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class  setActiviy extends AppCompatActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_activiy);
        // The static counter is reset on each creation, so a 100 left over from an earlier check
        // cannot suppress the timeout dialog of a new one.
        updateProgress=1;
        getSupportActionBar().hide();


        // Tapping the title label finishes this activity, like the back key.
        TextView quxiao =findViewById(R.id.tabname);
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });




        /**   网页加载器  */
        FrameLayout web位置222 =findViewById(R.id.web位置222);
        LinearLayout webzhuye =(LinearLayout) LayoutInflater.from(this)
                .inflate(R.layout.webzhuye, null);


        /**  搜索 */
        Button busq =findViewById(R.id.busq);
        // Each navigation button starts its target activity on top of this one, leaving this
        // screen on the back stack.
        busq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(setActiviy.this,seqingActivity.class);
                startActivity(intent);
            }
        });



        //关于
        final Button buabout  =findViewById(R.id.bu6);
        buabout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(setActiviy.this,aboutActivity.class);
                startActivity(intent);
            }
        });


        //图标个性化
        final Button bugexinghua  =findViewById(R.id.bu个性化);
        bugexinghua.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(setActiviy.this,setActivitygexinghua.class);
                startActivity(intent);
            }
        });

        final Button buguli  =findViewById(R.id.bu10);
        buguli.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(setActiviy.this,setActivityguli.class);
                startActivity(intent);
            }
        });

        //历史and书签
        Button bulishi = findViewById(R.id.bu1);
        bulishi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(setActiviy.this,lishiandshuqian.class);
                startActivity(intent);
            }
        });

        Button buchajian = findViewById(R.id.bu3);
        buchajian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(setActiviy.this,setActiviychajian.class);
                startActivity(intent);
            }
        });

        Button buga = findViewById(R.id.bu2);
        buga.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(setActiviy.this,setActiviygaoji.class);
                startActivity(intent);
            }
        });

        Button buan = findViewById(R.id.bu4);
        buan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(setActiviy.this,safetyActivity.class);
                startActivity(intent);
            }
        });

        //检查更新
        final Button buupdate  =findViewById(R.id.bu8);
        buupdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh dialog replaces the field on every click. setCancelable(false) means
                // neither the back key nor an outside tap can close it.
                progressDialog = new ProgressDialog(setActiviy.this);
                progressDialog.setMessage("正在检查更新......");
                progressDialog.setCancelable(false);
                progressDialog.show();

                // Only whether the counter is below 100 matters. After the reset it is 1 and one
                // click makes it 2; unless parseUpdateInfo runs within the wait, it stays under
                // 100 and the watchdog fires.
                updateProgress++;
                // 构建并执行后台任务
                new Thread(new Runnable() {


                    @Override
                    public void run() {
                        try {
                            // The 10-second wait runs on this worker thread, so the UI stays
                            // responsive while the progress dialog is up.
                            Thread.sleep(10000);
                        } catch (InterruptedException e) {
                            // An interrupt only cuts the wait short; the check below still runs.
                            e.printStackTrace();
                        }
                        if (updateProgress < 100) {
                            // The dialog task touches views, so it is posted with runOnUiThread
                            // instead of being run on this worker thread.
                            runOnUiThread(new UpdateDialogTask2(setActiviy.this));
                        }
                    }



                }).start();
                // 构建并执行后台任务
                new Thread(new SecondaryUpdateCheckTask(setActiviy.this)).start();
            }
        });


        Button buhelp = findViewById(R.id.bu11);
        buhelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens MainActivity with a fixed page address passed in the extra "u".
                Intent intent = new Intent(setActiviy.this,MainActivity.class);
                intent.putExtra("u","https://mp.weixin.qq.com/s/QcfcjXOuAfg4emz4H09USA");
                // The start goes through the clicked view's context, which is this activity.
                v.getContext().startActivity(intent);
            }
        });







        }




    /**
     * Holds the most recent progress dialog and is public, so it can be reached from outside the
     * class.
     */
    public ProgressDialog progressDialog;
    /**
     * Being static, the counter is shared by every instance of this activity and by both worker
     * threads; 100 marks that an update response has been parsed.
     */
    public static int updateProgress = 1;



    /**
     * Parses a JSON array whose entries carry name, id, version and why, and posts one UI-thread
     * dialog per entry. A missing key or non-array input throws JSONException, which is printed
     * and ends the loop, so later entries are skipped. An empty array posts nothing and leaves
     * updateProgress unchanged, so the 10-second watchdog still shows its dialog.
     */
    public void parseUpdateInfo(String json) {
        try {
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String name = jsonObject.getString("name");
                String update = jsonObject.getString("id");
                double version = jsonObject.getDouble("version");
                String why = jsonObject.getString("why");
                // Set before the comparison, so the watchdog sees a response even when no update
                // is found. Example: with versionCode 5, a version of 5.5 posts the update notice
                // and 5.0 posts the about dialog; the int is widened to double for the comparison.
                updateProgress = 100;
                // 检查版本号是否发生变化
                int currentVersion = MainActivity.versionCode;
                // Only a version strictly greater than the app's own counts as newer. An equal or
                // lower one shows the about dialog.
                if (version > currentVersion) {
                    // 版本号有更新
                    runOnUiThread(new UpdateNoticeTask(this,update,why,name));
                } else {
                    // 版本号没有更新
                    runOnUiThread(new AboutDialogRunnable(this));
                }
            }
        } catch (JSONException e) {
            // Parse errors are only printed. If the first entry fails before updateProgress is
            // set, the counter stays below 100 and the watchdog dialog still appears.
            e.printStackTrace();
        }
    }
}
