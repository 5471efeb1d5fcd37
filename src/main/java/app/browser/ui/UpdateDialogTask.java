/*
 * Runnable that shows a centered dialog with the given version and notes; its button opens
 * MainActivity with the url as the "u" extra and closes the dialog. It creates a Dialog and views,
 * so it must run on a thread with a Looper, normally the main thread.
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
import com.torrano.iubrowser.cunchu;

import app.core.util.view.ViewUtils;

public class UpdateDialogTask implements Runnable {
    public UpdateDialogTask(cunchu activity, String version, String notes, String url) {
        this.activity = activity;
        this.version = version;
        this.notes = notes;
        this.url = url;
    }

    @Override
    public void run() {
        // The BottomDialog style is used, but the window's gravity is later set to center.
        final Dialog dialog = new Dialog(activity , R.style.BottomDialog);
        LinearLayout dialog_root = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.updata , null);
        TextView banben = dialog_root.findViewById(R.id.banben);
        TextView gengxinneirong = dialog_root.findViewById(R.id.gengxinneirong);
        banben.setText(version);
        gengxinneirong.setText(notes);
        Button d开始收藏 = dialog_root.findViewById(R.id.d开始收藏);
        d开始收藏.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View p1)
            {
                // An explicit intent to MainActivity; the url goes in the "u" extra.
                Intent intent = new Intent(activity , MainActivity.class);
                intent.putExtra("u", url);
                activity.startActivity(intent);
                dialog.cancel();
            }
        });
        // The content is set before the window is touched; lp is the window's own attribute
        // object, and ViewUtils.showDialog applies the changes made to it.
        dialog.setContentView(dialog_root);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // 设置背景昏暗的参数
        lp.dimAmount = 0.3f; // 背景昏暗的比率  0到1之间  越大越暗;

        ViewUtils.showDialog(dialog, lp);
    }

    public final String url;
    public final String notes;
    public final cunchu activity;
    public final String version;
}
