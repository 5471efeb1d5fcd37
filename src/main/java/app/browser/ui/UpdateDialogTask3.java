/*
 * Builds and shows an update dialog when run, with the version and change text given to the
 * constructor. Its one button starts MainActivity with the stored URL as the extra "u", then
 * cancels the dialog. Because run creates views and a Dialog, it must run on the UI thread, for
 * example through runOnUiThread.
 */
package app.browser.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrano.iu.R;
import com.torrano.iubrowser.MainActivity;
import com.torrano.iubrowser.setActiviychajian;

import app.shared.view.util.ViewUtils;

public class UpdateDialogTask3 implements Runnable {
    public final setActiviychajian activity;
    public final String version;
    public final String content;
    public final String url;

    /**
     * Arguments in order: version text, change text, then the URL the button opens.
     */
    public UpdateDialogTask3(setActiviychajian setactiviychajian, String str, String str2, String str3) {
        this.activity = setactiviychajian;
        this.version = str;
        this.content = str2;
        this.url = str3;
    }

    @Override
    public void run() {
        // The activity is the context for the Dialog and the inflation, which a Dialog window
        // needs.
        final Dialog dialog = new Dialog(this.activity, R.style.BottomDialog);
        LinearLayout dialog_layout = (LinearLayout) LayoutInflater.from(this.activity).inflate(R.layout.updata, (ViewGroup) null);
        TextView banben = (TextView) dialog_layout.findViewById(R.id.banben);
        TextView gengxin = (TextView) dialog_layout.findViewById(R.id.gengxinneirong);
        banben.setText(this.version);
        gengxin.setText(this.content);

        Button btn_link = (Button) dialog_layout.findViewById(R.id.d开始收藏);
        btn_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view2) {
                Intent intent = new Intent(UpdateDialogTask3.this.activity, MainActivity.class);
                // The URL is passed under the key "u"; the started MainActivity reads it from
                // there.
                intent.putExtra("u", UpdateDialogTask3.this.url);
                UpdateDialogTask3.this.activity.startActivity(intent);
                dialog.cancel();
            }
        });

        //唤出弹窗
        dialog.setContentView(dialog_layout);
        dialog.getWindow().setGravity(Gravity.CENTER);
        android.view.WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // The dialog is full width and as tall as its content.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // dimAmount runs from 0, no dimming, to 1, fully dark; 0.3 lightly darkens what lies
        // behind the dialog.
        lp.dimAmount = 0.3f;
        ViewUtils.showDialog(dialog, lp);
    }
}
