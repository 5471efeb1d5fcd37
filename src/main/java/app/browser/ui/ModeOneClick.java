/*
 * Calls setMode(1) on the activity, then cancels the dialog, so the mode is applied before the
 * dialog closes.
 */
package app.browser.ui;

import android.app.Dialog;
import android.view.View;

import com.torrano.iubrowser.MainActivity;

public class ModeOneClick implements View.OnClickListener {
    public final MainActivity activity;
    public final Dialog dialog;

    public ModeOneClick(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        activity.setMode(1);
        dialog.cancel();
    }
}
