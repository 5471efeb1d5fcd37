/*
 * Click handler that ends the given MainActivity with finish() and then cancels the dialog it was
 * opened from; both references are fixed at construction.
 */
package app.browser.ui;

import android.app.Dialog;
import android.view.View;

import com.torrano.iubrowser.MainActivity;

public class ExitClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Dialog dialog;

    public ExitClickListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        dialog.cancel();
    }
}
