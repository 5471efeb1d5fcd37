/*
 * Runs the browser's main screen: typed text becomes a page load or a search, each page is kept as
 * a SearchEntry in the current window's back stack, and the entry's view is swapped into
 * contentFrame. Settings are read from the "mydata" preferences in onCreate and onResume and reach
 * the WebViews through applySettings and applyToAll. Every WebView comes from newWebView, whose
 * clients update entries, run enabled scripts, write history rows and hand filtered pages to
 * ReportedSiteRunnable. The home page is one shared view that loadHomeData refreshes from the
 * database. Downloads go through a bottom sheet and two started, bound services whose binders
 * arrive asynchronously.
 */
package com.torrano.iubrowser;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torrano.iu.R;

import app.browser.ui.AppDatabaseHelper;
import app.browser.ui.DownloadChooserListener;
import app.browser.ui.DownloadClickListener;
import app.browser.ui.DownloadClickListener2;
import app.browser.ui.ExitClickListener;
import app.browser.ui.FavoriteCardAdapter;
import app.browser.ui.FavoriteClickListener;
import app.browser.ui.FileNameLoader;
import app.browser.ui.FolderItem;
import app.browser.ui.HomeMenuClickListener;
import app.browser.ui.IconData;
import app.browser.ui.IdmDownloadClickListener;
import app.browser.ui.IncognitoToggleListener;
import app.browser.ui.JsBridge;
import app.browser.ui.MainUpdateDialogRunnable;
import app.browser.ui.OpenHistoryListener;
import app.browser.ui.OpenSettingsListener;
import app.browser.ui.PluginMenuClickListener;
import app.browser.ui.ReloadListener;
import app.browser.ui.ReportedSiteRunnable;
import app.browser.ui.SearchAdapter;
import app.browser.ui.SearchEngineClickListener;
import app.browser.ui.SearchEntry;
import app.browser.ui.UaSettingsClickListener;
import app.browser.ui.UpdateCheckTask;
import app.common.util.view.ViewUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The browser's main screen. Pages live in windows: tabGroups holds one list of SearchEntry per
 * window (a back stack, the home page first), and tabOffsets holds each window's offset from its
 * last entry (0 or less), so the current page of window i is
 * tabGroups.get(i).get(size - 1 + tabOffsets[i]).
 */
public class MainActivity extends AppCompatActivity {

    /** URLs waiting for a free download service. Never null: the services use it without this screen. */
    public static List<String> downloadQueue = new ArrayList<>();
    /** Texts of the js rows with pd 0, run in every page that finishes loading. */
    public static List<String> enabledScripts = new ArrayList<>();
    /** yinqing text used as search prefix, or "moren" for the built-in engine. */
    public static String searchEngine = "moren";
    /** ua text set on the WebViews, or "moren" for the WebView's own. */
    public static String userAgent = "moren";
    /**
     * Static so the listener classes can reach the sheets opened from the engine and user-agent
     * buttons.
     */
    public static Dialog searchEngineDialog;
    /**
     * Expected to hold the user-agent sheet once UaSettingsClickListener.onClick returns, because
     * the UA button then attaches its dismiss hook to it.
     */
    public static Dialog uaDialog;
    /**
     * Assigned in onCreate; go reads its text when the button or editor action fires.
     */
    public static EditText urlInput;
    /** Folder label and folder list of the add-bookmark sheet (set by FavoriteClickListener). */
    public static TextView titleView;
    /**
     * Static, like titleView, so FavoriteClickListener can fill them.
     */
    public static RecyclerView folderListView;
    /** Adapter of the home-page grid. */
    public static FavoriteCardAdapter bookmarkAdapter;
    public static int selectedId;
    /**
     * 1 stops onPageFinished from writing history rows.
     */
    public static int incognitoMode;
    /** 1 (default) accepts cookies, 0 blocks them. */
    public static int cookieMode = 1;
    /** 1 (default) enables JavaScript, 0 blocks it. */
    public static int javascriptMode = 1;
    /** 1 answers geolocation prompts with yes. */
    public static int locationMode;
    /**
     * 1 makes onPageFinished check the current page against the filter lists; onResume resets it
     * to 0 once the pdsqgb day has passed.
     */
    public static int contentFilterMode;
    /**
     * 1 blocks network images in every WebView through applySettings.
     */
    public static int noImageMode;
    /** Set to 2 by the settings screens when "pd证书" changed. */
    public static int certFlag;
    /**
     * Last code passed to setMode.
     */
    public static int mode;
    /**
     * Compared with the stored 版本 in onCreate and with each entry's version in handleUpdateInfo.
     */
    public static final int versionCode = 2202162;

    /**
     * Only one window is ever added, in onCreate; currentGroupIndex stays 0.
     */
    public List<List<SearchEntry>> tabGroups = new ArrayList<>();
    public int currentGroupIndex = 0;
    /**
     * Cached reference to tabGroups.get(currentGroupIndex); currentEntry, dropForward and pageBack
     * refresh it before use.
     */
    public List<SearchEntry> currentTabs;
    /**
     * One slot per window, so its length has to follow tabGroups; the single slot matches the
     * single window onCreate adds.
     */
    public int[] tabOffsets = new int[1];
    /**
     * Holds one entry's view at a time; showEntry empties it before adding.
     */
    public FrameLayout contentFrame;
    public TextView titleText;
    public TextView tabTitleText;
    /** Icon of the current page, or null. */
    public Bitmap pageBitmap;
    /** 1 for 10 s after a misreport: the content filter then leaves pages alone. */
    public volatile int reportLocked = 0;
    /**
     * Null until the matching ServiceConnection reports the bound service, which happens
     * asynchronously after bindService.
     */
    public downloadService.DownloadBinder downloadBinder;
    public downloadService2.DownloadBinder2 downloadBinder2;

    /**
     * Shared by every read and write here: tables js, sousuo, shuqian and lishi.
     */
    private AppDatabaseHelper sqlHelper;
    private ProgressBar progressBar;
    private LinearLayout titleBar;
    private LinearLayout bottomBar;
    private LinearLayout homeView;
    private RecyclerView iconGrid;
    /**
     * Backing lists of the home grid and saved-search list; loadHomeData refills them in place so
     * the adapters keep the same list objects.
     */
    private List<IconData> homeIcons = new ArrayList<>();
    private List<FolderItem> searchItems = new ArrayList<>();
    private SearchAdapter searchAdapter;
    /** "pd证书": 1 cancels a page with a certificate error, 2 goes on. */
    private int certMode = 1;
    /** The user agent last set on all WebViews, so onResume only sets it again when it changed. */
    private String appliedUa;
    /**
     * Read from assets on first use and kept for the activity's life; null means not read yet.
     */
    private List<String> filterWords;
    private List<String> filterHosts;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getSupportActionBar().hide();
        // Created before any query below, since the scripts are loaded from it in this method.
        sqlHelper = new AppDatabaseHelper(this, "myiusql.db", null);

        //设置
        SharedPreferences prefs = getSharedPreferences("mydata", MODE_PRIVATE);
        // The statics are reread on every creation; their defaults equal the field initialisers,
        // so a fresh install behaves as if nothing were stored.
        incognitoMode = prefs.getInt("pd无痕", 0);
        cookieMode = prefs.getInt("pdcookie", 1); //1是关
        javascriptMode = prefs.getInt("pdjs", 1); //0是开
        locationMode = prefs.getInt("pd位置", 0);
        contentFilterMode = prefs.getInt("pdsq", 0);
        searchEngine = prefs.getString("yinqing", "moren");
        userAgent = prefs.getString("ua", "moren");
        // Seeds appliedUa so the first applyToAll does not set the user agent again on views that
        // newWebView already set it on.
        appliedUa = userAgent;
        certMode = prefs.getInt("pd证书", 1);
        // 已启用的脚本
        enabledScripts.clear();
        // enabledScripts is static and outlives a recreated activity in the same process, hence
        // the clear before this refill.
        Cursor cursor = sqlHelper.getWritableDatabase().query("js", null, "pd=?", new String[]{"0"}, null, null, null);
        while (cursor.moveToNext()) {
            enabledScripts.add(cursor.getString(cursor.getColumnIndex("text")));
        }
        cursor.close();

        // Any stored 版本 other than versionCode, including the missing-key default 0, opens
        // helloword on top of this screen.
        if (prefs.getInt("版本", 0) != versionCode) {
            startActivity(new Intent(MainActivity.this, helloword.class));
        }

        // Both services are started before binding, as on the downloads screen.
        Intent service2Intent = new Intent(MainActivity.this, downloadService2.class);
        // A started service keeps running after onDestroy unbinds, so downloads can continue
        // without this screen.
        startService(service2Intent); // 启动服务
        // The binder arrives later in service2Connection; downloadBinder2 stays null until then.
        bindService(service2Intent, service2Connection, BIND_AUTO_CREATE); // 绑定服务
        Intent serviceIntent = new Intent(MainActivity.this, downloadService.class);
        startService(serviceIntent); // 启动服务
        bindService(serviceIntent, serviceConnection, BIND_AUTO_CREATE); // 绑定服务

        // 窗口：一个窗口，主页在最前
        tabGroups.add(new ArrayList<SearchEntry>());
        // The index and currentTabs must point at this window before any entry is added.
        currentGroupIndex = 0;
        currentTabs = tabGroups.get(currentGroupIndex);

        contentFrame = findViewById(R.id.main_neirong);
        titleText = findViewById(R.id.main_biaoti);
        tabTitleText = findViewById(R.id.main_biaoqian);
        urlInput = findViewById(R.id.main_dizhi);
        progressBar = findViewById(R.id.main_jindu);
        titleBar = findViewById(R.id.main_biaotilan);
        bottomBar = findViewById(R.id.main_dilan);

        //主页
        homeView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.zhuye_main, null);
        // homeView has no parent yet; showEntry adds it to contentFrame whenever a home entry
        // comes to the front.
        iconGrid = homeView.findViewById(R.id.zhuye_tubiao);
        // Five icons per row.
        iconGrid.setLayoutManager(new GridLayoutManager(this, 5));
        // Also stored in the static bookmarkAdapter, where other classes can reach the grid.
        iconGrid.setAdapter(bookmarkAdapter = new FavoriteCardAdapter(homeIcons));
        RecyclerView searchList = homeView.findViewById(R.id.zhuye_sousuo);
        searchList.setLayoutManager(new LinearLayoutManager(this));
        searchList.setAdapter(searchAdapter = new SearchAdapter(searchItems));

        //前往
        Button go = findViewById(R.id.main_qianwang);
        go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read at click time; go trims it and ignores blank input.
                go(urlInput.getText().toString());
            }
        });
        // Returning true reports every editor action as handled, so the default action for the key
        // does not run.
        urlInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A hardware Enter comes down and up: search once.
                if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                    // A soft-keyboard action arrives with a null event and searches as well.
                    go(urlInput.getText().toString());
                }
                return true;
            }
        });
        //引擎
        Button engine = findViewById(R.id.main_yinqing);
        engine.setOnClickListener(new SearchEngineClickListener(this));
        //UA
        Button ua = findViewById(R.id.main_ua);
        ua.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // uaDialog is read right after this call, so this depends on the listener having
                // stored the sheet it opened there.
                new UaSettingsClickListener(MainActivity.this).onClick(v);
                // A user agent picked in the sheet is set on the open pages when it closes.
                uaDialog.setOnDismissListener(new Dialog.OnDismissListener() {
                    @Override
                    public void onDismiss(android.content.DialogInterface dialog) {
                        // applyToAll compares userAgent with appliedUa, so the pages get the user
                        // agent again only if the sheet changed it.
                        applyToAll();
                    }
                });
            }
        });
        //后退
        Button back = findViewById(R.id.main_houtui);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At the first entry pageBack returns false and the button does nothing, while the
                // system Back key closes the screen.
                pageBack();
            }
        });
        //主页
        Button home = findViewById(R.id.main_zhuye);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadHomePage();
            }
        });
        //菜单
        Button menu = findViewById(R.id.main_caidan);
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenu();
            }
        });

        // Needs iconGrid, progressBar and both bars found above, so it must run after the lookups.
        applyLayoutPrefs();
        // Every window starts with the home page.
        loadHomePage();
        // The check runs on a plain thread; its result comes back through handleUpdateInfo, which
        // posts any dialog to the UI thread.
        new Thread(new UpdateCheckTask(this)).start();
        // Runs after the home entry exists: without a "u" extra loadHomePage finds the home page
        // current and only shows it again, so no second home entry is added; with a url a page is
        // pushed on top.
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent instead of the one that created
        // the activity.
        setIntent(intent);
        handleIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplied on every return, so switches changed in setActivitygexinghua show without a
        // restart.
        applyLayoutPrefs();
        // seqingActivity stores the day the filter was switched off; it stops from the next day on.
        SharedPreferences prefs = getSharedPreferences("mydata", MODE_PRIVATE);
        // Two-digit year with dots; the comparison below is plain string equality, so pdsqgb only
        // matches today when stored in this same format.
        String 今天 = new SimpleDateFormat("yy.MM.dd").format(new Date());
        String 时间 = prefs.getString("pdsqgb", "不用关闭");
        // Any stored day other than today ends the filter; the sentinel 不用关闭 means no end day is
        // set.
        if (!时间.equals("不用关闭") && !时间.equals(今天)) {
            contentFilterMode = 0;
            // Both keys are written together, so the next resume sees the sentinel and does not
            // repeat this.
            prefs.edit().putInt("pdsq", 0).putString("pdsqgb", "不用关闭").apply();
        }
        // "误报次数" is a day's allowance ("今日误报次数已用光"): each new day starts from its default again.
        if (!今天.equals(prefs.getString("误报日期", ""))) {
            // Removing the key lets its readers fall back to their default; storing the date makes
            // this run once per day.
            prefs.edit().remove("误报次数").putString("误报日期", 今天).apply();
        }
        // certFlag 2 triggers one reread of pd证书 and is reset to 0, so later resumes skip the read
        // until a settings screen sets it again.
        if (certFlag == 2) {
            certMode = prefs.getInt("pd证书", 1);
            certFlag = 0;
        }
        // Settings changed on other screens take effect on the pages already open.
        applyToAll();
        SearchEntry entry = currentEntry();
        // The grid and saved searches reload only while the home page is in front, so database
        // changes made elsewhere show on return.
        if (entry != null && entry.view == homeView) {
            loadHomeData();
        }
    }

    @Override
    protected void onDestroy() {
        // Unbinding only ends the connection; both services were also started, so they keep
        // running.
        unbindService(serviceConnection);
        unbindService(service2Connection);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // With nothing to go back to, the default action finishes the activity.
        if (!pageBack()) {
            super.onBackPressed();
        }
    }

    /** Extra "u": a non-empty one opens in a new page, otherwise the home page shows. */
    public void handleIntent(Intent intent) {
        String url = intent.getStringExtra("u");
        // A missing and an empty extra both show the home page.
        if (url != null && !url.equals("")) {
            openUrl(url, 0, "");
        } else {
            loadHomePage();
        }
    }

    /** Stores the code of the coded-action listeners; nothing else is known of them. */
    public void setMode(int code) {
        mode = code;
    }

    /** The current window's current entry, or null if the window is empty. */
    public SearchEntry currentEntry() {
        currentTabs = tabGroups.get(currentGroupIndex);
        // Offset 0 means the last entry: with 3 entries and offset -1 the index is 1; an empty
        // window gives -1 and null.
        int index = currentTabs.size() - 1 + tabOffsets[currentGroupIndex];
        return index >= 0 ? currentTabs.get(index) : null;
    }

    /** The entry of any window that shows this view, or null. */
    public SearchEntry entryOf(View view) {
        // Searches every window because WebView callbacks also arrive for pages not on screen; the
        // first entry holding the view wins.
        for (List<SearchEntry> group : tabGroups) {
            for (SearchEntry entry : group) {
                if (entry.view == view) {
                    return entry;
                }
            }
        }
        return null;
    }

    public boolean isCurrent(View view) {
        // Callbacks use this so that only the page on screen touches the shared title, progress
        // bar and icon.
        SearchEntry entry = currentEntry();
        return entry != null && entry.view == view;
    }

    /** Drops the entries ahead of the current one (left by going back), so the current one is last. */
    public void dropForward() {
        currentTabs = tabGroups.get(currentGroupIndex);
        int index = currentTabs.size() - 1 + tabOffsets[currentGroupIndex];
        // Example: 5 entries with offset -2 give index 2, so entries 4 and 3 are removed and entry
        // 2 is last.
        while (currentTabs.size() - 1 > index) {
            currentTabs.remove(currentTabs.size() - 1);
        }
        tabOffsets[currentGroupIndex] = 0;
    }

    /** Appends an entry to the current window and shows it. */
    public void addEntry(SearchEntry entry) {
        // Trimming first means a new page replaces any forward history.
        dropForward();
        // The entry's index in its window, taken after trimming so it matches the slot it is added
        // to.
        entry.position = currentTabs.size();
        currentTabs.add(entry);
        showEntry(entry);
    }

    public void showEntry(SearchEntry entry) {
        // Emptied first so only one page is attached at a time.
        contentFrame.removeAllViews();
        // A View can have only one parent, and addView throws if it is still attached elsewhere.
        if (entry.view.getParent() != null) {
            ((ViewGroup) entry.view.getParent()).removeView(entry.view);
        }
        contentFrame.addView(entry.view);
        titleText.setText(entry.title);
        tabTitleText.setText(entry.title);
        // Restarts at 0; onProgressChanged refills it for the page on screen.
        progressBar.setProgress(0);
        if (entry.view instanceof WebView) {
            // The WebView's last received favicon, or null; onPageFinished saves pageBitmap with
            // the history row.
            pageBitmap = ((WebView) entry.view).getFavicon();
        } else {
            pageBitmap = null;
        }
        // The shared home view is reloaded from the database each time it comes to the front.
        if (entry.view == homeView) {
            loadHomeData();
        }
    }

    /** Shows the home page: the current entry if it is the home page, else a new home entry. */
    public void loadHomePage() {
        SearchEntry entry = currentEntry();
        if (entry != null && entry.view == homeView) {
            showEntry(entry);
        } else {
            // Every home entry shares homeView; showEntry moves the single view into the frame.
            addEntry(new SearchEntry("主页", "", homeView, 0, currentTabs.size(), 0, 0, ""));
        }
    }

    /** Opens url in a new page of the current window. */
    public void openUrl(String url, int flag, String note) {
        // Each page gets its own WebView, so pages left behind keep their state for pageBack.
        WebView webView = newWebView();
        addEntry(new SearchEntry(url, url, webView, 0, currentTabs.size(), flag, 0, note));
        // Loading starts after the entry is added, so callbacks from this load already find it
        // through entryOf.
        webView.loadUrl(url);
    }

    /** Back within the window: the page's own history, then the previous entry. False at the start. */
    public boolean pageBack() {
        currentTabs = tabGroups.get(currentGroupIndex);
        // Same index rule as currentEntry; a negative index means the window is empty.
        int index = currentTabs.size() - 1 + tabOffsets[currentGroupIndex];
        if (index < 0) {
            return false;
        }
        View view = currentTabs.get(index).view;
        // The page's own history comes first, so going back inside one WebView leaves the entries
        // unchanged.
        if (view instanceof WebView && ((WebView) view).canGoBack()) {
            ((WebView) view).goBack();
            return true;
        }
        if (index > 0) {
            // The entry stays in the list as forward history: 3 entries at offset 0 move to offset
            // -1 and entry 1 shows; dropForward removes it once a new page is added.
            tabOffsets[currentGroupIndex]--;
            showEntry(currentTabs.get(index - 1));
            return true;
        }
        // False at entry 0 with no page history; onBackPressed then lets the system act.
        return false;
    }

    /** A URL (with a scheme, or like a domain) is opened, other text is searched and saved. */
    public void go(String text) {
        text = text.trim();
        if (text.length() == 0) {
            return;
        }
        String url;
        if (text.contains("://")) {
            // Any text with a scheme separator is loaded as typed, including schemes other than
            // http.
            url = text;
        } else if (text.matches("[\\w-]+(\\.[\\w-]+)+(:\\d+)?([/?#].*)?")) {
            // Dot-separated labels with an optional port and a path, query or fragment get the
            // http scheme in front: "a.b:81/x" matches, while "localhost" or "two words" are
            // searched.
            url = "http://" + text;
        } else {
            if (searchEngine == null || searchEngine.equals("moren")) {
                // The text is URL-encoded so spaces and symbols survive in the query.
                url = "https://m.baidu.com/s?word=" + Uri.encode(text);
            } else {
                // A custom engine is a prefix the encoded text is appended to, so it has to end
                // where the query value goes.
                url = searchEngine + Uri.encode(text);
            }
            ContentValues values = new ContentValues();
            values.put("name", text);
            // This format sorts as text in time order, which the "time desc" query in loadHomeData
            // relies on.
            values.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            // Only searches are saved; text taken as a URL is not.
            sqlHelper.getWritableDatabase().insert("sousuo", null, values);
        }
        SearchEntry entry = currentEntry();
        // Not into a page hidden behind the content filter's warning (ReportedSiteRunnable).
        if (entry != null && entry.view instanceof WebView && entry.view.getParent() == contentFrame) {
            // Forward entries are dropped and settings refreshed before the current WebView
            // navigates in place.
            dropForward();
            applyToAll();
            ((WebView) entry.view).loadUrl(url);
        } else {
            // The home page, an empty window, or a page not attached to the frame gets a new
            // WebView entry instead.
            openUrl(url, 0, "");
        }
    }

    /** Reloads the home-page grid (shuqian fenzu -100) and the saved searches (sousuo). */
    public void loadHomeData() {
        SQLiteDatabase db = sqlHelper.getWritableDatabase();
        homeIcons.clear();
        Cursor cursor = db.query("shuqian", null, "fenzu=?", new String[]{"-100"}, null, null, null);
        while (cursor.moveToNext()) {
            String title = cursor.getString(cursor.getColumnIndex("title"));
            String url = cursor.getString(cursor.getColumnIndex("url"));
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            int pdtupian = cursor.getInt(cursor.getColumnIndex("pdtupian"));
            byte[] tupian = cursor.getBlob(cursor.getColumnIndex("tupian"));
            // A stream is built only when the flag is 1 and the blob is present; otherwise the
            // item gets no stream and flag 0.
            if (pdtupian == 1 && tupian != null) {
                // Each item gets its own stream over its blob, left for the adapter to read.
                homeIcons.add(new IconData(title, url, "", id, -100, new ByteArrayInputStream(tupian), 1));
            } else {
                homeIcons.add(new IconData(title, url, "", id, -100, null, 0));
            }
        }
        cursor.close();
        // Each adapter is notified only after its list is fully rebuilt.
        bookmarkAdapter.notifyDataSetChanged();
        searchItems.clear();
        // Newest first, by the text order of the stored time.
        cursor = db.query("sousuo", null, null, null, null, null, "time desc");
        while (cursor.moveToNext()) {
            String name = cursor.getString(cursor.getColumnIndex("name"));
            String time = cursor.getString(cursor.getColumnIndex("time"));
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            searchItems.add(new FolderItem(name, time, id));
        }
        cursor.close();
        searchAdapter.notifyDataSetChanged();
    }

    /** setActivitygexinghua: a stored 1 (switch on) hides that part, the default 0 shows it. */
    public void applyLayoutPrefs() {
        SharedPreferences prefs = getSharedPreferences("mydata", MODE_PRIVATE);
        // Only the value 1 hides a view; any other stored value shows it.
        iconGrid.setVisibility(prefs.getInt("主页图标", 0) == 1 ? View.GONE : View.VISIBLE);
        progressBar.setVisibility(prefs.getInt("进度条", 0) == 1 ? View.GONE : View.VISIBLE);
        bottomBar.setVisibility(prefs.getInt("底栏", 0) == 1 ? View.GONE : View.VISIBLE);
        titleBar.setVisibility(prefs.getInt("顶部标题栏", 0) == 1 ? View.GONE : View.VISIBLE);
    }

    /** A WebView with this screen's clients, the "via" bridge, the download dialog and the settings. */
    public WebView newWebView() {
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The url is stored when loading starts, so the entry follows navigations inside
                // the page, not only the one openUrl started.
                SearchEntry entry = entryOf(view);
                if (entry != null) {
                    entry.url = url;
                }
                if (isCurrent(view)) {
                    // The favicon passed here may be null; onReceivedIcon replaces it when the
                    // icon arrives.
                    pageBitmap = favicon;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                String title = view.getTitle();
                // A missing or empty title falls back to the url, so the title bar and history
                // rows are never blank.
                if (title == null || title.equals("")) {
                    title = url;
                }
                SearchEntry entry = entryOf(view);
                if (entry != null) {
                    entry.url = url;
                    entry.title = title;
                }
                boolean current = isCurrent(view);
                if (current) {
                    titleText.setText(title);
                    tabTitleText.setText(title);
                }
                // 脚本
                for (String script : enabledScripts) {
                    view.evaluateJavascript(script, null);
                }
                // 历史记录
                if (incognitoMode != 1) {
                    // Skipped entirely when incognitoMode is 1, so nothing of the page is stored.
                    ContentValues values = new ContentValues();
                    values.put("title", title);
                    values.put("url", url);
                    // The day only: HistoryAdapter2 heads each day's rows with this text ("今天" for today).
                    values.put("time", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
                    // pageBitmap belongs to the page on screen, so only the current page saves it;
                    // a background page stores an empty blob with flag 0.
                    if (current && pageBitmap != null) {
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        // PNG is lossless and ignores the quality value of 100.
                        pageBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                        values.put("tupian", stream.toByteArray());
                        values.put("pdtupian", 1);
                    } else {
                        values.put("tupian", new byte[0]);
                        values.put("pdtupian", 0);
                    }
                    // A row is added for every finished load, including reloads and repeat visits
                    // to the same url.
                    sqlHelper.getWritableDatabase().insert("lishi", null, values);
                }
                // 戒色和青少年保护
                if (current && contentFilterMode == 1 && reportLocked == 0 && isFiltered(url, title)) {
                    // ReportedSiteRunnable replaces the window's last entry, so this page is made the last one.
                    dropForward();
                    // Already on the UI thread, runOnUiThread runs the runnable at once, inside
                    // this callback.
                    runOnUiThread(new ReportedSiteRunnable(MainActivity.this));
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Only certMode 2 proceeds; 1 and any other value cancel the load.
                if (certMode == 2) {
                    handler.proceed();
                } else {
                    handler.cancel();
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (isCurrent(view)) {
                    // Only the page on screen moves the shared bar.
                    progressBar.setProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                SearchEntry entry = entryOf(view);
                if (entry != null) {
                    // The entry's title is updated for background pages too, so showEntry displays
                    // the latest one later.
                    entry.title = title;
                }
                if (isCurrent(view)) {
                    titleText.setText(title);
                    tabTitleText.setText(title);
                }
            }

            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {
                if (isCurrent(view)) {
                    // Kept only for the current page; showEntry reads a background page's icon
                    // from getFavicon when it is shown.
                    pageBitmap = icon;
                }
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Allowed when locationMode is 1; retain is false, so the answer is not remembered
                // and the page asks again next time.
                callback.invoke(origin, locationMode == 1, false);
            }
        });
        // Scripts in every page can reach the JsBridge object as window.via.
        webView.addJavascriptInterface(new JsBridge(), "via");
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String ua, String contentDisposition, String mimetype, long contentLength) {
                // Only the url and size are used; the user agent, disposition and MIME type given
                // by the page are dropped.
                showDownloadDialog(url, contentLength);
            }
        });
        // New views always get the user agent, since applyToAll sets it only when it changed.
        applySettings(webView, true);
        return webView;
    }

    public void applySettings(WebView webView, boolean withUa) {
        WebSettings settings = webView.getSettings();
        // Any non-zero javascriptMode enables scripts.
        settings.setJavaScriptEnabled(javascriptMode != 0);
        settings.setGeolocationEnabled(locationMode == 1);
        settings.setBlockNetworkImage(noImageMode == 1);
        if (withUa) {
            // null resets the WebView to its default user agent, which is what "moren" or a
            // missing value stands for.
            settings.setUserAgentString(userAgent == null || userAgent.equals("moren") ? null : userAgent);
        }
        // CookieManager's switch is process-wide, so it is set on every call whichever view is
        // passed.
        CookieManager.getInstance().setAcceptCookie(cookieMode != 0);
    }

    /** Sets the current settings on every open WebView; the user agent only when it changed. */
    public void applyToAll() {
        // String.valueOf turns a null userAgent into "null" for the comparison; since appliedUa is
        // updated first, switching to a new string gives true once and false on the next call.
        boolean withUa = !String.valueOf(userAgent).equals(appliedUa);
        appliedUa = userAgent;
        for (List<SearchEntry> group : tabGroups) {
            for (SearchEntry entry : group) {
                if (entry.view instanceof WebView) {
                    applySettings((WebView) entry.view, withUa);
                }
            }
        }
    }

    public void showMenu() {
        // Each row's listener receives this activity and the dialog; the plugin row also gets the
        // layout.
        Dialog dialog = new Dialog(this, R.style.BottomDialog);
        LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.caidan_main, null);
        layout.findViewById(R.id.cd_lishi).setOnClickListener(new OpenHistoryListener(this, dialog));
        layout.findViewById(R.id.cd_shezhi).setOnClickListener(new OpenSettingsListener(this, dialog));
        layout.findViewById(R.id.cd_xiazai).setOnClickListener(new DownloadClickListener2(this, dialog));
        layout.findViewById(R.id.cd_shuaxin).setOnClickListener(new ReloadListener(this, dialog));
        layout.findViewById(R.id.cd_zhuye).setOnClickListener(new HomeMenuClickListener(this, dialog));
        layout.findViewById(R.id.cd_wuhen).setOnClickListener(new IncognitoToggleListener(this, dialog));
        layout.findViewById(R.id.cd_tuichu).setOnClickListener(new ExitClickListener(this, dialog));
        layout.findViewById(R.id.cd_shoucang).setOnClickListener(new FavoriteClickListener(this, dialog));
        layout.findViewById(R.id.cd_chajian).setOnClickListener(new PluginMenuClickListener(this, layout, dialog));
        // What the plugin grid's sheets changed (user agent, no-image mode) reaches the open pages when the menu closes.
        dialog.setOnDismissListener(new Dialog.OnDismissListener() {
            @Override
            public void onDismiss(android.content.DialogInterface d) {
                applyToAll();
            }
        });
        showBottom(dialog, layout);
    }

    public void showDownloadDialog(String url, long contentLength) {
        Dialog dialog = new Dialog(this, R.style.BottomDialog);
        View layout = LayoutInflater.from(this).inflate(R.layout.xiazai_dialog, null);
        TextView name = layout.findViewById(R.id.xz_wenjianming);
        // Placeholder text; FileNameLoader receives this view and runs on a separate thread.
        name.setText("文件名加载中");
        new Thread(new FileNameLoader(this, url, name)).start();
        // DownloadClickListener is given the TextView itself rather than its text, along with the
        // writable database and the size reported by the page.
        layout.findViewById(R.id.xz_xiazai).setOnClickListener(new DownloadClickListener(this, name, url, contentLength,
                sqlHelper.getWritableDatabase(), dialog));
        layout.findViewById(R.id.xz_qita).setOnClickListener(new DownloadChooserListener(this, url, dialog));
        layout.findViewById(R.id.xz_idm).setOnClickListener(new IdmDownloadClickListener(this, url, dialog));
        showBottom(dialog, layout);
    }

    public void showBottom(Dialog dialog, View layout) {
        // Full-width sheet at the bottom, as tall as its content, with the screen behind dimmed to
        // 0.3; the attributes are changed between the two ViewUtils steps.
        WindowManager.LayoutParams lp = ViewUtils.createLayoutParams(dialog, layout, Gravity.BOTTOM);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.dimAmount = 0.3f;
        ViewUtils.showDialog(dialog, lp);
    }

    /** Called by UpdateCheckTask on its own thread. */
    public void handleUpdateInfo(String json) {
        try {
            // Expects an array of objects with name, id, version and why; one dialog is posted for
            // each entry newer than versionCode.
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String name = jsonObject.getString("name");
                String id = jsonObject.getString("id");
                double version = jsonObject.getDouble("version");
                String why = jsonObject.getString("why");
                // version is read as a double and compared numerically with the int versionCode.
                if (version > versionCode) {
                    // This runs on the update task's thread, so the dialog is built on the UI
                    // thread.
                    runOnUiThread(new MainUpdateDialogRunnable(this, id, why, name));
                }
            }
        } catch (JSONException e) {
            // A malformed document or a missing key stops the loop at that entry; dialogs already
            // posted for earlier entries still show.
            e.printStackTrace();
        }
    }

    /** Non-zero if the url's host (or a domain above it) is in asset filter_hosts.txt. */
    public int checkBlacklist(String url) {
        if (url == null) {
            return 0;
        }
        String host = Uri.parse(url).getHost();
        // A url with no host is never blocked.
        if (host == null) {
            return 0;
        }
        host = host.toLowerCase();
        // Read once on first use; a failed read caches an empty list, so no host matches
        // afterwards.
        if (filterHosts == null) {
            filterHosts = readAsset("filter_hosts.txt");
        }
        for (String filterHost : filterHosts) {
            // Matches the host itself or any subdomain: with "b.c" listed, "a.b.c" matches but
            // "ab.c" does not, because of the leading dot.
            if (host.equals(filterHost) || host.endsWith("." + filterHost)) {
                return 1;
            }
        }
        return 0;
    }

    /** True if url or title holds a word of asset filter_words.txt, or the host is blacklisted. */
    public boolean isFiltered(String url, String title) {
        if (filterWords == null) {
            filterWords = readAsset("filter_words.txt");
        }
        // Url and title are searched as one lower-cased text; readAsset lower-cases the words too,
        // so the match ignores case.
        String text = (url + " " + title).toLowerCase();
        for (String word : filterWords) {
            // Substring match, so a listed word also hits inside longer words.
            if (text.contains(word)) {
                return true;
            }
        }
        // The host list is checked only when no word matched.
        return checkBlacklist(url) != 0;
    }

    /** The non-empty lines of an asset, trimmed and lower case. */
    public List<String> readAsset(String name) {
        List<String> lines = new ArrayList<>();
        try {
            // Decoded as UTF-8 and read line by line.
            BufferedReader reader = new BufferedReader(new InputStreamReader(getAssets().open(name), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim().toLowerCase();
                if (line.length() > 0) {
                    lines.add(line);
                }
            }
            reader.close();
        } catch (IOException e) {
            // After a read error the lines gathered so far are returned, possibly none.
            e.printStackTrace();
        }
        return lines;
    }

    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The field stays null until this call, which comes asynchronously after bindService
            // in onCreate.
            downloadBinder = (downloadService.DownloadBinder) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    public ServiceConnection service2Connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Same as above for the second service: downloadBinder2 is null until this runs.
            downloadBinder2 = (downloadService2.DownloadBinder2) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };
}
