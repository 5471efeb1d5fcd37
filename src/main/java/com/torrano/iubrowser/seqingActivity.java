/*
 * A settings screen centred on a filter switch, mirrored into MainActivity.contentFilterMode,
 * whose turn-off is deferred. Turning the switch on stores pdsq=1, sets contentFilterMode to 1 and
 * resets pdsqgb to the "不用关闭" value. Turning it off leaves pdsq and contentFilterMode unchanged
 * and only stores today's date in pdsqgb. The jsd, jckd and wuhend switches are set from "mydata"
 * but have no click handlers here.
 */
package com.torrano.iubrowser;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.torrano.iu.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class seqingActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seqing);
        getSupportActionBar().hide();

//设置
        SharedPreferences prefs = getSharedPreferences("mydata", MODE_PRIVATE);
        int 接收pdjs = prefs . getInt ( "pdjs" , 1 ); //0是开
        int 接收 = prefs . getInt ( "pdsq" , 0 ); //0是关
        String 时间 = prefs . getString ( "pdsqgb" , "不用关闭");
        int cook = prefs . getInt ( "pdcookie" , 1 ); //1是关
        int 无痕 = prefs . getInt ( "pd无痕" , 0 ); //0是关

        //返回
        TextView fanhui = findViewById(R.id.tabname);

        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

            }
        });
        //按钮
        Button js = findViewById(R.id.js1);
        Button filterButton = findViewById(R.id.weizhi);
        Button cookie = findViewById(R.id.cook);
        Button more = findViewById(R.id.more);
        Button wuhen = findViewById(R.id.wuhen);
        Switch jsd= findViewById(R.id.sw1);
        Switch filterSwitch= findViewById(R.id.sw2);
        Switch jckd= findViewById(R.id.sw3);
        Switch wuhend= findViewById(R.id.sw5);

        // These switches follow the same encodings as the other settings screen: pdjs and pdcookie
        // use 1 for off, and pd无痕 uses 0 for off.
        if (接收pdjs == 1) {
            jsd.setChecked(false);
        } else{
           jsd.setChecked(true);
      }

        if (接收 == 0) {
            filterSwitch.setChecked(false);
        } else{
           filterSwitch.setChecked(true);
      }


        if (无痕 == 0) {
            wuhend.setChecked(false);
        } else{
           wuhend.setChecked(true);
      }

        if (cook == 1) {
           jckd.setChecked(false);
        } else{
           jckd.setChecked(true);
      }


        TextView qy = findViewById(R.id.qy);

        // Any pdsqgb other than "不用关闭" is a pending shutdown date and overrides pdsq; with pdsq=1
        // and a stored date, the switch shows unchecked and the label reads as pending stop.
        if (!时间. equals ( "不用关闭" )) {
           filterSwitch.setChecked(false);
             qy.setText("戒色和青少年保护(次日停止功能)");
      }



        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Turning off keeps pdsq at 1 and leaves contentFilterMode untouched; the filter
                // stays active, and only the stored date marks when it should stop. Tapping again
                // takes the else branch, which restores "不用关闭" and so cancels the stop.
                if (filterSwitch.isChecked()) {// 如果已被选中

                    SharedPreferences.Editor p = prefs . edit();
                    filterSwitch.setChecked(false);
                    Toast.makeText(seqingActivity.this, "本功能将于次日凌晨关闭！再次点击可取消当前操作", Toast.LENGTH_SHORT).show();
                    qy.setText("戒色和青少年保护(次日停止功能)");

                    Date date = new Date();
                    // The date uses a two-digit year in the default locale, so a later comparison
                    // against this string must use the same pattern.
                    String s = new SimpleDateFormat("yy.MM.dd").format(date);
                    p.putString("pdsqgb",s);
                    p.apply();

                } else {
                    {

                        SharedPreferences.Editor p = prefs . edit();
                        p . putInt ( "pdsq" , 1 );
                        p . apply ();
                        filterSwitch.setChecked(true);
                        MainActivity.contentFilterMode=1;
                        qy.setText("启用戒色和青少年保护");

                        // This second apply on the same editor writes the pdsqgb reset; the
                        // earlier apply has already queued pdsq=1.
                        p.putString("pdsqgb","不用关闭");
                        p.apply();



                    }
                }
            }
        });
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 1 here writes pd位置=1, checks the view with id sw2 and sets
        // MainActivity.locationMode, the same as the grant branch on the location settings screen.
        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {// 授权成功

                    SharedPreferences prefs = getSharedPreferences("mydata", MODE_PRIVATE);
                    Switch wzd= findViewById(R.id.sw2);
                    SharedPreferences.Editor p = prefs . edit();
                    p . putInt ( "pd位置" , 1 );
                    p . apply ();
                    wzd.setChecked(true);
                    MainActivity.locationMode=1;








                } else {// 授权被拒绝

                    Toast.makeText(this, "获取权限失败,请前往手机设置开启", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
