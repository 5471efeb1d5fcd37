/*
 * Returns to the home page: it sets both of the activity's title views to the same home label,
 * calls loadHomePage, and then closes the menu dialog.
 */
package app.browser.ui;

import android.app.Dialog;
import android.view.View;

import com.torrano.iubrowser.MainActivity;

public class HomeMenuClickListener implements View.OnClickListener {
    public HomeMenuClickListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.titleText.setText("主页");
        activity.tabTitleText.setText("主页");
        activity.loadHomePage();
        dialog.cancel();
    }

    public final MainActivity activity;
    public final Dialog dialog;
}
