/*
 * Screen with three buttons, each opening a full-screen dialog that shows one remote image in a
 * WebView. The three handlers are identical apart from the image address. Each click builds a
 * fresh Dialog from the kantu layout, hides its floating button, swallows long presses on the
 * WebView and sets the page to fit the screen width. It then starts the load and shows the dialog
 * through ViewUtils at full-screen size with a light dim. The top tab label finishes the activity.
 */
package com.torrano.iubrowser;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.torrano.iu.R;

import app.common.util.ViewUtils;

public class setActivityguli extends AppCompatActivity {




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guli);
        getSupportActionBar().hide();


        // Tapping the title label finishes this activity, like the back key.
        TextView quxiao =findViewById(R.id.tabname);
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        final MaterialCardView sao  = findViewById(R.id.saoma);
        final  LinearLayout sao2  = findViewById(R.id.saom2);





        // 支付宝扫码
        Button button1 = findViewById(R.id.bu1);
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toast appears before the dialog because loadUrl only starts an asynchronous
                // fetch, so the image can show up some time after the dialog does.
                Toast.makeText(setActivityguli.this, "图片加载中，请稍后。。。", Toast.LENGTH_SHORT).show();

                // A new Dialog and view tree are built on every click; nothing from an earlier
                // click is reused.
                Dialog bottomDialog = new Dialog(setActivityguli.this, R.style.tanchusousuo);

                //Inflate.inflate从xml布局文件中加载对应的布局，并返回一个view对象

                LayoutInflater inflater = LayoutInflater.from(setActivityguli.this);

                //inflater实际上就是LayoutInflater的一个实例
                LinearLayout root = (LinearLayout) inflater.inflate(R.layout.kantu, null);

                WebView 图片web;
                // The WebView sits inside the inflated root, so it is looked up on root and not on
                // the activity's own layout.
                图片web=root.findViewById(R.id.webtupian);

                FloatingActionButton ssa;
                ssa =root.findViewById(R.id.ssssa);
                // The floating button from the shared layout is hidden and given an empty
                // listener, so it has no effect in this dialog.
                ssa.setVisibility(View.GONE);
                ssa.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });


                // Returning true marks the long press as consumed, so the WebView's own long-press
                // handling does not run.
                图片web.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {

                            return true;
                    }
                });


                /**  修改设置  */
                WebSettings 网页设置=图片web.getSettings();
                /*  将图片调整到适合webView的大小  */
                网页设置.setUseWideViewPort(true);  // 关键点
                /* 缩放至屏幕的大小 */
                网页设置.setLoadWithOverviewMode(true);


                // The request is issued here, before the dialog is shown, so loading and the
                // dialog's layout proceed together.
                图片web.loadUrl("https://site.example/zfb1.jpg");





                // 设置dialog 的位置
                WindowManager.LayoutParams params = ViewUtils.createLayoutParams(bottomDialog, root, Gravity.LEFT | Gravity.TOP);

                // Whatever size the helper set is overridden here. The dialog fills the screen in
                // both directions, and dimAmount 0.2 darkens the activity behind it only slightly.
                params.width=ViewGroup.LayoutParams.MATCH_PARENT;
                params.height= ViewGroup.LayoutParams.MATCH_PARENT;
                params.dimAmount=0.2f;
                // Showing is the last step, after every field of params has been set.
                ViewUtils.showDialog(bottomDialog, params);
            }
        });


        //微信扫码
        Button button2 = findViewById(R.id.bu2);
        // Second button: the same steps as the first handler, with only the loaded address
        // differing.
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(setActivityguli.this, "图片加载中，请稍后。。。", Toast.LENGTH_SHORT).show();

                // Again a fresh dialog per click, so repeated taps stack separate dialogs rather
                // than reusing one.
                Dialog bottomDialog = new Dialog(setActivityguli.this, R.style.tanchusousuo);

                //Inflate.inflate从xml布局文件中加载对应的布局，并返回一个view对象

                LayoutInflater inflater = LayoutInflater.from(setActivityguli.this);

                //inflater实际上就是LayoutInflater的一个实例
                LinearLayout root = (LinearLayout) inflater.inflate(R.layout.kantu, null);

                WebView 图片web;
                图片web=root.findViewById(R.id.webtupian);

                FloatingActionButton ssa;
                ssa =root.findViewById(R.id.ssssa);
                ssa.setVisibility(View.GONE);
                ssa.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });


                // Long presses are consumed here as well, for the same reason as in the first
                // handler.
                图片web.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {

                        return true;
                    }
                });


                /**  修改设置  */
                WebSettings 网页设置=图片web.getSettings();
                /*  将图片调整到适合webView的大小  */
                网页设置.setUseWideViewPort(true);  // 关键点
                /* 缩放至屏幕的大小 */
                网页设置.setLoadWithOverviewMode(true);


                // Only this address distinguishes the second dialog from the first.
                图片web.loadUrl("https://site.example/wx.jpg");





                // 设置dialog 的位置
                WindowManager.LayoutParams params = ViewUtils.createLayoutParams(bottomDialog, root, Gravity.LEFT | Gravity.TOP);

                params.width=ViewGroup.LayoutParams.MATCH_PARENT;
                params.height= ViewGroup.LayoutParams.MATCH_PARENT;
                params.dimAmount=0.2f;
                ViewUtils.showDialog(bottomDialog, params);
            }
        });


        // Third button: it repeats the same dialog construction with a third image address.
        Button button3 = findViewById(R.id.bu3);
        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(setActivityguli.this, "图片加载中，请稍后。。。", Toast.LENGTH_SHORT).show();

                Dialog bottomDialog = new Dialog(setActivityguli.this, R.style.tanchusousuo);

                //Inflate.inflate从xml布局文件中加载对应的布局，并返回一个view对象

                LayoutInflater inflater = LayoutInflater.from(setActivityguli.this);

                //inflater实际上就是LayoutInflater的一个实例
                LinearLayout root = (LinearLayout) inflater.inflate(R.layout.kantu, null);

                WebView 图片web;
                图片web=root.findViewById(R.id.webtupian);

                FloatingActionButton ssa;
                ssa =root.findViewById(R.id.ssssa);
                ssa.setVisibility(View.GONE);
                ssa.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });


                图片web.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {

                        return true;
                    }
                });


                /**  修改设置  */
                WebSettings 网页设置=图片web.getSettings();
                /*  将图片调整到适合webView的大小  */
                网页设置.setUseWideViewPort(true);  // 关键点
                /* 缩放至屏幕的大小 */
                网页设置.setLoadWithOverviewMode(true);


                // Only this address distinguishes the third dialog from the other two.
                图片web.loadUrl("https://site.example/zfb.jpg");





                // 设置dialog 的位置
                WindowManager.LayoutParams params = ViewUtils.createLayoutParams(bottomDialog, root, Gravity.LEFT | Gravity.TOP);

                params.width=ViewGroup.LayoutParams.MATCH_PARENT;
                params.height= ViewGroup.LayoutParams.MATCH_PARENT;
                params.dimAmount=0.2f;
                // Shown with the same full-screen size and 0.2 dim as the other two dialogs.
                ViewUtils.showDialog(bottomDialog, params);
            }
        });


















    }
}
