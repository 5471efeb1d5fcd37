/*
 * Toggles the static MainActivity.incognitoMode between 0 and 1 and then closes the menu dialog. A
 * toast appears only when incognito mode is switched on.
 */
package app.browser.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.torrano.iubrowser.MainActivity;

public class IncognitoToggleListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Dialog dialog;

    public IncognitoToggleListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Only 0 counts as off; any other value is treated as on and set back to 0.
        if (MainActivity.incognitoMode == 0) {
            MainActivity.incognitoMode = 1;
            // The toast is created with empty text, and the message is set afterwards with
            // setText.
            Toast toast = Toast.makeText(activity, "", Toast.LENGTH_SHORT);
            toast.setText("已启动无痕模式!");
            toast.show();
        } else {
            MainActivity.incognitoMode = 0;
        }
        dialog.cancel();
    }
}
