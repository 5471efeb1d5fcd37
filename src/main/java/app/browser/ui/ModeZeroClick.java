/*
 * Calls setMode(0) on the activity, then cancels the dialog; ModeOneClick does the same with 1.
 */
package app.browser.ui;

import android.app.Dialog;
import android.view.View;

import com.torrano.iubrowser.MainActivity;

public class ModeZeroClick implements View.OnClickListener {
    public final MainActivity activity;
    public final Dialog dialog;

    public ModeZeroClick(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        activity.setMode(0);
        dialog.cancel();
    }
}
