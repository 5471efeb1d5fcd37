/*
 * Calls activity.setMode(5) and then cancels the given dialog, so the mode is set before the
 * dialog closes; both objects are fixed at construction.
 */
package app.browser.ui;

import android.app.Dialog;
import android.view.View;

import com.torrano.iubrowser.MainActivity;

public class SetModeFiveListener implements View.OnClickListener {

    public final MainActivity activity;
    public final Dialog dialog;

    public SetModeFiveListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.setMode(5);
        dialog.cancel();
    }
}
