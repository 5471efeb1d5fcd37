/*
 * Click handler that switches the given MainActivity to mode 2 through setMode and then cancels
 * the dialog that offered the choice.
 */
package app.browser.ui;

import android.app.Dialog;
import android.view.View;

import com.torrano.iubrowser.MainActivity;

public class ModeTwoClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Dialog dialog;

    public ModeTwoClickListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.setMode(2);
        dialog.cancel();
    }
}
