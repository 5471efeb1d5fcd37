/*
 * Click handler that calls setMode(10) on the given MainActivity and then cancels the given
 * dialog, in that order.
 */
package app.browser.ui;

import android.app.Dialog;
import android.view.View;

import com.torrano.iubrowser.MainActivity;

public class CloseDialogListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Dialog dialog;

    public CloseDialogListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.activity.setMode(10);
        this.dialog.cancel();
    }
}
