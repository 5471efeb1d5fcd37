/*
 * Click handler that switches the activity to mode 10 through setMode and then cancels the dialog
 * it was constructed with.
 */
package app.browser.ui;

import android.app.Dialog;
import android.view.View;

import com.torrano.iubrowser.MainActivity;

public class ClosePanelAt10Listener implements View.OnClickListener {

    public final MainActivity activity;
    public final Dialog dialog;

    public ClosePanelAt10Listener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v) {
        activity.setMode(10);
        dialog.cancel();
    }
}
