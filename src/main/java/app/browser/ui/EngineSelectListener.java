/*
 * Makes the tapped engine current. Its url is written to the static MainActivity.searchEngine and
 * saved under "yinqing" in the "mydata" preferences. Then every dialog that can list engines is
 * cancelled.
 */
package app.browser.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.torrano.iubrowser.MainActivity;
import com.torrano.iubrowser.setActiviygaoji;

/**
 * EngineAdapter 的引擎选择点击事件监听器，选择后取消相关的对话框。
 */
public class EngineSelectListener implements View.OnClickListener {
    public final EngineAdapter adapter;
    public final EngineAdapter.EngineHolder holder;

    public EngineSelectListener(EngineAdapter adapter, EngineAdapter.EngineHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int pos = holder.getAdapterPosition();
        FolderItem item = adapter.engines.get(pos);

        // 更新 MainActivity 的当前引擎
        MainActivity.searchEngine = item.url;

        // 更新 SharedPreferences 存储
        SharedPreferences.Editor editor =
                adapter.context.getSharedPreferences("mydata", Context.MODE_PRIVATE).edit();
        // apply() writes in the background; because searchEngine is already set, the choice takes
        // effect at once either way.
        editor.putString("yinqing", item.url);
        editor.apply();

        // 取消关联的对话框，忽略异常
        try {setActiviygaoji.settingsDialog.cancel();} catch (Exception e) {}
        // Each cancel sits in its own try, so a dialog field that is still null does not stop the
        // remaining dialogs from being cancelled.
        try {MainActivity.searchEngineDialog.cancel();} catch (Exception e) {}
        try {LinkAdapter.engineDialog.cancel();} catch (Exception e) {}
    }
}
