/*
 * Click listener for a dialog option: it calls setMode(4) on the MainActivity it was built with,
 * then cancels the dialog, so the mode changes before the dialog closes.
 */
package app.browser.ui;

import android.app.Dialog;
import android.view.View;

import com.torrano.iubrowser.MainActivity;

// 执行主界面操作并关闭弹窗的监听器
public class MainActionListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Dialog dialog;

    public MainActionListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        activity.setMode(4);
        dialog.cancel();
    }
}
