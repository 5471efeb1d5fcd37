/*
 * Shows a screen whose title view closes it when tapped and whose version view shows the installed
 * package's version name after the prefix "版本 ".
 */
package com.torrano.iubrowser;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.torrano.iu.R;

/**
 * About screen: shows the app's version name. Tapping the title closes it.
 */
public class aboutActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Hides the support action bar so only the layout's own title row is shown at the top.
        getSupportActionBar().hide();


        TextView quxiao =findViewById(R.id.tabname);
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 版本号
        TextView versionView = findViewById(R.id.banben);
        try {
            // Looks up this app's own package with flags 0, since versionName needs no extra flag.
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionView.setText("版本 " + info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // If the lookup fails, the version view keeps whatever text the layout gave it.
            e.printStackTrace();
        }
    }
}
