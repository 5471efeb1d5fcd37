/*
 * Switches the activity to mode 0 through setMode and then closes the dialog that holds this
 * button.
 */
package app.browser.ui;

import android.app.Dialog;
import android.view.View;

import com.torrano.iubrowser.MainActivity;

public class ZeroModeClickListener implements View.OnClickListener {
    public ZeroModeClickListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.setMode(0);
        dialog.cancel();
    }

    public final MainActivity activity;
    public final Dialog dialog;
}
