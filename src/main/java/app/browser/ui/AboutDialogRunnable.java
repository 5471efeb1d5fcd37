/*
 * Shows a bottom-anchored dialog with the app's installed version name and a button that tries to
 * open a fixed link in another app. run() first cancels the host activity's progressDialog, so it
 * is meant to follow whatever work showed that progress. It builds and shows a Dialog, so it must
 * run on the UI thread. The button tries the external intent, shows a long toast if starting it
 * throws, and closes the dialog either way.
 */
package app.browser.ui;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torrano.iu.R;
import com.torrano.iubrowser.setActiviy;

public class AboutDialogRunnable implements Runnable {

    /**
     * Host activity; it supplies the context, the package lookup and the progress dialog that
     * run() closes first.
     */
    public final setActiviy activity;

    public AboutDialogRunnable(setActiviy activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.progressDialog.cancel();
        String version = "";
        final Dialog dialog = new Dialog(activity, R.style.BottomDialog);
        LinearLayout root = 
            (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.updata2, null);
        TextView versionView = root.findViewById(R.id.banben);
        TextView contentView = root.findViewById(R.id.gengxinneirong);
        // If the package lookup fails, version keeps its initial value and the version view is set
        // to that.
        try {
            PackageManager pm = activity.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(activity.getPackageName(), 0);
            version = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        versionView.setText(version);
        Button joinGroupButton = root.findViewById(R.id.d开始收藏);
        joinGroupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3DYOUR_GROUP_KEY"));
                // The intent names no target class, so it goes to whatever app handles the
                // mqqopensdkapi scheme; if none does, startActivity throws and the toast is shown
                // instead.
                try {
                    activity.startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(activity, "未知错误，请自行添加QQ群:123456789", Toast.LENGTH_LONG).show();
                }
                // The dialog is cancelled after the attempt, whether the activity started or the
                // toast was shown.
                dialog.cancel();
            }
        });

        dialog.setContentView(root);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // dimAmount 0.3 dims the screen behind the dialog to 30%.
        lp.dimAmount = 0.3f;
        dialog.getWindow().setAttributes(lp);

        try {
            dialog.show();
        } catch (Exception e) {
        }
    }
}
