/*
 * Shows a toast, then tries to start an intent whose data is a custom-scheme URI with no action
 * set.
 */
package app.browser.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.torrano.iubrowser.MainActivity;

public class JoinGroupClickListener implements View.OnClickListener {
    public JoinGroupClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(activity, "请加群后私聊开发者！", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3DYOUR_GROUP_KEY"));
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(activity, "未知错误，请自行添加QQ群:123456789", Toast.LENGTH_LONG).show();
        }
    }

    public final MainActivity activity;
}
