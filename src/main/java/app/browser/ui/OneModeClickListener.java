/*
 * Switches the activity to mode 1 through setMode and then closes the dialog that holds this
 * button.
 */
package app.browser.ui;

import android.app.Dialog;
import android.view.View;

import com.torrano.iubrowser.MainActivity;

public class OneModeClickListener implements View.OnClickListener {
    public OneModeClickListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.setMode(1);
        dialog.cancel();
    }

    public final MainActivity activity;
    public final Dialog dialog;
}
