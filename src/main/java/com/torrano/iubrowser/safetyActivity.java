/*
 * A settings screen for four options held in the "mydata" preferences and mirrored into
 * MainActivity.javascriptMode, cookieMode, locationMode and incognitoMode. onCreate sets each
 * switch from its stored int. Each row button then flips its switch, saves the new int through
 * ViewUtils.saveInt and updates the matching MainActivity field. The keys use different encodings:
 * pdjs and pdcookie store 0 for on and 1 for off, while pd位置 and pd无痕 store 1 for on and 0 for
 * off. Turning location on first needs ACCESS_COARSE_LOCATION, and onRequestPermissionsResult
 * finishes the switch-on once permission is granted.
 */
package com.torrano.iubrowser;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import androidx.appcompat.app.AppCompatActivity;

import com.torrano.iu.R;

import app.common.util.view.ViewUtils;

public class safetyActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safety);
        getSupportActionBar().hide();

//设置
        SharedPreferences prefs = getSharedPreferences("mydata", MODE_PRIVATE);
        int 接收pdjs = prefs . getInt ( "pdjs" , 1 ); //0是开
        int 位置 = prefs . getInt ( "pd位置" , 0 ); //0是关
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
        Button wz = findViewById(R.id.weizhi);
        Button cookie = findViewById(R.id.cook);
        Button more = findViewById(R.id.more);
        Button wuhen = findViewById(R.id.wuhen);
        Switch jsd= findViewById(R.id.sw1);
        Switch wzd= findViewById(R.id.sw2);
        Switch jckd= findViewById(R.id.sw3);
        Switch wuhend= findViewById(R.id.sw5);

        // A checked switch always means on, whatever the key's encoding; for example, pdjs=0 gives
        // a checked jsd and pdcookie=1 gives an unchecked jckd.
        if (接收pdjs == 1) {
            jsd.setChecked(false);
        } else{
           jsd.setChecked(true);
      }
        if (位置 == 0) {
            wzd.setChecked(false);
        } else{
           wzd.setChecked(true);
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


        wuhen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current switch state decides which way to flip. The preference, the switch
                // and the MainActivity field are changed together, so they stay in step.
                if (wuhend.isChecked()) {// 如果已被选中




                    ViewUtils.saveInt(prefs, "pd无痕", 0);
                    wuhend.setChecked(false);
                    MainActivity.incognitoMode=0;
                } else {
                    ViewUtils.saveInt(prefs, "pd无痕", 1);
                    wuhend.setChecked(true);
                    MainActivity.incognitoMode=1;
                }
            }
        });




        cookie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (jckd.isChecked()) {// 如果已被选中




                    // Turning cookies off stores 1, because pdcookie uses 1 for off.
                    ViewUtils.saveInt(prefs, "pdcookie", 1);
                    jckd.setChecked(false);
                    MainActivity.cookieMode=1;
                } else {
                    ViewUtils.saveInt(prefs, "pdcookie", 0);
                    jckd.setChecked(true);
                    MainActivity.cookieMode=0;
                }
            }
        });
        js.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (jsd.isChecked()) {// 如果已被选中
                    // Same inverted encoding as pdcookie: off stores 1, and
                    // MainActivity.javascriptMode gets the same value.
                    ViewUtils.saveInt(prefs, "pdjs", 1);
                    jsd.setChecked(false);
                    MainActivity.javascriptMode=1;
                } else {
                    ViewUtils.saveInt(prefs, "pdjs", 0);
                    jsd.setChecked(true);
                    MainActivity.javascriptMode=0;
                }
            }
        });
        wz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (wzd.isChecked()) {// 如果已被选中




                    ViewUtils.saveInt(prefs, "pd位置", 0);
                    wzd.setChecked(false);
                    MainActivity.locationMode=0;
                } else {
                    // If permission is missing, only a request with code 1 is made; the
                    // preference, the switch and locationMode stay off until the result arrives.
                    int hasPermission = ContextCompat.checkSelfPermission(safetyActivity.this,
                            Manifest.permission.ACCESS_COARSE_LOCATION);
                    if (hasPermission != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(safetyActivity.this,new String[]{Manifest.permission.ACCESS_COARSE_LOCATION} ,1);
                    } else {

                        ViewUtils.saveInt(prefs, "pd位置", 1);
                        wzd.setChecked(true);
                        MainActivity.locationMode=1;
                    }
                }
            }
        });




        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                Intent intent = new Intent(safetyActivity.this, setActiviyyinsiheanquan.class);
                startActivity(intent);
                // This screen finishes after starting the next one, so back from that screen does
                // not return here.
                finish();

            }
        });
    }
    /**
     * Code 1 matches the request made in the location handler. An empty grantResults, as from an
     * interrupted request, goes to the denial branch.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {// 授权成功

                    SharedPreferences prefs = getSharedPreferences("mydata", MODE_PRIVATE);
                    Switch wzd= findViewById(R.id.sw2);
                    SharedPreferences.Editor p = prefs . edit();
                    // Writes the same on-value that the click handler stores when permission is
                    // already held.
                    p . putInt ( "pd位置" , 1 );
                    p . apply ();
                    wzd.setChecked(true);
                    MainActivity.locationMode=1;







                } else {// 授权被拒绝

                    // On denial, the switch, the preference and locationMode all stay off.
                    Toast.makeText(this, "获取权限失败,请前往手机设置开启", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
