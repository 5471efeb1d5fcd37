/*
 * Click handler that switches the activity to mode 11 through setMode and then cancels the dialog
 * it was constructed with.
 */
package app.browser.ui;

import android.app.Dialog;
import android.view.View;

import com.torrano.iubrowser.MainActivity;

public class ClosePanelAt11Listener implements View.OnClickListener {
    public final MainActivity activity;
    public final Dialog dialog;

    public ClosePanelAt11Listener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v) {
        activity.setMode(11);
        dialog.cancel();
    }
}
