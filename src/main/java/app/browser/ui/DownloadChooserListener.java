/*
 * Click handler that sends the download URL as a VIEW intent through the system chooser, then
 * cancels the dialog.
 */
package app.browser.ui;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.torrano.iubrowser.MainActivity;

public class DownloadChooserListener implements View.OnClickListener {
    public final MainActivity activity;
    public final String url;
    public final Dialog dialog;

    public DownloadChooserListener(MainActivity activity, String customDownloadUrl, Dialog dialog) {
        this.activity = activity;
        this.url = customDownloadUrl;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(this.url));
        // The chooser makes the system ask which app to use on every click instead of using a
        // default handler; its title asks the user to pick a download tool.
        activity.startActivity(Intent.createChooser(intent, "请选择一个下载工具"));
        dialog.cancel();
    }
}
