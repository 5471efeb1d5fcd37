/*
 * Starts setActiviy from the main activity, then cancels the menu dialog this listener is attached
 * to.
 */
package app.browser.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.torrano.iubrowser.MainActivity;
import com.torrano.iubrowser.setActiviy;

/**
 * 打开设置页面并关闭对话框的点击事件监听器。
 */
public class OpenSettingsListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Dialog dialog;

    public OpenSettingsListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, setActiviy.class);
        activity.startActivity(intent);
        // The dialog is cancelled after startActivity returns, so the menu closes as the settings
        // screen opens.
        dialog.cancel();
    }
}
