/*
 * Replaces the content frame with the huangse layout and swaps the last tab of the current group
 * for a new WebView that loads a fixed string. It reads the count stored as 误报次数 in the mydata
 * preferences (1 if missing) into a label, and gives the original WebView and its index to
 * ErrorReportClickListener.
 */
package app.browser.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrano.iu.R;
import com.torrano.iubrowser.MainActivity;

public class ReportedSiteRunnable implements Runnable {

    public final MainActivity activity;

    public ReportedSiteRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.contentFrame.removeAllViews();
        final FrameLayout f = activity.contentFrame;
        LinearLayout viewss = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.huangse, null);
        activity.currentTabs = activity.tabGroups.get(activity.currentGroupIndex);
        // Index of the last tab: with 3 tabs gg is 2. The group needs at least one tab, or gg is
        // -1.
        int gg = activity.currentTabs.size() - 1;
        WebView a = (WebView) activity.currentTabs.get(gg).view;
        WebView b = new WebView(activity);
        b.loadUrl("IUBrowser-Anti-pornography-mode");
        // The old WebView stays in a rather than being dropped, so the listener below can still
        // use it.
        activity.currentTabs.get(gg).view = b;		
        TextView tby = viewss.findViewById(R.id.wbfk);
        tby.setOnClickListener(new JoinGroupClickListener(activity));
        SharedPreferences sharedPreferences = activity.getSharedPreferences("mydata", Context.MODE_PRIVATE);
        final int w = sharedPreferences.getInt("误报次数", 1);
        TextView tv = viewss.findViewById(R.id.wb);
        tv.setText("此网站被误报(剩" + w + "次)");
        tv.setOnClickListener(new ErrorReportClickListener((MainActivity)activity, a, gg));

        f.addView(viewss);
    }
}
