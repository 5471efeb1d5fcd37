/*
 * Cancels the dialog it was given whenever the view it is attached to is clicked, which also runs
 * any cancel listener set on that dialog.
 */
package app.browser.ui;

import android.app.Dialog;
import android.view.View;

import com.torrano.iubrowser.MainActivity;

public class CancelClickListener implements View.OnClickListener {
        public final Dialog dialog;

        public CancelClickListener(MainActivity activity, Dialog dialog) {

            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {

            dialog.cancel();

        }
    }
