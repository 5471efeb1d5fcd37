/*
 * Replaces the dialog it was created with by a bottom dialog for naming a new bookmark folder. On
 * click it inflates xinshoucangjia and wires the confirm button to a SaveBookmarkClickListener
 * that receives the title field and the new dialog. It then shows the new dialog at full width
 * along the bottom and cancels the earlier one.
 */
package app.browser.ui;

import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.torrano.iu.R;
import com.torrano.iubrowser.lishiandshuqian;

public class FavoriteDialogClickListener implements View.OnClickListener {
    public final lishiandshuqian activity;
    public final Dialog dialog;

    public FavoriteDialogClickListener(lishiandshuqian activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) { // 收藏夹
        // This local dialog hides the field of the same name: the new dialog goes to the save
        // listener so that listener can close it, while this.dialog is the one that opened this
        // click.
        final Dialog dialog = new Dialog(activity, R.style.BottomDialog);
        LayoutInflater inflater = LayoutInflater.from(activity);
        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.xinshoucangjia, null);
        final EditText titleEditText = (EditText) root.findViewById(R.id.ed1);
        final Button confirmButton = (Button) root.findViewById(R.id.queding);
        confirmButton.setOnClickListener(new SaveBookmarkClickListener(activity, titleEditText, dialog));
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // The dialog is full width and its height fits the content.
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Dims the screen behind the dialog lightly, on a scale where 0 is no dimming and 1 is
        // full.
        attributes.dimAmount = 0.3f;
        window.setAttributes(attributes);
        dialog.show();
        // The earlier dialog is closed only after the new one is showing.
        this.dialog.cancel();
    }
}
