/*
 * Handles a report that a blocked page was flagged wrongly. If checkBlacklist returns 0 for the
 * page URL and the "误报次数" counter in the "mydata" preferences is above zero, the WebView is put
 * back into the tab at index and into contentFrame. The counter is then decremented, and
 * activity.reportLocked is set to 1 and cleared by a background thread after ten seconds. In every
 * other case only a toast explains why nothing changed.
 */
package app.browser.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import com.torrano.iubrowser.MainActivity;

public class ErrorReportClickListener implements View.OnClickListener { // 误报监听器
    public final MainActivity activity;
    public final WebView webView;
    public final int index;

    public ErrorReportClickListener(MainActivity activity, WebView webView, int index) {
        this.activity = activity; // MainActivity
        this.webView = webView; // WebView
        this.index = index; // 误报的标签位置
    }

    @Override
    public void onClick(View v) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences("mydata", Context.MODE_PRIVATE);
        // 误报数量
        int count = sharedPreferences.getInt("误报次数", 1);
        // 检查是否在黑名单
        if (activity.checkBlacklist(webView.getUrl()) == 0) { // 不在黑名单
            if (count > 0) { // 有误报次数
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // 替换该标签的 WebView
                activity.currentTabs.get(index).view = webView;
                // 主 WebView
                activity.contentFrame.removeAllViews();
                activity.contentFrame.addView(webView);
                // 保存误报次数
                editor.putInt("误报次数",  count - 1);
                // apply writes to disk asynchronously, but later reads of the preferences see the
                // new value at once.
                editor.apply();

                activity.reportLocked = 1; // 启动锁
                // 启动子线程
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(10 * 1000); // 等待 10 秒
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // 解锁
                        activity.reportLocked = 0;
                    }
                }).start();

                // Shows the count left after this use: a stored 1 is saved as 0 and the toast
                // reports 0.
                Toast.makeText(activity, "还有" + (count - 1) + "次误报次数！", Toast.LENGTH_SHORT).show();
            } else { // 没有误报次数
                Toast.makeText(activity, "今日误报次数已用光！", Toast.LENGTH_SHORT).show();
            }
        } else { // 在黑名单
            Toast.makeText(activity, "此网站位于黑名单，不存在误报", Toast.LENGTH_SHORT).show();
        }
    }
}
