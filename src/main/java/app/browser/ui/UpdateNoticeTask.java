/*
 * Runnable that swaps the settings screen's progress dialog for a bottom sheet built from updata,
 * showing the given version text and notes. Its button starts MainActivity with the download URL
 * in the extra u and then closes the sheet. The constructor only stores the four values and all
 * view work happens in run, so it belongs on the UI thread. Any failure in show() is ignored.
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

import com.torrano.iu.R;
import com.torrano.iubrowser.MainActivity;
import com.torrano.iubrowser.setActiviy;

public class UpdateNoticeTask implements Runnable {
    public final setActiviy settings;
    public final String version;
    public final String notes;
    public final String downloadUrl;

    public UpdateNoticeTask(setActiviy settings, String version, String notes, String downloadUrl) {
        this.settings = settings;
        this.version = version;
        this.notes = notes;
        this.downloadUrl = downloadUrl;
    }

    @Override
    public void run() {
        // Cancelled first so the progress indicator does not stay under the new sheet;
        // settings.progressDialog must be non-null at this point.
        settings.progressDialog.cancel();
        Dialog dialog = new Dialog(settings, R.style.BottomDialog);
        LinearLayout root = (LinearLayout) LayoutInflater.from(settings).inflate(R.layout.updata, null); //得到加载view，该布局加载弹出窗体的布局
        TextView banben = root.findViewById(R.id.banben);
        TextView gengxinneirong = root.findViewById(R.id.gengxinneirong);
        banben.setText(version);
        gengxinneirong.setText(notes);

        Button d_开始收藏 = root.findViewById(R.id.d开始收藏);
        d_开始收藏.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(settings, MainActivity.class);
                intent.putExtra("u", downloadUrl);
                settings.startActivity(intent);
                dialog.cancel();
            }
        });
        //设置Content前设定
        dialog.setContentView(root);
        dialog.getWindow().setGravity(Gravity.BOTTOM);  //底部出现
        // Attributes are read after the content and gravity are set, changed to full width,
        // wrapped height and a 0.3 dim, then written back so the window applies them.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.dimAmount = 0.3f;    //设置背景昏暗度
        dialog.getWindow().setAttributes(params);
        try {
            dialog.show();
        } catch (Exception e) {

        }
    }
}
