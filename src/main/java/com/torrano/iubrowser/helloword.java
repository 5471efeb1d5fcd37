/*
 * Shows a welcome screen whose back press is blocked, with buttons that open the main browser, a
 * group-join link, an update check, the about page, backup settings and the favorites screen. The
 * main-entry button saves MainActivity.versionCode to the "mydata" preferences on a worker thread,
 * then posts the start of MainActivity back to the UI thread. The update button runs
 * UpdateCheckHelloRunnable on a new thread. checkUpdate turns a JSON array of release entries into
 * one update dialog or "latest version" toast per entry, each posted to the UI thread.
 */
package com.torrano.iubrowser;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Switch;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.torrano.iu.R;

import app.browser.ui.UpdateCheckHelloRunnable;
import app.browser.ui.UpdateDialogRunnable2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class helloword extends AppCompatActivity  {

    /**
     * super is never called, so back never closes this screen; the user can only leave through one
     * of the buttons.
     */
    @Override
    public void onBackPressed() {
        Toast.makeText(this, "请点击先行体验或者立即添加官方群", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hello);
        getSupportActionBar().hide();
        Switch bf = findViewById(R.id.beifenxuanze);
        // "mydata" is the same preference file that the settings screens read and write.
        SharedPreferences pd = getSharedPreferences("mydata", MODE_PRIVATE);



        Button bu = findViewById(R.id.bu11111);

        bu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The preference write and the navigation run off the UI thread after a
                // one-millisecond sleep; runOnUiThread then brings the activity start back onto
                // the main thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            //延时操作
                            Thread.sleep(1);
                        } catch (InterruptedException e) {
                            // An interrupt is only printed; the version is still stored and
                            // MainActivity still opens.
                            e.printStackTrace();
                        }
                        SharedPreferences.Editor p = pd.edit();
                        // Stores MainActivity.versionCode under "版本". apply() writes
                        // asynchronously, so the activity start below does not wait for the disk.
                        p.putInt("版本", MainActivity.versionCode);
                        p.apply();

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // This activity is not finished, so it stays on the back stack
                                // below MainActivity.
                                Intent in = new Intent(helloword.this, MainActivity.class);
                                startActivity(in);
                            }
                        });
                    }
                }).start();
            }
        });

        Button qq = findViewById(R.id.more);
        qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent();
                // The intent has data but no action or component, so it resolves only to an app
                // that handles this custom scheme; if none is installed, startActivity throws and
                // the catch below handles it.
                in.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3DEXAMPLE_GROUP_KEY"));
                try {
                    startActivity(in);
                } catch (Exception e) {
                    // The fallback toast gives the group number so the user can add it by hand.
                    Toast.makeText(helloword.this, "未知错误，请自行添加QQ群:123456789", Toast.LENGTH_LONG).show();

                }
            }
        });


        Button updateButton = findViewById(R.id.bu8);
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The runnable gets this activity as its context and runs on a new thread each
                // time the button is tapped.
                new Thread(new UpdateCheckHelloRunnable(helloword.this)).start();

            }
        });


//关于
        Button gy = findViewById(R.id.bu6);
        gy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                Intent intent = new Intent(helloword.this, aboutActivity.class);
                startActivity(intent);
            }
        });
//备份
        Button bf1 = findViewById(R.id.bu1);
        bf1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                Intent intent = new Intent(helloword.this, setActiviybeifen.class);
                startActivity(intent);


            }
        });
        //收藏家
        Button sjc = findViewById(R.id.bu2);
        sjc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                Intent intent = new Intent(helloword.this, shoucangjiaactivity.class);
                startActivity(intent);


            }
        });


    }

    /**
     * Safe to call from any thread, since every UI change is posted through runOnUiThread. Each
     * entry maps "name" to the download url, "id" to the version name and "why" to the text passed
     * to UpdateDialogRunnable2. An empty array posts nothing.
     */
    public void checkUpdate(String appUpdateInfo) {
        try {
            JSONArray appArray = new JSONArray(appUpdateInfo);

            for (int i = 0; i < appArray.length(); i++) {
                JSONObject appObject = appArray.getJSONObject(i);
                String url = appObject.getString("name");
                String versionName = appObject.getString("id");
                double version = appObject.getDouble("version");
                String why = appObject.getString("why");
                // The threshold is a fixed 1.00, not the installed version; for example, version
                // 1.5 posts the update dialog and 1.0 posts the toast. An array of three entries
                // can post three dialogs or toasts.
                if (version > 1.00) {
                    runOnUiThread(new UpdateDialogRunnable2(helloword.this, versionName, why, url));
                }else{
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(helloword.this, "已是最新版本！", Toast.LENGTH_SHORT).show();

                        }
                    });
                }
            }
        } catch (JSONException e) {
            // Malformed text or a missing key stops the loop at that entry; dialogs and toasts
            // already posted for earlier entries still appear.
            e.printStackTrace();
        }
    }
}
