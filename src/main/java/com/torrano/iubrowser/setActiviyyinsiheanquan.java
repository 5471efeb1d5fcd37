/*
 * Screen with one stored on/off setting and several navigation buttons. The setting is kept in
 * SharedPreferences "mydata" under "pd证书": the stored value 1, which is also the default, shows
 * the switch checked, and any other value shows it unchecked. The switch mirrors the stored value
 * when the screen opens, and a separate button flips both. bu8 runs a SecurityConfigLoader on a
 * new thread. checkUpdate turns a JSON array into update dialogs or toasts, posting all UI work to
 * the UI thread.
 */
package com.torrano.iubrowser;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.torrano.iu.R;

import app.browser.ui.SecurityConfigLoader;
import app.browser.ui.UpdateDialogTask4;

import app.common.view.util.ViewUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class setActiviyyinsiheanquan extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setyinsiheanquan_activiy);
        getSupportActionBar().hide();
          TextView tabname = (TextView)this.findViewById(R.id.tabname);
          tabname.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                    setActiviyyinsiheanquan.this.finish();
                  }
          });

        final Switch certSwitch=this.findViewById(R.id.beifenxuanze);
        // MODE_PRIVATE keeps the "mydata" file to this app. Any other code that opens "mydata" by
        // name sees the same "pd证书" value.
        final SharedPreferences prefs=this.getSharedPreferences("mydata",MODE_PRIVATE);
        // On a fresh install the key is absent, so the default 1 shows the switch checked. A
        // stored 2 shows it unchecked, and so would any other value such as 0.
        int i=prefs.getInt("pd证书", 1);
        if(i!=1){
            certSwitch.setChecked(false);
        } else {
            certSwitch.setChecked(true);
        }
          // The button, not the switch, does the toggling. On → stores 2 and unchecks. Off →
          // stores 1 and checks. Both paths set MainActivity.certFlag to 2.
          Button bu11111=(Button) this.findViewById(R.id.bu11111);
        bu11111.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    if (certSwitch.isChecked()) 
                    {
                        ViewUtils.putInt(prefs, "pd证书", 2);
                        certSwitch.setChecked(false);
                        MainActivity.certFlag=2;
                    } else {
                        ViewUtils.putInt(prefs, "pd证书", 1);
                        certSwitch.setChecked(true);
                        MainActivity.certFlag=2;
                    } 
                }
        });
        // Unlike bu6, bu1 and bu2, this button finishes the screen after starting safetyActivity,
        // so pressing back from there skips this screen.
        Button more=(Button) this.findViewById(R.id.more);
       more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    Intent intent = new Intent(setActiviyyinsiheanquan.this, safetyActivity.class);
                    startActivity(intent);
                    setActiviyyinsiheanquan.this.finish();
            }
        });
        Button bu6=(Button) this.findViewById(R.id.bu6);
        bu6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    Intent intent = new Intent(setActiviyyinsiheanquan.this, aboutActivity.class);
                    startActivity(intent);
                }
        });
        Button bu1=(Button) this.findViewById(R.id.bu1);
        bu1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    Intent intent = new Intent(setActiviyyinsiheanquan.this, setActiviybeifen.class);
                    startActivity(intent);
                }
        });
        Button bu2=(Button) this.findViewById(R.id.bu2);
        bu2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    Intent intent = new Intent(setActiviyyinsiheanquan.this, shoucangjiaactivity.class);
                    startActivity(intent);
                }
        });
          Button bu8=(Button) this.findViewById(R.id.bu8);
        bu8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                      // Each tap starts another thread. Nothing here waits for the thread, keeps a
                      // reference to it or stops it.
                      Thread thread = new Thread(
                new SecurityConfigLoader(setActiviyyinsiheanquan.this)
            );
            thread.start();
            }
        });
    }

   
    /**
     * Expects a JSON array of objects with "name", "id", "version" and "why". "name" is passed on as
     * the URL. Each element posts its own UI action. For example,
     * [{"version":1.2,…},{"version":1.0,…}] gives one update dialog and one toast, and an empty
     * array gives nothing. Non-array text or a missing key throws JSONException. That stops the
     * loop, but actions already posted still run. UI work goes through runOnUiThread, so this may
     * be called from the loader thread.
     */
    public void checkUpdate(String jsonResponse) {
    try {
        JSONArray jsonArray = new JSONArray(jsonResponse);

        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            String url = jsonObject.getString("name");
            String versionName = jsonObject.getString("id");
            // getDouble also accepts a numeric string such as "1.2". Text that is not a number
            // throws JSONException, which ends the loop.
            double 版本号 = jsonObject.getDouble("version");
            String notes = jsonObject.getString("why");

            // The comparison is strict and each element is judged on its own: 1.0 gives the toast,
            // while 1.01 gives the dialog.
            if (版本号 > 1.0) {  // 检查更新
                runOnUiThread(new UpdateDialogTask4(setActiviyyinsiheanquan.this, versionName, notes, url));  // 显示更新对话框
            } else {
                // 版本号 <= 1.0
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(setActiviyyinsiheanquan.this, "已是最新版本！", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    } catch (JSONException e) {
        // The exception is only printed, and checkUpdate returns normally, so the caller gets no
        // sign that parsing stopped.
        e.printStackTrace();
    }
   
}
}
