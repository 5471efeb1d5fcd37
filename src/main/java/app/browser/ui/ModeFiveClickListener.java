/*
 * Click handler for a dialog row: it hands code 5 to MainActivity.setMode, which stores it in the
 * static MainActivity.mode, then closes the dialog.
 */
package app.browser.ui;

import android.app.Dialog;
import android.view.View;

import com.torrano.iubrowser.MainActivity;

/** 执行 MainActivity 的菜单操作 5 并关闭对话框的点击事件监听器。 */
public class ModeFiveClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Dialog dialog;

    public ModeFiveClickListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Only the number 5 is forwarded. What it does is decided by MainActivity.setMode.
        activity.setMode(5);
        // cancel rather than dismiss, so any cancel listener set on the dialog runs as well.
        dialog.cancel();
    }
}
