/*
 * Runnable that replaces the settings screen's progress dialog with a bottom sheet built from
 * updata3; the sheet's button tries to open an external app through a custom-scheme link. The
 * progress dialog is cancelled first, and because this creates views it must run on the UI thread
 * after that dialog exists. If no app handles the link, startActivity throws and a long toast
 * gives a manual alternative instead. The sheet closes either way. It spans the full width, wraps
 * its height and dims the screen behind it to 0.3, and any failure in show() is ignored.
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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torrano.iu.R;
import com.torrano.iubrowser.setActiviy;

/**
 * 弹出QQ群通知
 */
public class UpdateDialogTask2 implements Runnable {
    public final setActiviy settings;

    public UpdateDialogTask2(setActiviy settings) {
        this.settings = settings;
    }

    @Override
    public void run() {
        // settings.progressDialog must be non-null here, or this call throws before the sheet is
        // built.
        settings.progressDialog.cancel();
        Dialog dialog = new Dialog(settings, R.style.BottomDialog);
        LinearLayout root = (LinearLayout) LayoutInflater.from(settings).inflate(R.layout.updata3, null);
        TextView banben = root.findViewById(R.id.banben);
        TextView gengxinneirong = root.findViewById(R.id.gengxinneirong);

        try {
            PackageManager manager = settings.getPackageManager();
            PackageInfo info = manager.getPackageInfo(settings.getPackageName(), 0);
            String oldVersion = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        Button d_开始收藏 = root.findViewById(R.id.d开始收藏);
        d_开始收藏.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No action is set and only the URI is given; if no activity resolves it,
                // startActivity throws and the catch below shows the toast.
                Intent intent = new Intent();
                intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3DQQ_GROUP_KEY"));
                try {
                    settings.startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(settings, "未知错误，请自行添加QQ群:123456789", Toast.LENGTH_LONG).show();
                }
                dialog.cancel();
            }
        });
        //设置Content前设定
        dialog.setContentView(root);
        dialog.getWindow().setGravity(Gravity.BOTTOM);  //底部出现
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.dimAmount = 0.3f;    //设置背景昏暗度
        dialog.getWindow().setAttributes(params);
        // The show() call is guarded so that an exception, such as one raised when the activity's
        // window is no longer valid, ends the task without crashing.
        try {
            dialog.show();
        } catch (Exception e) {

        }
    }
}
