/*
 * Click handler that switches the activity to mode 9 through setMode and then cancels the dialog
 * it was constructed with.
 */
package app.browser.ui;

import android.app.Dialog;
import android.view.View;

import com.torrano.iubrowser.MainActivity;

public class ClosePanelAt9Listener implements View.OnClickListener {
    public final MainActivity activity;
    public final Dialog dialog;

    public ClosePanelAt9Listener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.setMode(9);
        dialog.cancel();
    }
}
