/*
 * Builds and shows a centred update dialog on the given setActiviybeifen activity. The version
 * text and notes fill two text views. The button starts MainActivity with the target URL in the
 * "u" extra and then cancels the dialog.
 */
package app.browser.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrano.iu.R;
import com.torrano.iubrowser.MainActivity;
import com.torrano.iubrowser.setActiviybeifen;

import app.common.view.util.ViewUtils;

public class UpdateDialogRunnable3 implements Runnable {
    public final setActiviybeifen settingsActivity;
    public final String versionText;
    public final String contentText;
    public final String targetUrl;

    public UpdateDialogRunnable3(setActiviybeifen activity, String version, String content, String target) {
        this.settingsActivity = activity;
        this.versionText = version;
        this.contentText = content;
        this.targetUrl = target;
    }

    @Override
    public void run() {
        // 创建更新弹窗
        Dialog dialog = new Dialog(settingsActivity, R.style.BottomDialog);
        LinearLayout v1 = (LinearLayout) LayoutInflater.from(settingsActivity).inflate(R.layout.updata, null);
        TextView t1 = v1.findViewById(R.id.banben);
        TextView t2 = v1.findViewById(R.id.gengxinneirong);
        t1.setText(versionText);
        t2.setText(contentText);
        Button startButton = v1.findViewById(R.id.d开始收藏);
        startButton.setOnClickListener(v -> {
            Intent intent = new Intent(settingsActivity, MainActivity.class);
            // MainActivity receives the URL under the key "u".
            intent.putExtra("u", targetUrl);
            settingsActivity.startActivity(intent);
            dialog.cancel();
        });

        // The content view is set before the window gravity and attributes are changed.
        dialog.setContentView(v1);
        dialog.getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams attr = dialog.getWindow().getAttributes();
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, content height, over a 30% dim.
        attr.width = -1;
        attr.height = -2;
        attr.dimAmount = 0.3f;
        ViewUtils.showDialog(dialog, attr);
    }
}
