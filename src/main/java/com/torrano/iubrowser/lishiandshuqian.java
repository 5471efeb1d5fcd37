/*
 * Shows favorites and history as two tabs over a ViewPager, with a title that closes the screen
 * when tapped. The fragments list and tabTitles share indexes: position 0 is FavoritesFragment2
 * and position 1 is HistoryFragment, and both the pager adapter and the tab listener depend on
 * that order. The tab listener swaps the header icons, showing add on favorites and delete on
 * history. Each icon opens a new bottom-sheet dialog whose buttons get listeners built from this
 * activity and that dialog.
 */
package com.torrano.iubrowser;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.torrano.iu.R;

import app.browser.ui.AppDatabaseHelper;
import app.browser.ui.ClearHistoryClickListener;
import app.browser.ui.FavoriteDialogClickListener;
import app.browser.ui.FavoritesFragment2;
import app.browser.ui.HistoryFragment;
import app.browser.ui.SearchFavoriteClickListener;

import app.common.util.view.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class lishiandshuqian extends AppCompatActivity {

    /**
     * Filled in onCreate in tab order; the adapter returns these same instances rather than
     * creating new fragments.
     */
    public List<Fragment> fragments = new ArrayList();
    public String[] tabTitles = {"收藏", "历史"};
    public static RecyclerView recyclerView;
    public AppDatabaseHelper dbHelper;
    public static TextView titleView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lishiandshuqian);
        getSupportActionBar().hide();

        // Opens "myiusql.db", the same database file that lishijilu reads its history rows from.
        dbHelper = new AppDatabaseHelper(lishiandshuqian.this, "myiusql.db", null);


        TabLayout tabLayout = findViewById(R.id.lishitab);
        ViewPager viewPager = findViewById(R.id.lishiviewpager);


        TabLayout.Tab tab1 = tabLayout.newTab(); // 给每个tab添加文字
        tab1.setText(tabTitles[0]);
        // Passing true only when no tab exists yet makes the first added tab the selected one.
        // setupWithViewPager below removes these tabs and rebuilds them from getPageTitle, so the
        // labels that end up shown come from tabTitles.
        tabLayout.addTab(tab1, tabLayout.getTabCount() == 0);
        List<Fragment> fragmentList = fragments;
        Bundle bundle3 = new Bundle();
        // The favorites fragment receives an int -1 under "label", while the history fragment
        // below receives the string title under the same key.
        bundle3.putInt("label", -1);
        FavoritesFragment2 fragment22 = new FavoritesFragment2();
        fragment22.setArguments(bundle3);
        fragmentList.add(fragment22);


        TabLayout.Tab tab2 = tabLayout.newTab(); // 给每个tab添加文字
        tab2.setText(tabTitles[1]);
        tabLayout.addTab(tab2, tabLayout.getTabCount() == 0);
        fragmentList = fragments;
        String label = tabTitles[1];
        Bundle bundle = new Bundle();
        bundle.putString("label", label);
        HistoryFragment fragment2 = new HistoryFragment();
        fragment2.setArguments(bundle);
        fragmentList.add(fragment2);

        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page reaches RESUMED and
        // the other is held at STARTED. FragmentPagerAdapter calls getItem only for a position
        // whose fragment is not yet in the fragment manager.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() /*数量*/ {

                return fragments.size();
            }

            @Override
            public Fragment getItem(int i) {
                return fragments.get(i);
            }

            @Override
            public CharSequence getPageTitle(int i) {
                return tabTitles[i];
            }
        });
        //切换
        tabLayout.setupWithViewPager(viewPager, false);


        TextView tabname = findViewById(R.id.tabname);

        tabname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

            }
        });









        ImageView del = findViewById(R.id.删除);
        ImageView add = findViewById(R.id.添加);

        // The listener is added after the tabs already exist, so the first selection does not
        // trigger it; the starting icon visibility comes from the layout. Positions other than 0
        // and 1 leave the icons unchanged.
        TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {


            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {

                    tabname.setText("收藏");
                    add.setVisibility(View.VISIBLE);
                    del.setVisibility(View.GONE);

                }
                if (tab.getPosition() == 1) {
                    tabname.setText("历史");

                    add.setVisibility(View.GONE);
                    del.setVisibility(View.VISIBLE);
                }
            }


            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

        };
        // addOnTabSelectedListener skips a listener that is already registered.
        tabLayout.addOnTabSelectedListener(tabSelectedListener);


        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // A new dialog is built on every tap, and the confirm button's listener receives
                // both the activity and this dialog.
                Dialog bottomDialog = new Dialog(lishiandshuqian.this, R.style.BottomDialog);
                LinearLayout contentView = (LinearLayout) LayoutInflater.from(lishiandshuqian.this).inflate(R.layout.shanchu, null);
                ((Button) contentView.findViewById(R.id.d确定清除)).setOnClickListener(new ClearHistoryClickListener(lishiandshuqian.this, bottomDialog));

                bottomDialog.setContentView(contentView);
                bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
                // These fields are changed in place on the window's LayoutParams object, which is
                // then passed to ViewUtils.showDialog. The result is a full-width sheet at the
                // bottom, with the screen behind it dimmed to 30%.
                bottomDialog.getWindow().getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;
                bottomDialog.getWindow().getAttributes().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                bottomDialog.getWindow().getAttributes().dimAmount = 0.30f;

                ViewUtils.showDialog(bottomDialog, bottomDialog.getWindow().getAttributes());

            }
        });







        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet has two icons, and each gets its own listener holding this activity
                // and this dialog.
                Dialog bottomDialog = new Dialog(lishiandshuqian.this, R.style.BottomDialog);
                LinearLayout contentView = (LinearLayout) LayoutInflater.from(lishiandshuqian.this).inflate(R.layout.tianjiasha, null);
                ((ImageView) contentView.findViewById(R.id.xinshoucangjia)).setOnClickListener(new FavoriteDialogClickListener(lishiandshuqian.this, bottomDialog));
                ((ImageView) contentView.findViewById(R.id.xinshoucang)).setOnClickListener(new SearchFavoriteClickListener(lishiandshuqian.this, bottomDialog));
                bottomDialog.setContentView(contentView);
                bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
                bottomDialog.getWindow().getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;
                bottomDialog.getWindow().getAttributes().height = ViewGroup.LayoutParams.WRAP_CONTENT;

                bottomDialog.getWindow().getAttributes().dimAmount = 0.30f;

                ViewUtils.showDialog(bottomDialog, bottomDialog.getWindow().getAttributes());

            }
        });


    }

    /**
     * Only calls super, so the tabs are not refreshed when the user returns to this screen.
     */
    @Override
    public void onRestart() {
        super.onRestart();

    }


}
