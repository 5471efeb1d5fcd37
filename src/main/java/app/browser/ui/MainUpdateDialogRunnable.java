/*
 * Shows a bottom-anchored update dialog over MainActivity with a given version string and content
 * text. Its button starts MainActivity again with the given url as the "u" extra and closes the
 * dialog. It creates and shows a Dialog, so it must run on the UI thread; the values are fixed at
 * construction.
 */
package app.browser.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrano.iu.R;
import com.torrano.iubrowser.MainActivity;

import app.common.support.util.ViewUtils;

public class MainUpdateDialogRunnable implements Runnable {

    public final MainActivity activity;
    public final String version;
    public final String content;
    public final String url;

    public MainUpdateDialogRunnable(MainActivity activity, String version, String content, String url) {
        this.activity = activity;
        this.version = version;
        this.content = content;
        this.url = url;
    }

    @Override
    public void run() {
        final Dialog dialog = new Dialog(activity, R.style.BottomDialog);
        LinearLayout root = 
            (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.updata, null);
        TextView versionView = root.findViewById(R.id.banben);
        TextView contentView = root.findViewById(R.id.gengxinneirong);
        // Version and content are shown exactly as passed in.
        versionView.setText(version);
        contentView.setText(content);
        Button startButton = root.findViewById(R.id.d开始收藏);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent2 = new Intent(activity, MainActivity.class);
                intent2.putExtra("u", url);
                activity.startActivity(intent2);
                // Cancelled after startActivity, so the dialog closes once the new activity has
                // been requested.
                dialog.cancel();
                
            }
        });
        dialog.setContentView(root);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        // Full width, height of the content, and a 0.3 dim behind; ViewUtils.applyAndShow gets
        // these params together with the dialog.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.dimAmount = 0.3f;
        ViewUtils.applyAndShow(dialog, lp);
    }
}
