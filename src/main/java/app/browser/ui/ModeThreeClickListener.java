/*
 * Click handler that switches the given MainActivity to mode 3 through setMode and then cancels
 * the dialog that offered the choice.
 */
package app.browser.ui;

import android.app.Dialog;
import android.view.View;

import com.torrano.iubrowser.MainActivity;

public class ModeThreeClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Dialog dialog;

    public ModeThreeClickListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.setMode(3);
        dialog.cancel();
    }
}
