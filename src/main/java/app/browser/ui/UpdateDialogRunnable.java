/*
 * Builds and shows a centered update dialog on the given errors activity, filling in the version
 * and notes text. Its button starts MainActivity with url in the "u" extra and then cancels the
 * dialog. run creates views and a dialog, so it has to execute on the UI thread.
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
import com.torrano.iubrowser.errors;

public class UpdateDialogRunnable implements Runnable {
    public final errors activity;
    public final String version;
    public final String notes;
    public final String url;

    public UpdateDialogRunnable(errors activity, String version, String notes, String url) {
        this.activity = activity;
        this.version = version;
        this.notes = notes;
        this.url = url;
    }

    @Override
    public void run() {
        final Dialog dialog = new Dialog(activity, R.style.BottomDialog);
        LayoutInflater inflater = LayoutInflater.from(activity);
        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.updata, null);
        TextView versionView = root.findViewById(R.id.banben);
        TextView notesView = root.findViewById(R.id.gengxinneirong);
        versionView.setText(version);
        notesView.setText(notes);
        Button button = root.findViewById(R.id.d开始收藏);
        // The anonymous listener captures the final dialog so it can close it after starting the
        // page.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, MainActivity.class);
                intent.putExtra("u", url);
                activity.startActivity(intent);
                dialog.cancel();
            }
        });
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        // Unlike the bookmark dialogs this one is centered, though it uses the same BottomDialog
        // style at full width and content height.
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.dimAmount = 0.3f;
        window.setAttributes(attributes);
        // show attaches the window to the activity, so the activity must still be alive when this
        // runs.
        dialog.show();
    }
}
