/*
 * Shows one folder. The "title" extra is written into the header, and the "id" extra is passed to
 * a FavoritesFragment as the "label" argument, with that fragment placed in the fra1 container.
 */
package com.torrano.iubrowser;

import android.content.Intent;
import android.os.Bundle;
import android.view.animation.Interpolator;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.torrano.iu.R;

import app.browser.ui.FavoritesFragment;

import java.util.ArrayList;

public class shoucangjiaactivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shoucangjiaactivity);
		getSupportActionBar().hide();
        Intent intent=getIntent();
        String name=intent.getStringExtra("title");
        // Falls back to -1 when the caller sent no "id".
        int id=intent.getIntExtra("id",-1);
         TextView tabname = (TextView)this.findViewById(R.id.tabname);
        // String concatenation turns a missing "title" extra into the text "null" instead of
        // throwing.
        tabname.setText(""+name);
            FragmentManager fragmentManager = this.getSupportFragmentManager();
                			
                            Bundle args = new Bundle();
                            args.putInt("label", id);
                            Fragment fragment = new FavoritesFragment(); // 创建FavoritesFragment的实例
                            fragment.setArguments(args);
				// Places the fragment in fra1.
        // 提交事务
        fragmentManager.beginTransaction().add(R.id.fra1, fragment).commit();
    }

}
