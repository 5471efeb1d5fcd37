/*
 * Click handler that replaces a menu dialog with a bottom sheet for saving a bookmark. It prefills
 * the name and URL from the last tab of the current tab group, publishes two views of the sheet
 * through static MainActivity fields, and wires ToggleHistoryListener and BookmarkSaveClick to the
 * sheet. It shows the sheet and only then cancels the original dialog.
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.torrano.iu.R;
import com.torrano.iubrowser.MainActivity;

public class FavoriteClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Dialog dialog;

    public FavoriteClickListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        EditText nameInput;
        EditText urlInput;
        Button btnAddToBookmark;
        Dialog dialog1 = new Dialog(activity, R.style.BottomDialog);
        // 加载自定义布局对象
        LayoutInflater mLayoutInflater = LayoutInflater.from(activity);
        LinearLayout layout = (LinearLayout) mLayoutInflater.inflate(R.layout.xinshoucang, null);
        // 获取Dialog布局中的控件
        nameInput = (EditText) layout.findViewById(R.id.d文件名称a);
        urlInput = (EditText) layout.findViewById(R.id.d文件url);
        // The current group is refreshed from tabGroups on each click before indexing into it.
        activity.currentTabs = activity.tabGroups.get(activity.currentGroupIndex);
        // The tab is found at tabOffsets[currentGroupIndex] plus size - 1; with 3 tabs and an
        // offset of 0 that is index 2.
        int lastIndex = activity.currentTabs.size() - 1;
        nameInput.setText(activity.currentTabs.get(activity.tabOffsets[activity.currentGroupIndex] + lastIndex).title);
        urlInput.setText(activity.currentTabs.get(lastIndex + activity.tabOffsets[activity.currentGroupIndex]).url);
        FrameLayout  searchLayout = layout.findViewById(R.id.weizhi);
        // These are static fields, so the most recently opened sheet's title and list views are
        // the ones other code reaches.
        MainActivity.titleView = layout.findViewById(R.id.d文件);
        MainActivity.folderListView = layout.findViewById(R.id.reccc搜索历史);
        // The switch constants are reset to 1 and -1 on each click, before the toggle listener is
        // attached.
        SwitchState.STATE_ON = 1;
        SwitchState.STATE_OFF = -1;
        searchLayout.setOnClickListener(new ToggleHistoryListener(activity,layout));
        btnAddToBookmark = (Button) layout.findViewById(R.id.d开始收藏);
        // 加入收藏夹按钮的点击事件
        btnAddToBookmark.setOnClickListener(new BookmarkSaveClick(activity ,nameInput,urlInput,dialog1));
        dialog1.setContentView(layout);
        Window dialogWindow = dialog1.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.dimAmount = 0.3f;
        dialog1.getWindow().setAttributes(layoutParams);
        dialog1.show();
        dialog.cancel();
    }
}
