/*
 * Click listener for a dialog option: it starts the lishiandshuqian activity from the held
 * MainActivity, then cancels the held dialog after the launch is requested.
 */
package app.browser.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.torrano.iubrowser.MainActivity;
import com.torrano.iubrowser.lishiandshuqian;

// 打开历史与书签页面的监听器
public class OpenHistoryListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Dialog dialog;

    public OpenHistoryListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, lishiandshuqian.class);
        activity.startActivity(intent);
        dialog.cancel();
    }
}
