/*
 * Click handler that starts xiazaiActivity from the given MainActivity and then cancels the dialog
 * it was constructed with. The activity is launched first, and the dialog is closed only after
 * startActivity returns.
 */
package app.browser.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.torrano.iubrowser.MainActivity;
import com.torrano.iubrowser.xiazaiActivity;

public class DownloadClickListener2 implements View.OnClickListener {

    public final MainActivity activity;
    public final Dialog dialog;

    public DownloadClickListener2(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, xiazaiActivity.class);
        activity.startActivity(intent);
        dialog.cancel();
    }
}
