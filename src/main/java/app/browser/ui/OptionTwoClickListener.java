/*
 * Click handler that switches the activity to mode 2 through setMode, then cancels the dialog that
 * offered the choice.
 */
package app.browser.ui;

import android.app.Dialog;
import android.view.View;

import com.torrano.iubrowser.MainActivity;

public class OptionTwoClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Dialog dialog;

    public OptionTwoClickListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        activity.setMode(2);
        // The mode is set before the dialog closes.
        dialog.cancel();
    }
}
