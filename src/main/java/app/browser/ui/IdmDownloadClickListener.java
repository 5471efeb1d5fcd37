/*
 * Click handler that sends the download URL straight to an external download manager through an
 * explicit component. It tries one package first and tries a second package only if the first
 * launch fails. If neither launch succeeds, it shows a long toast asking the user to install the
 * app and opens a download page for it in the browser. The dialog is cancelled in every case.
 */
package app.browser.ui;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.torrano.iubrowser.MainActivity;

public class IdmDownloadClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final String url;
    public final Dialog dialog;

    public IdmDownloadClickListener(MainActivity activity, String customDownloadUrl, Dialog dialog) {
        this.activity = activity;
        this.url = customDownloadUrl;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        boolean firstFailed = true;
        // firstFailed records that the first launch failed; notLaunched stays true until either launch
        // succeeds.
        boolean notLaunched = true;

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(this.url));
            // An explicit component skips intent resolution, so startActivity throws when that
            // package is not installed; that exception is what triggers the fallback.
            ComponentName componentName = new ComponentName("idm.internet.download.manager.plus", "idm.internet.download.manager.UrlHandlerDownloader");
            intent.setComponent(componentName);
            activity.startActivity(intent);
            firstFailed = false;
            notLaunched = false;
        } catch (Exception e) {
            firstFailed = true;
        }

        // Runs only when the first attempt did not reach its success assignments.
        if (firstFailed) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(this.url));
                ComponentName componentName = new ComponentName("idm.internet.download.manager", "idm.internet.download.manager.UrlHandlerDownloader");
                intent.setComponent(componentName);
                activity.startActivity(intent);
                notLaunched = false;
            } catch (Exception e) {
            }
        }

        if (notLaunched) {
            Toast.makeText(activity, "您还未安装idm+,请先下载并安装", Toast.LENGTH_LONG).show();
            activity.openUrl("https://www.coolapk.com/apk/idm.internet.download.manager.plus", 0, "");
        }
        dialog.cancel();
    }
}
