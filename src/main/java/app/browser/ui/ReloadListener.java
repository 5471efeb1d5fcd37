/*
 * Reloads the visible page of the current tab group and then closes the menu dialog, whether or
 * not the reload succeeded.
 */
package app.browser.ui;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import com.torrano.iubrowser.MainActivity;

/**
 * 刷新当前页面并关闭对话框的点击事件监听器。
 */
public class ReloadListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Dialog dialog;

    public ReloadListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // currentTabs is reassigned from tabGroups at currentGroupIndex, so the lookup below uses
        // the active group.
        activity.currentTabs = activity.tabGroups.get(activity.currentGroupIndex);
        int lastIndex = activity.currentTabs.size() - 1;
        // The target index is the last tab plus the group's offset. For example, 4 tabs with an
        // offset of -1 give index 2. A bad index or a view that is not a WebView lands in the
        // catch and shows the toast.
        try {
            ((WebView) activity.currentTabs.get(lastIndex + activity.tabOffsets[activity.currentGroupIndex]).view).reload();
        } catch (Exception e) {
            Toast.makeText(activity, "此页面不支持刷新404", Toast.LENGTH_SHORT).show();
        }
        dialog.cancel();
    }
}
