/*
 * Drives MainActivity and its settings screens through Robolectric as a user would: menu clicks,
 * sheet dialogs, add forms and confirm sheets. Each test then checks the results in three places:
 * the shared preferences "mydata", the SQLite tables of "myiusql.db", and the shadowed WebViews.
 * The helpers share one controller and activity created in start(). settings() stops MainActivity
 * before opening a settings screen, and back() restarts and resumes it, so changes are applied
 * through that lifecycle path. Page callbacks and SSL or geolocation events are invoked by hand on
 * the WebView's clients, because Robolectric does not load pages.
 */
package com.torrano.iubrowser;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torrano.iu.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboWebSettings;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.browser.ui.AppDatabaseHelper;
import app.browser.ui.JsBridge;
import app.browser.ui.LinkAdapter;

/** Settings that change the browser: scripts and plugins, engines and user agents, privacy, content filter. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * The controller is kept so tests can pause, stop, restart or destroy MainActivity and rebuild
     * it with start().
     */
    private ActivityController<MainActivity> mc;
    private MainActivity main;

    @Before
    public void start() {
        // These static fields outlive any one activity, so they are reset before each build to
        // keep no-image mode or the certificate flag of an earlier test from leaking in.
        MainActivity.noImageMode = 0;
        MainActivity.certFlag = 0;
        // Written before the activity is built, so MainActivity reads the current version code
        // during create.
        prefs().edit().putInt("版本", MainActivity.versionCode).commit();
        mc = Robolectric.buildActivity(MainActivity.class).setup();
        main = mc.get();
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("mydata", Context.MODE_PRIVATE);
    }

    /**
     * Runs every task queued on the main looper, such as posted runnables and dialog shows, so the
     * next assertion sees their effects.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens the same database file the app uses; each call builds a new helper, and the database
     * it returns is never closed here.
     */
    private static SQLiteDatabase db() {
        return new AppDatabaseHelper(RuntimeEnvironment.getApplication(), "myiusql.db", null).getWritableDatabase();
    }

    /**
     * Returns the number of rows in table matching where; a null where counts every row, as with
     * the history table "lishi".
     */
    private static int count(String table, String where, String... args) {
        Cursor c = db().query(table, null, where, args, null, null, null);
        int n = c.getCount();
        c.close();
        return n;
    }

    /**
     * The id is looked up on an Activity, a Dialog or, for anything else, a View. performClick
     * returns true only when a click listener is attached, so a dead button fails here; idling
     * afterwards lets dialogs and posted work finish.
     */
    private static void click(Object root, int id) {
        View v = root instanceof Activity ? ((Activity) root).findViewById(id) : root instanceof Dialog
                ? ((Dialog) root).findViewById(id) : ((View) root).findViewById(id);
        assertTrue(v.performClick());
        idle();
    }

    private static Dialog latest() {
        // Whatever dialog was shown last, app-wide; callers rely on the click just before having
        // opened it.
        return ShadowDialog.getLatestDialog();
    }

    /** The activity the last click started, built with that intent. */
    private static <T extends Activity> T next(Class<T> cls) {
        // getNextStartedActivity removes the intent from the queue, so each started screen can be
        // fetched only once; building with that same intent passes its extras to the new activity.
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(cls, i).setup().get();
    }

    /** Menu 设置, then a button of the settings screen. */
    private <T extends Activity> T settings(int button, Class<T> cls) {
        click(main, R.id.main_caidan);
        click(latest(), R.id.cd_shezhi);
        // MainActivity is stopped as a real navigation would stop it, which lets back() call
        // restart() and resume() in a legal lifecycle order.
        mc.pause().stop();
        setActiviy set = next(setActiviy.class);
        click(set, button);
        return next(cls);
    }

    /** Back to the browser from a settings screen. */
    private void back(Activity screen) {
        // Finishing the screen and restarting MainActivity runs its restart and resume code, where
        // settings changed on the screen are expected to reach the open pages.
        screen.finish();
        mc.restart().resume();
        idle();
    }

    private WebView open(String url) {
        // Loads an address through the address bar and go button; the current entry's view must be
        // a WebView whose last loaded URL is exactly the typed text.
        main.urlInput.setText(url);
        click(main, R.id.main_qianwang);
        WebView w = (WebView) main.currentEntry().view;
        assertEquals(url, shadowOf(w).getLastLoadedUrl());
        return w;
    }

    private static void finished(WebView w) {
        // Robolectric never finishes a page on its own, so the client's onPageFinished is invoked
        // by hand; this is where scripts run, history is written and the content filter decides.
        shadowOf(w).getWebViewClient().onPageFinished(w, w.getUrl());
        idle();
    }

    private static View row(RecyclerView rv, int pos) {
        // A RecyclerView that is never attached has no size and binds no rows; an exact 4000×4000
        // pass binds the first rows. A position that did not fit would return a null holder and
        // throw.
        rv.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 4000, 4000);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** Menu 插件, then the grid entry at pos; returns the menu. */
    private Dialog plugin(int pos) {
        // Opens the menu and its plugin grid, which must be visible, then clicks the bu搜索 button
        // inside grid row pos; the still-open menu is returned so callers can cancel it.
        click(main, R.id.main_caidan);
        Dialog menu = latest();
        click(menu, R.id.cd_chajian);
        RecyclerView grid = menu.findViewById(R.id.recjs);
        assertEquals(View.VISIBLE, grid.getVisibility());
        click(row(grid, pos), R.id.bu搜索);
        return menu;
    }

    /**
     * Fills the name and text fields shared by the script, engine and user-agent add or edit
     * forms, then presses the form's confirm button.
     */
    private static void type(Dialog d, String name, String text) {
        ((TextView) d.findViewById(R.id.d文件名称a)).setText(name);
        ((TextView) d.findViewById(R.id.d文件url)).setText(text);
        click(d, R.id.d开始收藏);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void scriptsAreManagedAndEnabledOnesRunOnPageFinish() {
        // The page is opened first, so the same WebView is the one that must run the enabled
        // script once the test returns from the script screen.
        WebView w = open("http://127.0.0.1:1/a.html");
        setActiviychajian js = settings(R.id.bu3, setActiviychajian.class);
        RecyclerView list = js.findViewById(R.id.rejs);
        // add: a new row is a plugin (pd 1)
        click(js, R.id.tianjia);
        type(latest(), "标题", "document.title='1'");
        assertEquals("设置成功！", toast());
        // A newly added script is stored with pd 1, which the test treats as switched off.
        assertEquals(1, count("js", "name=? and pd=1", "标题"));
        // edit
        click(row(list, 0), R.id.js1);
        type(latest(), "标题2", "document.title='2'");
        assertEquals("修改成功！", toast());
        assertEquals(1, count("js", "name=? and text=?", "标题2", "document.title='2'"));
        assertEquals("标题2", ((TextView) row(list, 0).findViewById(R.id.js1)).getText().toString());
        // switch on: pd 0, runs in pages
        click(row(list, 0), R.id.jssw);
        assertEquals("已启用！", toast());
        // The switch sets pd to 0 for the one stored script, and only rows with pd 0 run in pages.
        assertEquals(1, count("js", "pd=0"));
        // delete another one after the confirm sheet
        click(js, R.id.tianjia);
        type(latest(), "删我", "1");
        // Row 1 is the second script; a long click on its js2 view opens the confirm sheet, and
        // confirming removes both the table row and the list row.
        assertTrue(row(list, 1).findViewById(R.id.js2).performLongClick());
        click(latest(), R.id.d确定清除);
        assertEquals("已删除！", toast());
        assertEquals(0, count("js", "name=?", "删我"));
        assertEquals(1, list.getAdapter().getItemCount());
        back(js);
        finished(w);
        // After the settings screen closes, finishing the page evaluates the one enabled script's
        // text unchanged.
        assertEquals("document.title='2'", shadowOf(w).getLastEvaluatedJavascript());
        // a new start reads the enabled scripts from the table; switched off, they no longer run
        MainActivity.enabledScripts.clear();
        mc.pause().stop().destroy();
        start();
        w = open("http://127.0.0.1:1/b.html");
        finished(w);
        assertEquals("document.title='2'", shadowOf(w).getLastEvaluatedJavascript());
        js = settings(R.id.bu3, setActiviychajian.class);
        click(row((RecyclerView) js.findViewById(R.id.rejs), 0), R.id.jssw);
        assertEquals("已停用!", toast());
        back(js);
        // The home button leaves the current page, so the next open creates a fresh WebView with
        // nothing evaluated yet.
        click(main, R.id.main_zhuye);
        w = open("http://127.0.0.1:1/c.html");
        finished(w);
        assertNull(shadowOf(w).getLastEvaluatedJavascript());
    }

    @Test
    public void pluginGridRunsPluginsAndBuiltIns() throws Exception {
        // Grid positions used below: 0 plugin site, 1 script screen, 2 user agents, 3 engines, 4
        // no images, 5 page source, 6 desktop agent, 7 vConsole and 8 the first added plugin. On
        // the home page, entry 6 only shows the refusal toast.
        plugin(6); // the home page is no web page
        assertEquals("当前页面不支持此操作", toast());
        WebView w = open("http://127.0.0.1:1/p.html");
        // the plugin site calls via.addon(base64 of {id,name,code(base64)})
        String code = Base64.encodeToString("alert(1)".getBytes("UTF-8"), Base64.NO_WRAP);
        String json = "{\"id\":\"7\",\"name\":\"弹窗\",\"code\":\"" + code + "\"}";
        ((JsBridge) shadowOf(w).getJavascriptInterface("via")).addon(Base64.encodeToString(json.getBytes("UTF-8"), Base64.NO_WRAP));
        assertEquals(1, count("js", "name=? and text=? and pd=1", "弹窗", "alert(1)"));
        // 8 built-ins, then the plugin
        plugin(8);
        // Running a plugin from the grid evaluates its text behind a javascript: prefix, shows the
        // loading toast and closes the menu.
        assertEquals("javascript:alert(1)", shadowOf(w).getLastEvaluatedJavascript());
        assertEquals("开始加载插件...", toast());
        assertFalse(latest().isShowing());
        // 10089 no images, also for pages opened later
        plugin(4);
        assertEquals("已启动无图模式", toast());
        // No-image mode is applied to the current page and kept for pages created later, so the
        // fresh WebView w2 opens with images blocked; switching it off clears both pages.
        assertTrue(w.getSettings().getBlockNetworkImage());
        click(main, R.id.main_zhuye);
        WebView w2 = open("http://127.0.0.1:1/q.html");
        assertNotSame(w, w2);
        assertTrue(w2.getSettings().getBlockNetworkImage());
        plugin(4);
        assertEquals("已关闭无图模式", toast());
        assertFalse(w2.getSettings().getBlockNetworkImage());
        assertFalse(w.getSettings().getBlockNetworkImage());
        // 10092 desktop user agent and reload, kept when the browser resumes
        plugin(6);
        assertTrue(w2.getSettings().getUserAgentString().contains("Windows NT"));
        // The desktop entry changes the agent of the current page only and reloads it exactly
        // once; the agent survives a pause and resume.
        assertEquals(1, shadowOf(w2).getReloadInvocations());
        mc.pause().resume();
        assertTrue(w2.getSettings().getUserAgentString().contains("Windows NT"));
        // 10090 page source, 10093 vConsole
        plugin(5);
        // Page source is shown by loading the current address behind the view-source: prefix.
        assertEquals("view-source:http://127.0.0.1:1/q.html", shadowOf(w2).getLastLoadedUrl());
        plugin(7);
        assertTrue(shadowOf(w2).getLastEvaluatedJavascript().contains("new window.VConsole()"));
        assertEquals("基于腾讯vConsole，某些页面可能无效！", toast());
        // 10086 / 10087 user agent and engine sheets; a picked agent reaches the pages when the menu closes
        plugin(2).cancel();
        click(LinkAdapter.sortDialog, R.id.d开始收藏);
        type(latest(), "另一个", "OtherAgent/2.0");
        Dialog menu = plugin(2);
        assertEquals("另一个", label(sheet(LinkAdapter.sortDialog), 1));
        click(row(sheet(LinkAdapter.sortDialog), 1), R.id.bu搜索);
        assertFalse(LinkAdapter.sortDialog.isShowing());
        // Picking the agent closes only the sheet; it reaches both open pages once the menu is
        // cancelled and the looper idles.
        menu.cancel();
        idle();
        assertEquals("OtherAgent/2.0", w.getSettings().getUserAgentString());
        assertEquals("OtherAgent/2.0", w2.getSettings().getUserAgentString());
        plugin(3).cancel();
        assertTrue(LinkAdapter.engineDialog.isShowing());
        // With no engine chosen yet, row 0, the default, carries the check mark.
        assertEquals(View.VISIBLE, check(sheet(LinkAdapter.engineDialog), 0));
        LinkAdapter.engineDialog.cancel();
        // 19999 script screen
        plugin(1);
        // The script entry starts the script screen, and next() asserts that and consumes the
        // intent.
        next(setActiviychajian.class);
        // 10088 plugin site opens in this browser, with the bridge
        plugin(0);
        // The plugin site entry starts an intent that is handed back to MainActivity as a new
        // intent. It opens the site in a new entry whose WebView carries the via bridge, so addon
        // calls like the one above can reach the app.
        Intent site = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        mc.newIntent(site);
        idle();
        WebView w3 = (WebView) main.currentEntry().view;
        assertEquals("https://tool.whgpc.com/Tools/viaPLUG/#/tabBar/home", shadowOf(w3).getLastLoadedUrl());
        assertTrue(shadowOf(w3).getJavascriptInterface("via") instanceof JsBridge);
    }

    private static String label(RecyclerView rv, int pos) {
        // Rows in the engine and user-agent sheets show their name on the bu搜索 button.
        return ((TextView) row(rv, pos).findViewById(R.id.bu搜索)).getText().toString();
    }

    private static int check(RecyclerView rv, int pos) {
        // The duihao mark is VISIBLE on the selected row and GONE on the others.
        return row(rv, pos).findViewById(R.id.duihao).getVisibility();
    }

    private static RecyclerView sheet(Dialog d) {
        // The row list inside a sheet dialog, used by the engine and user-agent sheets of several
        // screens.
        return d.findViewById(R.id.reccc搜索历史);
    }

    @Test
    public void enginesAndUserAgentsAreListedAddedSelectedAndDeleted() {
        WebView w = open("http://127.0.0.1:1/e.html");
        setActiviygaoji gj = settings(R.id.bu2, setActiviygaoji.class);
        // 默认 first, checked; add two engines through the sheet's add form
        click(gj, R.id.bu8);
        // Before anything is added, the sheet holds only the default engine, which is checked.
        assertEquals("默认", label(sheet(setActiviygaoji.settingsDialog), 0));
        assertEquals(View.VISIBLE, check(sheet(setActiviygaoji.settingsDialog), 0));
        for (String[] e : new String[][]{{"甲", "http://127.0.0.1:1/s?q="}, {"乙", "http://127.0.0.1:2/s?q="}}) {
            // The add button inside the sheet must close the sheet before the add form appears, or
            // latest() would not be the form.
            click(gj, R.id.bu8);
            click(setActiviygaoji.settingsDialog, R.id.d开始收藏);
            assertFalse(setActiviygaoji.settingsDialog.isShowing());
            type(latest(), e[0], e[1]);
        }
        // select 甲: static, pref, check mark
        click(gj, R.id.bu8);
        RecyclerView rv = sheet(setActiviygaoji.settingsDialog);
        // 3 rows: the default plus the two engines added above, in the order added.
        assertEquals(3, rv.getAdapter().getItemCount());
        assertEquals("甲", label(rv, 1));
        click(row(rv, 1), R.id.bu搜索);
        // Selecting an engine sets both the static field and the "yinqing" preference to its
        // prefix, and closes the sheet.
        assertEquals("http://127.0.0.1:1/s?q=", MainActivity.searchEngine);
        assertEquals("http://127.0.0.1:1/s?q=", prefs().getString("yinqing", ""));
        assertFalse(setActiviygaoji.settingsDialog.isShowing());
        click(gj, R.id.bu8);
        rv = sheet(setActiviygaoji.settingsDialog);
        assertEquals(View.GONE, check(rv, 0));
        assertEquals(View.VISIBLE, check(rv, 1));
        // delete 乙 after the confirm sheet; 默认 stays
        assertTrue(row(rv, 2).findViewById(R.id.bu搜索).performLongClick());
        click(latest(), R.id.d确定清除);
        assertEquals("已删除", toast());
        assertEquals(0, count("yinqing", "name=?", "乙"));
        assertEquals(2, rv.getAdapter().getItemCount());
        assertTrue(row(rv, 0).findViewById(R.id.bu搜索).performLongClick());
        click(latest(), R.id.d确定清除);
        assertEquals("默认引擎无法删除", toast());
        // user agents: add, select
        click(gj, R.id.bu4);
        click(setActiviygaoji.settingsDialog, R.id.d开始收藏);
        type(latest(), "测试", "TestAgent/1.0");
        click(gj, R.id.bu4);
        rv = sheet(setActiviygaoji.settingsDialog);
        // The user-agent sheet lists the built-in agent at row 0, checked until another row is
        // picked; picking row 1 stores that agent's text under "ua".
        assertEquals(View.VISIBLE, check(rv, 0));
        click(row(rv, 1), R.id.bu搜索);
        assertEquals("TestAgent/1.0", prefs().getString("ua", ""));
        back(gj);
        assertEquals("TestAgent/1.0", w.getSettings().getUserAgentString());
        // the engine prefixes searches
        main.urlInput.setText("你好");
        click(main, R.id.main_qianwang);
        // Text that is not an address is URL-encoded and appended to the selected engine's prefix,
        // and the query is also stored in the sousuo table.
        assertEquals("http://127.0.0.1:1/s?q=" + Uri.encode("你好"), shadowOf(w).getLastLoadedUrl());
        assertEquals(1, count("sousuo", "name=?", "你好"));
        // the browser's own sheets: engine back to 默认, user agent back to the WebView's own
        click(main, R.id.main_yinqing);
        // MainActivity's own engine sheet shows 甲 checked at row 1; row 0 sets the "moren" marker
        // and closes the sheet.
        assertEquals(View.VISIBLE, check(sheet(MainActivity.searchEngineDialog), 1));
        click(row(sheet(MainActivity.searchEngineDialog), 0), R.id.bu搜索);
        assertEquals("moren", MainActivity.searchEngine);
        assertFalse(MainActivity.searchEngineDialog.isShowing());
        click(main, R.id.main_ua);
        // Row 0 of MainActivity's agent sheet restores the WebView's own agent; a long click on
        // row 1 then deletes the added agent, leaving the ua table empty.
        click(row(sheet(MainActivity.uaDialog), 0), R.id.bu搜索);
        idle();
        assertFalse(w.getSettings().getUserAgentString().contains("TestAgent"));
        click(main, R.id.main_ua);
        assertTrue(row(sheet(MainActivity.uaDialog), 1).findViewById(R.id.bu搜索).performLongClick());
        click(latest(), R.id.d确定清除);
        assertEquals(0, count("ua", null));
        main.urlInput.setText("再搜");
        click(main, R.id.main_qianwang);
        // With "moren" selected, searches use the app's built-in default prefix instead of any
        // stored engine.
        assertEquals("https://m.baidu.com/s?word=" + Uri.encode("再搜"), shadowOf(w).getLastLoadedUrl());
    }

    /**
     * Sends the client an untrusted-certificate error with a null certificate, and reports which
     * handler method the client called, or null if neither was called.
     */
    private static String ssl(WebView w) {
        final String[] got = new String[1];
        shadowOf(w).getWebViewClient().onReceivedSslError(w, new SslErrorHandler() {
            @Override
            public void proceed() {
                got[0] = "proceed";
            }

            @Override
            public void cancel() {
                got[0] = "cancel";
            }
        }, new SslError(SslError.SSL_UNTRUSTED, (android.net.http.SslCertificate) null, w.getUrl()));
        return got[0];
    }

    @Test
    public void privacySettingsApplyToOpenPages() {
        WebView w = open("http://127.0.0.1:1/x.html");
        assertTrue(w.getSettings().getJavaScriptEnabled());
        assertTrue(CookieManager.getInstance().acceptCookie());
        assertFalse(((RoboWebSettings) w.getSettings()).getGeolocationEnabled());
        finished(w);
        // One history row per finished page while traceless mode is off.
        assertEquals(1, count("lishi", null));
        assertEquals("cancel", ssl(w));
        safetyActivity s = settings(R.id.bu4, safetyActivity.class);
        // Three clicks flip three switches: scripts and cookies are stored as 0 and traceless mode
        // as 1.
        click(s, R.id.js1);
        click(s, R.id.cook);
        click(s, R.id.wuhen);
        assertTrue(((Switch) s.findViewById(R.id.sw1)).isChecked());
        assertTrue(((Switch) s.findViewById(R.id.sw3)).isChecked());
        assertTrue(((Switch) s.findViewById(R.id.sw5)).isChecked());
        assertEquals(0, prefs().getInt("pdjs", 1));
        assertEquals(0, prefs().getInt("pdcookie", 1));
        assertEquals(1, prefs().getInt("pd无痕", 0));
        // location asks for the permission; denied: toast, nothing stored; granted: stored
        String[] perm = {Manifest.permission.ACCESS_COARSE_LOCATION};
        // The location row requests coarse location. The test calls the result callback by hand
        // with request code 1: a denial leaves "pd位置" at 0 and its switch off, while a grant
        // stores 1 and turns the switch on.
        click(s, R.id.weizhi);
        assertEquals(perm[0], shadowOf(s).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(s).denyPermissions(perm);
        s.onRequestPermissionsResult(1, perm, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("获取权限失败,请前往手机设置开启", toast());
        assertEquals(0, prefs().getInt("pd位置", 0));
        assertFalse(((Switch) s.findViewById(R.id.sw2)).isChecked());
        click(s, R.id.weizhi);
        shadowOf(s).grantPermissions(perm);
        s.onRequestPermissionsResult(1, perm, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(1, prefs().getInt("pd位置", 0));
        assertTrue(((Switch) s.findViewById(R.id.sw2)).isChecked());
        back(s);
        // After back(), the open page has scripts off, the global cookie manager rejects cookies
        // and geolocation is on.
        assertFalse(w.getSettings().getJavaScriptEnabled());
        assertFalse(CookieManager.getInstance().acceptCookie());
        assertTrue(((RoboWebSettings) w.getSettings()).getGeolocationEnabled());
        final boolean[] allowed = new boolean[1];
        shadowOf(w).getWebChromeClient().onGeolocationPermissionsShowPrompt("http://127.0.0.1:1", new GeolocationPermissions.Callback() {
            @Override
            public void invoke(String origin, boolean allow, boolean retain) {
                allowed[0] = allow;
            }
        });
        // With location stored as on, the chrome client allows the geolocation prompt.
        assertTrue(allowed[0]);
        finished(w);
        // Traceless mode is on now, so finishing the page again adds no history row and the count
        // stays 1.
        assertEquals(1, count("lishi", null));
        // certificate check off (plugin screen): errors go on; on again (security screen): cancelled
        setActiviychajian js = settings(R.id.bu3, setActiviychajian.class);
        click(js, R.id.bu11111);
        // The plugin screen's bu11111 stores 2 in "pd证书", and the client then proceeds on SSL
        // errors.
        assertEquals(2, prefs().getInt("pd证书", 1));
        back(js);
        assertEquals("proceed", ssl(w));
        setActiviygaoji gj = settings(R.id.bu2, setActiviygaoji.class);
        click(gj, R.id.bu0);
        setActiviyyinsiheanquan ys = next(setActiviyyinsiheanquan.class);
        // The security screen shows the certificate switch as off while the stored value is 2;
        // clicking it stores 1, and errors are cancelled again.
        assertFalse(((Switch) ys.findViewById(R.id.beifenxuanze)).isChecked());
        click(ys, R.id.bu11111);
        assertEquals(1, prefs().getInt("pd证书", 1));
        back(ys);
        assertEquals("cancel", ssl(w));
    }

    @Test
    public void contentFilterReplacesPagesAndMisreportRestoresThem() {
        seqingActivity sq = settings(R.id.busq, seqingActivity.class);
        click(sq, R.id.weizhi);
        // The filter switch stores 1 in "pdsq" and turns its switch on; back() lets MainActivity
        // pick it up.
        assertEquals(1, prefs().getInt("pdsq", 0));
        assertTrue(((Switch) sq.findViewById(R.id.sw2)).isChecked());
        back(sq);
        WebView w = open("http://127.0.0.1:1/porn/1.html");
        finished(w);
        // When the filter blocks a page, its WebView is replaced as the frame's first child by a
        // warning view whose button shows the reports left.
        View warn = main.contentFrame.getChildAt(0);
        assertNotSame(w, warn);
        assertEquals("此网站被误报(剩1次)", ((TextView) warn.findViewById(R.id.wb)).getText().toString());
        // This host scores 0 in checkBlacklist, so the block comes from another check, and the
        // page may be reported as mistaken.
        assertEquals(0, main.checkBlacklist(w.getUrl()));
        click(warn, R.id.wbfk);
        assertEquals("请加群后私聊开发者！", toast());
        // The feedback button shows a toast and starts an intent whose data has a fixed custom
        // scheme.
        assertEquals("mqqopensdkapi", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData().getScheme());
        // misreport: the page comes back, one report is used, the filter pauses
        click(warn, R.id.wb);
        // Reporting puts the same WebView back in the frame and as the current entry, lowering the
        // stored count from 1 to 0.
        assertSame(w, main.contentFrame.getChildAt(0));
        assertSame(w, main.currentEntry().view);
        assertEquals("还有0次误报次数！", toast());
        assertEquals(0, prefs().getInt("误报次数", 1));
        finished(w);
        // Finishing the page again after a report does not block it a second time.
        assertSame(w, main.contentFrame.getChildAt(0));
    }

    @Test
    public void misreportRefusedOnBlacklistedHostOrWhenNoneLeft() {
        // The activity is destroyed first, so the rebuilt one reads the filter as on and no
        // reports left when it is created.
        mc.pause().stop().destroy();
        prefs().edit().putInt("pdsq", 1).putInt("误报次数", 0).commit();
        start();
        WebView clean = open("http://127.0.0.1:1/news.html");
        finished(clean);
        assertSame(clean, main.contentFrame.getChildAt(0));
        click(main, R.id.main_zhuye);
        WebView w = open("http://m.xvideos.com/v/1");
        // This host scores 1 in checkBlacklist; a report on its warning is refused and the warning
        // stays.
        assertEquals(1, main.checkBlacklist(w.getUrl()));
        finished(w);
        View warn = main.contentFrame.getChildAt(0);
        click(warn, R.id.wb);
        assertEquals("此网站位于黑名单，不存在误报", toast());
        assertSame(warn, main.contentFrame.getChildAt(0));
        // after a blocked page the next address opens visibly
        WebView w2 = open("http://127.0.0.1:1/成人视频.html");
        // A page opened after a blocked one is shown at once in place of the warning, before it
        // finishes.
        assertSame(w2, main.contentFrame.getChildAt(0));
        finished(w2);
        warn = main.contentFrame.getChildAt(0);
        // This page is not on the blacklist but is still blocked; with 0 reports left, the warning
        // shows 剩0次 and a report is refused.
        assertEquals("此网站被误报(剩0次)", ((TextView) warn.findViewById(R.id.wb)).getText().toString());
        click(warn, R.id.wb);
        assertEquals("今日误报次数已用光！", toast());
        assertSame(warn, main.contentFrame.getChildAt(0));
    }
}
