/*
 * Cancels the dialog it was built with when clicked; cancel also runs any cancel listener set on
 * that dialog.
 */
package app.browser.ui;

import android.app.Dialog;
import android.view.View;

import com.torrano.iubrowser.MainActivity;

public class DialogCancelClick implements View.OnClickListener {
    public final Dialog dialog;

    public DialogCancelClick(MainActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.cancel();
    }
}
