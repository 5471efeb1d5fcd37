/*
 * Replaces the dialog it came from by a bottom dialog for adding a bookmark. It inflates
 * xinshoucang, puts the title view and recycler view into static fields of lishiandshuqian and
 * resets SwitchState to 1 and -1. The location card gets a ToggleClickListener, and the add button
 * an AddBookmarkClickListener holding the name field, the url field and the new dialog. The dialog
 * is then shown full width along the bottom.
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

import androidx.cardview.widget.CardView;

import com.torrano.iu.R;
import com.torrano.iubrowser.lishiandshuqian;

public class SearchFavoriteClickListener implements View.OnClickListener {
    public final lishiandshuqian activity;
    public final Dialog dialog;

    public SearchFavoriteClickListener(lishiandshuqian activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) { // 收藏
        lishiandshuqian activity = this.activity;
        final Dialog selectionDialog = new Dialog(activity, R.style.BottomDialog);
        LayoutInflater inflater = LayoutInflater.from(activity);
        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.xinshoucang, null);
        final EditText nameInput = root.findViewById(R.id.d文件名称a);
        final EditText urlInput = root.findViewById(R.id.d文件url);
        final CardView locationCardView = root.findViewById(R.id.weizhi);
        // The static fields let other listeners reach the views of the dialog currently open; each
        // new dialog overwrites them.
        lishiandshuqian.titleView = root.findViewById(R.id.d文件);
        lishiandshuqian.recyclerView = root.findViewById(R.id.reccc搜索历史);
        // 重置文件夹选择状态
        SwitchState.STATE_ON = 1;
        SwitchState.STATE_OFF = -1;
        locationCardView.setOnClickListener(new ToggleClickListener(activity, root));
        final Button addBookmarkButton = root.findViewById(R.id.d开始收藏);
        // The new dialog is passed so the add listener can close it after saving.
        addBookmarkButton.setOnClickListener(new AddBookmarkClickListener(activity, nameInput, urlInput, selectionDialog));
        selectionDialog.setContentView(root);
        Window window = selectionDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.dimAmount = 0.3f;
        window.setAttributes(attributes);
        selectionDialog.show();
        // The earlier dialog is cancelled only after the new one is showing.
        dialog.cancel();
    }
}
