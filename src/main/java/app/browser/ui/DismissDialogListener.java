/*
 * Click handler that passes 11 to the activity's setMode and then cancels the dialog it was built
 * with; it has the same shape as CloseDialogListener with a different mode value.
 */
package app.browser.ui;

import android.app.Dialog;
import android.view.View;

import com.torrano.iubrowser.MainActivity;

public class DismissDialogListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Dialog dialog;

    public DismissDialogListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.activity.setMode(11);
        this.dialog.cancel();
    }
}
