/*
 * Click handler for a dialog row: it gives code 6 to MainActivity.setMode, where it lands in the
 * static MainActivity.mode, then closes the dialog.
 */
package app.browser.ui;

import android.app.Dialog;
import android.view.View;

import com.torrano.iubrowser.MainActivity;

/** 执行 MainActivity 的菜单操作 6 并关闭对话框的点击事件监听器。 */
public class ModeSixClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Dialog dialog;

    public ModeSixClickListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Only the number 6 is forwarded. The dialog is cancelled after setMode returns.
        activity.setMode(6);
        // cancel also triggers any cancel listener set on the dialog.
        dialog.cancel();
    }
}
