/*
 * Settings screen that keeps four on/off display options in the private preferences file "mydata",
 * each as an int key where 1 means on. On creation each Switch is set from its stored value.
 * Tapping the Button beside a Switch then flips both the stored value and that Switch. All four
 * sections follow the same pattern with different keys and views, and the top tab label closes the
 * screen.
 */
package com.torrano.iubrowser;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.torrano.iu.R;

import app.common.util.ViewUtils;

public class  setActivitygexinghua extends AppCompatActivity {




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_activitygexinghua);
        getSupportActionBar().hide();


        // Tapping the title label acts as the back control: it finishes this activity and returns
        // to the screen that started it.
        TextView quxiao =findViewById(R.id.tabname);
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        //主页图标
        final Button button主页图标  =findViewById(R.id.bu主页图标);
        final Switch b主页图标 =findViewById(R.id.bu主页图标2);
        // One preferences handle is shared by all four sections and captured by their click
        // listeners.
        final SharedPreferences pc =  getSharedPreferences("mydata", MODE_PRIVATE);
        // A missing key reads as 0, and any value other than 1 leaves the Switch off, so only an
        // explicit 1 shows as on.
        if (pc.getInt("主页图标",0)  !=1){
            b主页图标.setChecked(false);
        }else{
            b主页图标.setChecked(true);
        }

        button主页图标.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new value comes from the Switch's current state rather than from rereading
                // the preference. Checked writes 0 and unchecks; unchecked writes 1 and checks.
                if (b主页图标.isChecked()==true) {
                    ViewUtils.putInt(pc,"主页图标",0);
                    b主页图标.setChecked(false);
                }else{
                    ViewUtils.putInt(pc,"主页图标",1);
                    b主页图标.setChecked(true);
                }
            }
        });


        //进度条
        final Button button进度条  =findViewById(R.id.bu进度条);
        final Switch b进度条 =findViewById(R.id.bu进度条2);
        // Same read rule as the first section, applied to this section's own key.
        if (pc.getInt("进度条",0)  !=1){
            b进度条.setChecked(false);
        }else{
            b进度条.setChecked(true);
        }

        button进度条.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle as the first section: the value is written first, then the Switch is
                // flipped to match it.
                if (b进度条.isChecked()==true) {
                    ViewUtils.putInt(pc,"进度条",0);
                    b进度条.setChecked(false);
                }else{
                    ViewUtils.putInt(pc,"进度条",1);
                    b进度条.setChecked(true);
                }
            }
        });



        //底栏
        final Button button底栏  =findViewById(R.id.bu底栏);
        final Switch b底栏 =findViewById(R.id.bu底栏2);
        // Same read rule, so a key that was never written shows as off.
        if (pc.getInt("底栏",0)  !=1){
            b底栏.setChecked(false);
        }else{
            b底栏.setChecked(true);
        }

        button底栏.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (b底栏.isChecked()==true) {
                    ViewUtils.putInt(pc,"底栏",0);
                    b底栏.setChecked(false);
                }else{
                    ViewUtils.putInt(pc,"底栏",1);
                    b底栏.setChecked(true);
                }
            }
        });

        //顶部标题栏
        final Button button顶部标题栏  =findViewById(R.id.bu顶部标题栏);
        final Switch b顶部标题栏 =findViewById(R.id.bu顶部标题栏2);
        // Same read rule for the last of the four keys.
        if (pc.getInt("顶部标题栏",0)  !=1){
            b顶部标题栏.setChecked(false);
        }else{
            b顶部标题栏.setChecked(true);
        }

        button顶部标题栏.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (b顶部标题栏.isChecked()==true) {
                    ViewUtils.putInt(pc,"顶部标题栏",0);
                    b顶部标题栏.setChecked(false);
                }else{
                    ViewUtils.putInt(pc,"顶部标题栏",1);
                    b顶部标题栏.setChecked(true);
                }
            }
        });









    }


}
