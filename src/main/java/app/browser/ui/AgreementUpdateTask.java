/*
 * Shows an update prompt as a centred dialog over the xieyi activity: run() inflates the updata
 * layout, puts the version and content strings into its two text views, and wires the button to
 * open MainActivity on the url. All work happens inside run(), so whoever posts the task picks the
 * thread, and Android views must be built on the main thread.
 */
package app.browser.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.util.outline.OutlineHelpers;

import com.torrano.iu.R;
import com.torrano.iubrowser.MainActivity;
import com.torrano.iubrowser.xieyi;

// 更新提示弹窗Runnable
public class AgreementUpdateTask implements Runnable {
    /**
     * Final, so the button callback, which runs later, reads the values given at construction.
     */
    public final xieyi activity;
    public final String version;
    public final String content;
    public final String url;

    public AgreementUpdateTask(xieyi activity, String version, String content, String url) {
        this.activity = activity;
        this.version = version;
        this.content = content;
        this.url = url;
    }

    @Override
    public void run() {
        Dialog dialog = new Dialog(activity, R.style.BottomDialog);
        LinearLayout view = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.updata, null);
        TextView banben = view.findViewById(R.id.banben);
        TextView gengxinneirong = view.findViewById(R.id.gengxinneirong);
        banben.setText(version);
        gengxinneirong.setText(content);
        Button dstartbtn = view.findViewById(R.id.d开始收藏);
        dstartbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, MainActivity.class);
                // The address travels under the extra key "u", the same key other listeners in
                // this package use when starting MainActivity.
                intent.putExtra("u", url);
                activity.startActivity(intent);
                dialog.cancel();
            }
        });

        dialog.setContentView(view);
        dialog.getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Width fills the screen, height follows the content, and a 0.3 dim darkens the activity
        // behind the dialog.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.dimAmount = 0.3f;
        OutlineHelpers.applyAndShow(dialog, lp);
    }
}
