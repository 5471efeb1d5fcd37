/*
 * Click handler that switches the main activity to mode 8 through setMode, then cancels the dialog
 * it was built with, so picking this option also closes the menu.
 */
package app.browser.ui;

import android.app.Dialog;
import android.view.View;

import com.torrano.iubrowser.MainActivity;

public class ActionCode8ClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Dialog dialog;

    public ActionCode8ClickListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        activity.setMode(8);
        dialog.cancel();
    }
}
