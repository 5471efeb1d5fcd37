/*
 * Drives MainActivity under Robolectric through its views and callbacks, then checks what it
 * leaves in its statics, its preferences file, its SQLite tables and the intents it starts. Tests
 * seed state with prefs() and insert() before calling start(), which marks the current version as
 * seen so the welcome screen is skipped. Helpers like tap, menuTap and go click a view and then
 * idle the main looper, so posted work is done before any assertion. Page checks read the first
 * child of contentFrame and the WebView shadow's last loaded URL.
 */
package com.torrano.iubrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torrano.iu.R;
import com.torrano.stub.UpdateServer;

import app.browser.ui.AppDatabaseHelper;
import app.browser.ui.FavoriteCardAdapter;
import app.browser.ui.SearchAdapter;
import app.browser.ui.SearchEntry;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** MainActivity's jobs, run from the launcher by tapping its views. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Gives each test a fresh directory, which the update-check test hands to its HTTPS server.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by start(); tests use it to send new intents or to cycle pause and resume on the same
     * activity.
     */
    private ActivityController<MainActivity> controller;

    /**
     * Mode 0 is MODE_PRIVATE; values seeded here are only seen by the activity if it reads the
     * same "mydata" file.
     */
    private SharedPreferences prefs() {
        return app.getSharedPreferences("mydata", 0);
    }

    /**
     * Opens a new helper on every call against the same "myiusql.db" file, so rows written by the
     * activity and by the test meet in one database.
     */
    private SQLiteDatabase db() {
        return new AppDatabaseHelper(app, "myiusql.db", null).getWritableDatabase();
    }

    private static void idle() {
        // Runs everything queued on the main looper, so callbacks posted by a click have finished
        // before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the launcher activity past the welcome screen, with extra "u" when given. */
    private MainActivity start(String u) {
        // Storing the current versionCode under 版本 is what keeps the launch from starting
        // helloword, as the first test shows.
        prefs().edit().putInt("版本", MainActivity.versionCode).commit();
        Intent intent = new Intent(app, MainActivity.class);
        if (u != null) intent.putExtra("u", u);
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        idle();
        return controller.get();
    }

    private static View shown(MainActivity a) {
        // The first child of contentFrame is what is on screen: a WebView for a page, some other
        // view for the home page.
        return a.contentFrame.getChildAt(0);
    }

    private static String loaded(MainActivity a) {
        // Throws ClassCastException when the home page is shown, so callers only use it after a
        // page has opened.
        return shadowOf((WebView) shown(a)).getLastLoadedUrl();
    }

    private static void tap(MainActivity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    private static Dialog menu(MainActivity a) {
        // Assumes the dialog shown most recently is the menu that the click just opened.
        tap(a, R.id.main_caidan);
        return ShadowDialog.getLatestDialog();
    }

    private static void menuTap(MainActivity a, int id) {
        Dialog menu = menu(a);
        menu.findViewById(id).performClick();
        idle();
        // Every menu action is expected to close the menu.
        assertFalse(menu.isShowing());
    }

    private static void go(MainActivity a, String text) {
        // urlInput is static, so this writes to the field of whichever MainActivity set it last.
        MainActivity.urlInput.setText(text);
        tap(a, R.id.main_qianwang);
    }

    private static RecyclerView.ViewHolder row(RecyclerView rv, int position) {
        // RecyclerView only binds holders during layout, so measuring and laying it out at
        // 1080x1920 first lets findViewHolderForAdapterPosition find the row; a position outside
        // the laid-out area gives null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position);
    }

    private int count(String table, String where, String... args) {
        // With a null projection every column is read; only the number of matching rows is used.
        Cursor c = db().query(table, null, where, args, null, null, null);
        int n = c.getCount();
        c.close();
        return n;
    }

    private Class<?> nextStarted(MainActivity a) throws ClassNotFoundException {
        Intent next = shadowOf(a).getNextStartedActivity();
        // Throws NullPointerException when the activity started nothing since the last read.
        return Class.forName(next.getComponent().getClassName());
    }

    private static void insert(SQLiteDatabase db, String table, Object... pairs) {
        ContentValues v = new ContentValues();
        // pairs alternate column name and value; byte[], Integer and String values are typed, a
        // null value takes the String branch, and an odd count throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < pairs.length; i += 2) {
            Object o = pairs[i + 1];
            if (o instanceof byte[]) v.put((String) pairs[i], (byte[]) o);
            else if (o instanceof Integer) v.put((String) pairs[i], (Integer) o);
            else v.put((String) pairs[i], (String) o);
        }
        db.insert(table, null, v);
    }

    // 1. Start: prefs into the statics, enabled scripts, the day-after filter stop, welcome screen once.
    @Test
    public void startReadsSettingsAndOpensWelcomeScreenOnce() throws Exception {
        // Yesterday in yy.MM.dd, 86400000 ms before now, so the stored filter stop date is already
        // past at startup.
        String yesterday = new SimpleDateFormat("yy.MM.dd").format(new Date(System.currentTimeMillis() - 86400000L));
        prefs().edit().putInt("pd无痕", 1).putInt("pdcookie", 0).putInt("pdjs", 0).putInt("pd位置", 1)
                .putInt("pdsq", 1).putString("pdsqgb", yesterday).putString("yinqing", "https://e.example/?q=")
                .putString("ua", "UA-1").commit();
        // pd 0 marks a script as enabled and pd 1 as disabled, so only window.a=1 reaches
        // enabledScripts.
        insert(db(), "js", "name", "on", "pd", 0, "text", "window.a=1");
        insert(db(), "js", "name", "off", "pd", 1, "text", "window.b=1");

        // No 版本 was seeded here, so this launch is expected to start the welcome screen.
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(1, MainActivity.incognitoMode);
        assertEquals(0, MainActivity.cookieMode);
        assertEquals(0, MainActivity.javascriptMode);
        assertEquals(1, MainActivity.locationMode);
        assertEquals("https://e.example/?q=", MainActivity.searchEngine);
        assertEquals("UA-1", MainActivity.userAgent);
        assertEquals(Arrays.asList("window.a=1"), MainActivity.enabledScripts);
        assertEquals(0, MainActivity.contentFilterMode);
        assertEquals(0, prefs().getInt("pdsq", 1));
        assertEquals("不用关闭", prefs().getString("pdsqgb", ""));

        Intent welcome = shadowOf(a).getNextStartedActivity();
        assertEquals(helloword.class.getName(), welcome.getComponent().getClassName());
        helloword h = Robolectric.buildActivity(helloword.class, welcome).setup().get();
        h.findViewById(R.id.bu11111).performClick();
        // Polls every 10 ms, idling the looper between sleeps, until the welcome screen starts an
        // activity or 5 seconds pass.
        for (long end = System.currentTimeMillis() + 5000; shadowOf(h).peekNextStartedActivity() == null
                && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            idle();
        }
        // The welcome screen's button leads back to MainActivity and stores versionCode, so the
        // second launch below starts nothing.
        assertEquals(MainActivity.class, nextStarted(a));
        assertEquals(MainActivity.versionCode, prefs().getInt("版本", 0));
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    // 2. Address bar: a URL opens, other text is searched with the engine chosen in the sheet and saved.
    @Test
    public void addressBarOpensUrlsAndSearchesWithChosenEngine() {
        MainActivity a = start(null);
        go(a, "hello world");
        WebView page = (WebView) shown(a);
        // The default engine gets the text with its space encoded as %20, and the search is saved
        // with a timestamp matching the LIKE pattern, where each underscore stands for exactly one
        // character.
        assertEquals("https://m.baidu.com/s?word=hello%20world", loaded(a));
        assertEquals(1, count("sousuo", "name=? and time like '____-__-__ __:__:__'", "hello world"));

        // Adds engine E to the yinqing table; in the sheet it is found at position 1, after one
        // entry at position 0.
        insert(db(), "yinqing", "name", "E", "text", "https://e.example/?q=");
        tap(a, R.id.main_yinqing);
        Dialog sheet = MainActivity.searchEngineDialog;
        row((RecyclerView) sheet.findViewById(R.id.reccc搜索历史), 1).itemView.findViewById(R.id.bu搜索).performClick();
        idle();
        assertFalse(sheet.isShowing());
        MainActivity.urlInput.setText("猫");
        // The GO editor action searches just like the go button, and the result loads into the
        // same WebView rather than a new one.
        MainActivity.urlInput.onEditorAction(EditorInfo.IME_ACTION_GO);
        idle();
        assertSame(page, shown(a));
        // 猫 is sent as its percent-encoded UTF-8 bytes after the chosen engine's prefix.
        assertEquals("https://e.example/?q=%E7%8C%AB", loaded(a));

        go(a, "127.0.0.1:8080/a?b=c");
        assertEquals("http://127.0.0.1:8080/a?b=c", loaded(a));
        assertEquals(2, count("sousuo", null));
    }

    // 2. Extra "u" opens a page, in onCreate and in onNewIntent; "" shows the home page.
    @Test
    public void intentExtraUOpensPage() {
        // Extra u given at launch opens that URL in onCreate.
        MainActivity a = start("http://127.0.0.1:1/a");
        assertEquals("http://127.0.0.1:1/a", loaded(a));
        View first = shown(a);
        controller.newIntent(new Intent(app, MainActivity.class).putExtra("u", "http://127.0.0.1:1/b"));
        idle();
        // onNewIntent with a URL shows a different WebView rather than loading into the first one.
        assertNotSame(first, shown(a));
        assertEquals("http://127.0.0.1:1/b", loaded(a));
        // An empty u shows the home page, titled 主页, with its zhuye_tubiao grid.
        controller.newIntent(new Intent(app, MainActivity.class).putExtra("u", ""));
        idle();
        assertFalse(shown(a) instanceof WebView);
        assertEquals("主页", a.titleText.getText().toString());
        assertNotNull(a.findViewById(R.id.zhuye_tubiao));
    }

    // 3. Pages: entries per URL, title/url from the WebView, Back, home from the menu, reload.
    @Test
    public void pagesFollowTheWebViewAndGoBackHomeAndReload() {
        MainActivity a = start(null);
        go(a, "127.0.0.1:8/p1");
        WebView p1 = (WebView) shown(a);
        // A started URL that differs from the requested one overwrites the entry's url, and the
        // received title goes to the entry and to both title views.
        shadowOf(p1).getWebViewClient().onPageStarted(p1, "http://127.0.0.1:8/p1x", null);
        shadowOf(p1).getWebChromeClient().onReceivedTitle(p1, "P1");
        // Index 0 holds the home page entry, so the first opened page is at index 1.
        SearchEntry entry = a.currentTabs.get(1);
        assertEquals("P1", entry.title);
        assertEquals("http://127.0.0.1:8/p1x", entry.url);
        assertEquals("P1", a.titleText.getText().toString());
        assertEquals("P1", a.tabTitleText.getText().toString());

        a.openUrl("http://127.0.0.1:8/p2", 0, "");
        // openUrl adds a third entry after the home page and p1.
        assertEquals(3, a.currentTabs.size());
        assertEquals("http://127.0.0.1:8/p2", loaded(a));
        tap(a, R.id.main_houtui);
        // Back shows the very same WebView for p1, so pages are kept rather than rebuilt.
        assertSame(p1, shown(a));
        assertEquals("P1", a.titleText.getText().toString());

        menuTap(a, R.id.cd_zhuye);
        assertFalse(shown(a) instanceof WebView);
        assertEquals("主页", a.titleText.getText().toString());
        // Home from the menu shows the home view but keeps all three entries, and Back then
        // returns to p1.
        assertEquals(3, a.currentTabs.size());
        menuTap(a, R.id.cd_shuaxin);
        // Reload on the home page only shows a toast.
        assertEquals("此页面不支持刷新404", ShadowToast.getTextOfLatestToast());

        tap(a, R.id.main_houtui);
        assertSame(p1, shown(a));
        menuTap(a, R.id.cd_shuaxin);
        // Reload on a page calls the WebView's reload exactly once.
        assertEquals(1, shadowOf(p1).getReloadInvocations());
        tap(a, R.id.main_houtui);
        assertFalse(shown(a) instanceof WebView);
        // Back on the home page with no earlier page finishes the activity.
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    // 4. History: one lishi row per finished page (icon or empty blob), none in incognito mode.
    @Test
    public void finishedPagesGoToHistoryExceptInIncognito() {
        MainActivity a = start("http://127.0.0.1:9/h");
        WebView page = (WebView) shown(a);
        Bitmap icon = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        shadowOf(page).getWebChromeClient().onReceivedIcon(page, icon);
        // The received icon is kept in pageBitmap and stored with the next finished page.
        assertSame(icon, a.pageBitmap);
        shadowOf(page).getWebViewClient().onPageFinished(page, "http://127.0.0.1:9/h");
        a.openUrl("http://127.0.0.1:9/plain", 0, "");
        WebView plain = (WebView) shown(a);
        shadowOf(plain).getWebViewClient().onPageFinished(plain, "http://127.0.0.1:9/plain");

        // Ordered by id, so the first row belongs to the first finished page.
        Cursor c = db().query("lishi", null, null, null, null, null, "id");
        assertEquals(2, c.getCount());
        c.moveToFirst();
        assertEquals("http://127.0.0.1:9/h", c.getString(c.getColumnIndex("url")));
        // History rows carry today's date as yyyy-MM-dd, with no time part.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), c.getString(c.getColumnIndex("time")));
        assertEquals(1, c.getInt(c.getColumnIndex("pdtupian")));
        byte[] png = c.getBlob(c.getColumnIndex("tupian"));
        // The blob is encoded image bytes: decoding them gives the 4-pixel width of the icon sent
        // above.
        assertEquals(4, BitmapFactory.decodeByteArray(png, 0, png.length).getWidth());
        c.moveToNext();
        assertEquals(0, c.getInt(c.getColumnIndex("pdtupian")));
        // A page with no icon received gets pdtupian 0 and a zero-length blob, not null.
        assertEquals(0, c.getBlob(c.getColumnIndex("tupian")).length);
        c.close();

        menuTap(a, R.id.cd_wuhen);
        assertEquals("已启动无痕模式!", ShadowToast.getTextOfLatestToast());
        // While incognito mode is on, a finished page adds no row, so the count stays at 2.
        shadowOf(plain).getWebViewClient().onPageFinished(plain, "http://127.0.0.1:9/secret");
        assertEquals(2, count("lishi", null));
        menuTap(a, R.id.cd_wuhen);
        // A second tap of the same menu item turns incognito mode back off.
        assertEquals(0, MainActivity.incognitoMode);
    }

    // 5. Home page: fenzu -100 grid, saved searches (tap fills the input, long press deletes), hide prefs.
    @Test
    public void homePageShowsCardsAndSearchesAndHonoursHidePrefs() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        SQLiteDatabase db = db();
        // Only fenzu -100 rows become home cards; the fenzu -1 row is left out, so the grid holds
        // 2.
        insert(db, "shuqian", "title", "图", "url", "http://127.0.0.1/t", "tupian", png.toByteArray(), "pdtupian", 1, "fenzu", -100);
        insert(db, "shuqian", "title", "字", "url", "http://127.0.0.1/z", "pdtupian", 0, "fenzu", -100);
        insert(db, "shuqian", "title", "别处", "url", "http://127.0.0.1/o", "pdtupian", 0, "fenzu", -1);
        insert(db, "sousuo", "name", "旧", "time", "2024-01-01 10:00:00");
        insert(db, "sousuo", "name", "新", "time", "2024-01-02 10:00:00");
        MainActivity a = start(null);

        RecyclerView grid = a.findViewById(R.id.zhuye_tubiao);
        assertSame(MainActivity.bookmarkAdapter, grid.getAdapter());
        assertEquals(2, grid.getAdapter().getItemCount());
        FavoriteCardAdapter.CardHolder card = (FavoriteCardAdapter.CardHolder) row(grid, 0);
        assertEquals("图", card.titleText.getText().toString());
        // The picture shows only for a card with pdtupian 1 and is GONE for pdtupian 0.
        assertEquals(View.VISIBLE, card.picture.getVisibility());
        assertEquals(View.GONE, ((FavoriteCardAdapter.CardHolder) row(grid, 1)).picture.getVisibility());
        card.clickArea.performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        // Tapping a card starts an activity whose extra u is the card's URL.
        assertEquals("http://127.0.0.1/t", open.getStringExtra("u"));

        RecyclerView searches = a.findViewById(R.id.zhuye_sousuo);
        // Saved searches are listed newest first by their time column.
        SearchAdapter.SearchViewHolder newest = (SearchAdapter.SearchViewHolder) row(searches, 0);
        assertEquals("新", newest.titleButton.getText().toString());
        newest.titleButton.performClick();
        assertEquals("新", MainActivity.urlInput.getText().toString());
        ((SearchAdapter.SearchViewHolder) row(searches, 1)).titleButton.performLongClick();
        assertEquals(0, count("sousuo", "name=?", "旧"));
        assertEquals(1, searches.getAdapter().getItemCount());

        int[] parts = {R.id.zhuye_tubiao, R.id.main_jindu, R.id.main_dilan, R.id.main_biaotilan};
        for (int id : parts) assertEquals(View.VISIBLE, a.findViewById(id).getVisibility());
        prefs().edit().putInt("主页图标", 1).putInt("进度条", 1).putInt("底栏", 1).putInt("顶部标题栏", 1).commit();
        // Cycling pause and resume makes the activity apply the new hide prefs, each set to 1,
        // turning all four parts GONE.
        controller.pause().resume();
        for (int id : parts) assertEquals(View.GONE, a.findViewById(id).getVisibility());
    }

    // 6 + 7. Menu buttons open their screens and sheets; the engine and UA buttons their sheets;
    // the coded-action methods keep their code in mode.
    @Test
    public void menuButtonsOpenTheirScreensAndSheets() throws Exception {
        insert(db(), "shuqianjia", "title", "文件夹");
        MainActivity a = start(null);
        Dialog menu = menu(a);
        RecyclerView plugins = menu.findViewById(R.id.recjs);
        // The plugin list stays hidden until cd_chajian is tapped, and then holds 8 items.
        assertEquals(View.GONE, plugins.getVisibility());
        menu.findViewById(R.id.cd_chajian).performClick();
        assertEquals(View.VISIBLE, plugins.getVisibility());
        assertEquals(8, plugins.getAdapter().getItemCount());
        menu.cancel();

        menuTap(a, R.id.cd_lishi);
        assertEquals(lishiandshuqian.class, nextStarted(a));
        menuTap(a, R.id.cd_shezhi);
        assertEquals(setActiviy.class, nextStarted(a));
        menuTap(a, R.id.cd_xiazai);
        assertEquals(xiazaiActivity.class, nextStarted(a));

        menuTap(a, R.id.cd_shoucang);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("主页", ((TextView) sheet.findViewById(R.id.d文件名称a)).getText().toString());
        sheet.findViewById(R.id.weizhi).performClick();
        assertEquals(View.VISIBLE, MainActivity.folderListView.getVisibility());
        // With one folder row inserted, the folder list shown by weizhi holds 3 items.
        assertEquals(3, MainActivity.folderListView.getAdapter().getItemCount());
        sheet.cancel();

        tap(a, R.id.main_yinqing);
        assertTrue(MainActivity.searchEngineDialog.isShowing());
        tap(a, R.id.main_ua);
        assertTrue(MainActivity.uaDialog.isShowing());
        MainActivity.uaDialog.cancel();

        a.setMode(2);
        // setMode stores the code in the static mode.
        assertEquals(2, MainActivity.mode);

        menuTap(a, R.id.cd_tuichu);
        assertTrue(a.isFinishing());
    }

    /** Starts MainActivity and waits for its update-check thread. */
    private MainActivity startAndCheck() throws InterruptedException {
        // Snapshots the live threads so the update-check thread started by onCreate can be told
        // apart afterwards.
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        MainActivity a = start(null);
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            // Joins only new threads whose names begin with "Thread-", the default name of an
            // unnamed Thread, waiting at most 10 seconds each.
            if (!before.contains(t) && t.getName().startsWith("Thread-")) t.join(10000);
        }
        // Runs whatever the finished thread posted to the main looper, such as showing the update
        // sheet.
        idle();
        return a;
    }

    // 8. Update check against the HTTPS stand-in: newer version shows the sheet, same version and bad JSON nothing.
    @Test
    public void updateCheckAtStartShowsSheetOnlyForNewerVersion() throws Exception {
        UpdateServer server = UpdateServer.startHttps(tmp.newFolder());
        try {
            // The server returns this array; a version above the app's own makes the check show
            // the sheet with id and why in their fields.
            server.put("jsons.json", "[{\"name\":\"http://127.0.0.1/iu.apk\",\"id\":\"2.3\",\"version\":2202170,\"why\":\"修复\"}]");
            MainActivity a = startAndCheck();
            Dialog sheet = ShadowDialog.getLatestDialog();
            assertEquals("2.3", ((TextView) sheet.findViewById(R.id.banben)).getText().toString());
            assertEquals("修复", ((TextView) sheet.findViewById(R.id.gengxinneirong)).getText().toString());
            sheet.findViewById(R.id.d开始收藏).performClick();
            // The sheet's button starts an activity with the apk URL as extra u.
            assertEquals("http://127.0.0.1/iu.apk", shadowOf(a).getNextStartedActivity().getStringExtra("u"));

            server.put("jsons.json", "[{\"name\":\"x\",\"id\":\"2.2\",\"version\":2202162,\"why\":\"同\"}]");
            startAndCheck();
            // The same dialog still being the latest proves no new sheet was shown, both for
            // version 2202162 and for the malformed JSON below.
            assertSame(sheet, ShadowDialog.getLatestDialog());
            server.put("jsons.json", "{oops");
            startAndCheck();
            assertSame(sheet, ShadowDialog.getLatestDialog());
        } finally {
            server.stop();
        }
    }

    // Rule: the deferred content-filter stop waits for another day; the sentinel keeps the filter.
    // The misreports used up today come back only on another day.
    @Test
    public void contentFilterStopsAndMisreportsComeBackOnlyOnAnotherDay() {
        String today = new SimpleDateFormat("yy.MM.dd").format(new Date());
        // A stop date of today, or the sentinel 不用关闭, leaves the filter on and both prefs as they
        // were.
        for (String stop : new String[]{today, "不用关闭"}) {
            prefs().edit().putInt("pdsq", 1).putString("pdsqgb", stop).commit();
            start(null);
            assertEquals(1, MainActivity.contentFilterMode);
            assertEquals(1, prefs().getInt("pdsq", 0));
            assertEquals(stop, prefs().getString("pdsqgb", ""));
        }
        prefs().edit().putInt("误报次数", 0).commit();
        start(null);
        // With no other day recorded in 误报日期, a count of 0 stays 0.
        assertEquals(0, prefs().getInt("误报次数", 1));
        prefs().edit().putString("误报日期", "00.01.01").commit();
        start(null);
        // Setting 误报日期 to the past day 00.01.01 makes the next start reset 误报次数 to 1.
        assertEquals(1, prefs().getInt("误报次数", 1));
    }

    // Rule: Back walks the page's own history first, then earlier entries; a new page drops the forward ones.
    @Test
    public void backUsesPageHistoryBeforeEntriesAndNewPageDropsForward() {
        MainActivity a = start("http://127.0.0.1:2/one");
        WebView one = (WebView) shown(a);
        // Gives the WebView its own history, so Back can use goBack before moving to an earlier
        // entry.
        shadowOf(one).pushEntryToHistory("http://127.0.0.1:2/one");
        go(a, "127.0.0.1:2/two");
        // Going to a URL from the address bar while a page is shown loads it into the same
        // WebView.
        assertSame(one, shown(a));
        shadowOf(one).pushEntryToHistory("http://127.0.0.1:2/two");
        tap(a, R.id.main_houtui);
        // Back calls the WebView's goBack once and stays on the same view.
        assertEquals(1, shadowOf(one).getGoBackInvocations());
        assertSame(one, shown(a));
        a.openUrl("http://127.0.0.1:2/three", 0, "");
        tap(a, R.id.main_houtui);
        assertSame(one, shown(a));
        a.openUrl("http://127.0.0.1:2/four", 0, "");
        // Opening four after going back from three drops three, so the entries are home, one and
        // four.
        assertEquals(3, a.currentTabs.size());
        // The value for the current group in tabOffsets is 0 after the forward entry is dropped.
        assertEquals(0, a.tabOffsets[a.currentGroupIndex]);
    }

    // Rule: blank input does nothing; words, and text with spaces, are searches; only searches are saved.
    @Test
    public void addressBarTellsUrlsFromSearches() {
        MainActivity a = start(null);
        go(a, "   ");
        // Blank input opens no page at all.
        assertFalse(shown(a) instanceof WebView);
        go(a, "ftp://127.0.0.1/f");
        // A URL that already has a scheme, even ftp, is loaded unchanged.
        assertEquals("ftp://127.0.0.1/f", loaded(a));
        go(a, "127.0.0.1 test");
        // Text with a space is a search even when it starts like an address.
        assertEquals("https://m.baidu.com/s?word=127.0.0.1%20test", loaded(a));
        go(a, "天气");
        assertEquals("https://m.baidu.com/s?word=%E5%A4%A9%E6%B0%94", loaded(a));
        go(a, "sub.example.org/x#y");
        assertEquals("http://sub.example.org/x#y", loaded(a));
        // Only the two searches above were saved; the blank input and the URLs were not.
        assertEquals(2, count("sousuo", null));
    }
}
