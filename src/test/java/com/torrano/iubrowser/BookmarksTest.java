/*
 * Robolectric tests that reach the history, favourites, folder, bookmark-list and home-grid
 * screens through MainActivity's menu, and check the rows they write to myiusql.db. History rows
 * come from calling the WebView client's onPageFinished directly, and bookmarks and folders come
 * from the app's own sheets, so every row has the shape the app writes. Screens load their lists
 * in the background: list() idles the main looper until an adapter arrives, and row() lays the
 * RecyclerView out so view holders exist. Folder pickers list the default folder at row 0, the
 * home grid at row 1 and the folders in id order from row 2, which is why pick indexes 0, 1 and 2
 * recur below.
 */
package com.torrano.iubrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.torrano.iu.R;

import app.browser.ui.AppDatabaseHelper;
import app.browser.ui.HistoryAdapter2;
import app.browser.ui.HistoryFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Bookmarks, folders and history screens, run from MainActivity's menu on rows the app wrote. */
@RunWith(RobolectricTestRunner.class)
public class BookmarksTest {

    /**
     * Clicks, loaders and dialogs post work to the main looper; nothing they queue is seen until
     * this runs it.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * One connection on the same file the screens open, used to check what they wrote.
     */
    private final SQLiteDatabase db =
            new AppDatabaseHelper(RuntimeEnvironment.getApplication(), "myiusql.db", null).getWritableDatabase();

    /** The column values of the rows of a table matching where, in id order. */
    private List<String> rows(String table, String column, String where, String... args) {
        List<String> out = new ArrayList<>();
        // Every column is read with getString, so ids and fenzu come back as text such as "-1",
        // which the assertions compare as strings.
        Cursor c = db.query(table, null, where, args, null, null, "id");
        while (c.moveToNext()) out.add(c.getString(c.getColumnIndex(column)));
        c.close();
        return out;
    }

    private static MainActivity main() {
        // commit() writes synchronously, so the stored 版本 already equals MainActivity.versionCode
        // when the activity starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("mydata", 0).edit()
                .putInt("版本", MainActivity.versionCode).commit();
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return a;
    }

    /** Opens url in MainActivity and lets its WebView report the page as finished (writes history). */
    private static void visit(MainActivity a, String url) {
        a.openUrl(url, 0, "");
        // The page opened last is the first child of contentFrame.
        WebView page = (WebView) a.contentFrame.getChildAt(0);
        // Nothing loads in Robolectric, so the page-finished callback is invoked by hand; this is
        // what writes the history row.
        shadowOf(page).getWebViewClient().onPageFinished(page, url);
    }

    private static Dialog menu(MainActivity a, int id) {
        // main_caidan opens the menu dialog; the item tapped in it may open a new dialog, which is
        // what this returns.
        a.findViewById(R.id.main_caidan).performClick();
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    /** Builds the activity the given one started last. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Removes the intent from the queue and fails if a different screen was started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T t = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return t;
    }

    /** Waits for a screen's background loader to give list id an adapter other than before. */
    private static RecyclerView list(Activity a, int id, Object before) throws InterruptedException {
        // Polls every 10 ms for up to 10 s. Passing null as before accepts the first adapter;
        // passing the current adapter waits for a reload that replaces it.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            idle();
            RecyclerView rv = a.findViewById(id);
            if (rv != null && rv.getAdapter() != null && rv.getAdapter() != before) return rv;
        }
        throw new AssertionError("list not loaded");
    }

    private static View row(RecyclerView rv, int position) {
        // Robolectric does not lay views out on its own. A 4000-pixel height leaves every row in
        // these tests bound, since findViewHolderForAdapterPosition returns null for unbound
        // positions.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static void tap(View v, int id) {
        v.findViewById(id).performClick();
        idle();
    }

    private static void tap(Dialog d, int id) {
        tap(d.getWindow().getDecorView(), id);
    }

    /**
     * Sets the text directly, with no key events, which is enough for sheets that read the field
     * when saving.
     */
    private static void type(Dialog d, int id, String text) {
        ((TextView) d.findViewById(id)).setText(text);
    }

    /** Titles a list shows, reading the card that is visible on each row. */
    private static List<String> shown(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View r = row(rv, i);
            // A row showing the ck窗口002 card is a folder and is written in brackets. For example,
            // "[[书], 甲, 丙]" means one folder and then two bookmarks.
            out.add(r.findViewById(R.id.ck窗口002).getVisibility() == View.VISIBLE
                    ? "[" + text(r, R.id.ck标题002) + "]" : text(r, R.id.ck标题02));
        }
        return out;
    }

    // 1. History tab: newest first with one "今天" header, open, delete; lishijilu: list, open, delete, clear;
    //    the tab screen's delete button clears too.
    @Test
    public void historyTabAndFullHistoryListOpenAndDelete() throws Exception {
        MainActivity a = main();
        // Three visits give three history rows, with c the newest.
        for (String p : new String[]{"a", "b", "c"}) visit(a, "http://127.0.0.1:9/" + p);
        lishiandshuqian tabs = tabs(a);
        ((TabLayout) tabs.findViewById(R.id.lishitab)).getTabAt(1).select();
        idle();
        assertEquals("历史", ((TextView) tabs.findViewById(R.id.tabname)).getText().toString());
        assertEquals(View.VISIBLE, tabs.findViewById(R.id.删除).getVisibility());
        assertEquals(View.GONE, tabs.findViewById(R.id.添加).getVisibility());

        RecyclerView rv = list(tabs, R.id.rec历史记录2, null);
        assertEquals(3, rv.getAdapter().getItemCount());
        View first = row(rv, 0);
        assertEquals("http://127.0.0.1:9/c", text(first, R.id.ck网址01));
        // Only the first row of a day shows a date header, and today's header reads 今天.
        assertEquals("今天", text(first, R.id.lishiriqiit));
        assertEquals(View.VISIBLE, first.findViewById(R.id.lishiriqi).getVisibility());
        assertEquals(View.GONE, row(rv, 1).findViewById(R.id.lishiriqi).getVisibility());
        tap(first, R.id.ck窗口01);
        // The opened URL travels in the "u" extra.
        assertEquals("http://127.0.0.1:9/c", shadowOf(tabs).getNextStartedActivity().getStringExtra("u"));
        // Deleting removes the row both from the adapter and from the lishi table.
        tap(first, R.id.ck删除01);
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals(2, rows("lishi", "url", null).size());

        // ck窗口0111 opens the full history screen, lishijilu.
        tabs.findViewById(R.id.ck窗口0111).performClick();
        lishijilu all = next(tabs, lishijilu.class);
        RecyclerView full = list(all, R.id.rec历史记录, null);
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // In lishijilu each URL line starts with the date and five spaces; the newest remaining
        // row is b, because c was deleted.
        assertEquals(today + "     http://127.0.0.1:9/b", text(row(full, 0), R.id.ck网址01));
        tap(row(full, 1), R.id.ck窗口01);
        assertEquals("http://127.0.0.1:9/a", shadowOf(all).getNextStartedActivity().getStringExtra("u"));
        tap(row(full, 1), R.id.ck删除01);
        assertEquals(1, full.getAdapter().getItemCount());
        assertEquals("[http://127.0.0.1:9/b]", rows("lishi", "url", null).toString());
        all.findViewById(R.id.清楚所有).performClick();
        tap(ShadowDialog.getLatestDialog(), R.id.d确定清除);
        assertEquals(0, full.getAdapter().getItemCount());
        assertEquals(0, rows("lishi", "url", null).size());

        WebView page = (WebView) a.contentFrame.getChildAt(0);
        // Adds 101 more rows (n0 to n100); the tab shows only 100 of them, newest first, so n0 is
        // not listed.
        for (int i = 0; i <= 100; i++) shadowOf(page).getWebViewClient().onPageFinished(page, "http://127.0.0.1:9/n" + i);
        tabs = tabs(a);
        ((TabLayout) tabs.findViewById(R.id.lishitab)).getTabAt(1).select();
        rv = list(tabs, R.id.rec历史记录2, null);
        assertEquals(100, rv.getAdapter().getItemCount());
        assertEquals("http://127.0.0.1:9/n100", text(row(rv, 0), R.id.ck网址01));
        // The tab screen's delete button asks for confirmation in a sheet that closes after it
        // clears every row.
        tabs.findViewById(R.id.删除).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        tap(sheet, R.id.d确定清除);
        assertFalse(sheet.isShowing());
        assertEquals(0, rv.getAdapter().getItemCount());
        assertEquals(0, rows("lishi", "url", null).size());
    }

    // 1b. After a delete each row keeps its own date header and page icon, in the tab and in lishijilu.
    @Test
    public void historyRowsKeepTheirHeadersAndIconsAfterADelete() throws Exception {
        // Two older rows with an empty icon and pdtupian 0, stored before any visit, so they sort
        // after today's rows.
        for (String p : new String[]{"o1", "o2"}) {
            ContentValues v = new ContentValues();
            v.put("url", "http://127.0.0.1:9/" + p);
            v.put("time", "2024-01-01");
            v.put("tupian", new byte[0]);
            v.put("pdtupian", 0);
            db.insert("lishi", null, v);
        }
        MainActivity a = main();
        for (int size : new int[]{4, 8, 12}) {
            a.openUrl("http://127.0.0.1:9/i" + size, 0, "");
            WebView page = (WebView) a.contentFrame.getChildAt(0);
            // The icon arrives before the page finishes, so each history row stores its own icon,
            // 4, 8 or 12 pixels wide.
            shadowOf(page).getWebChromeClient().onReceivedIcon(page, Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888));
            shadowOf(page).getWebViewClient().onPageFinished(page, "http://127.0.0.1:9/i" + size);
        }
        lishiandshuqian tabs = tabs(a);
        RecyclerView rv = list(tabs, R.id.rec历史记录2, null);
        // Newest first, the order is i12, i8, i4, o2, o1: one header for today's three rows and
        // one for the two older rows.
        assertEquals("[今天, -, -, 2024-01-01, -]", headers(rv).toString());
        int w8 = icon(row(rv, 1)), w4 = icon(row(rv, 2));
        // Newer pages have wider icons, so each row shows its own icon rather than a neighbour's.
        assertTrue(w4 < w8 && w8 < icon(row(rv, 0)));
        tap(row(rv, 0), R.id.ck删除01);
        // After i12 is deleted, the 今天 header moves to i8 and the icons move with their rows.
        assertEquals("[今天, -, 2024-01-01, -]", headers(rv).toString());
        assertEquals(w8, icon(row(rv, 0)));
        assertEquals(w4, icon(row(rv, 1)));

        tabs.findViewById(R.id.ck窗口0111).performClick();
        lishijilu all = next(tabs, lishijilu.class);
        RecyclerView full = list(all, R.id.rec历史记录, null);
        assertEquals(w8, icon(row(full, 0)));
        tap(row(full, 0), R.id.ck删除01);
        assertEquals(w4, icon(row(full, 0)));
        // The old rows have pdtupian 0, so their icon view is hidden.
        assertEquals(View.GONE, row(full, 1).findViewById(R.id.tupianss).getVisibility());
    }

    /** The date header of each row of a history list, "-" where none is shown. */
    private static List<String> headers(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View r = row(rv, i);
            out.add(r.findViewById(R.id.lishiriqi).getVisibility() == View.VISIBLE ? text(r, R.id.lishiriqiit) : "-");
        }
        return out;
    }

    /** Width of the page icon a history row shows. */
    private static int icon(View row) {
        return ((ImageView) row.findViewById(R.id.tupianss)).getDrawable().getIntrinsicWidth();
    }

    // 1c. A second history screen reads the rows without changing, behind its back, the list the first one shows.
    @Test
    public void secondHistoryScreenLeavesTheShownListToTheUiThread() throws Exception {
        MainActivity a = main();
        for (String p : new String[]{"a", "b", "c"}) visit(a, "http://127.0.0.1:9/" + p);
        // The first screen's list is loaded and shown before d is visited.
        RecyclerView first = list(tabs(a), R.id.rec历史记录2, null);
        visit(a, "http://127.0.0.1:9/d");
        // Opening a second screen starts a loader that reads all four rows into
        // HistoryFragment.historyItems, a static list that both screens can reach.
        lishiandshuqian second = tabs(a);
        // Gives the second screen's loader time to read the four rows before the UI thread runs again.
        for (long end = System.currentTimeMillis() + 2000; System.currentTimeMillis() < end
                && HistoryFragment.historyItems.size() < 4; Thread.sleep(10)) { }
        // The first list still matches its adapter's items, although the second loader has already
        // read the new rows.
        assertShowsItsList(first);
        list(second, R.id.rec历史记录2, null);
        // Only after the UI thread runs does the first list show four rows with d on top, and it
        // still matches its items.
        assertEquals(4, first.getAdapter().getItemCount());
        assertEquals("http://127.0.0.1:9/d", text(row(first, 0), R.id.ck网址01));
        assertShowsItsList(first);
    }

    private static void assertShowsItsList(RecyclerView rv) {
        HistoryAdapter2 adapter = (HistoryAdapter2) rv.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each bound row's URL must equal the item at the same position in the adapter's own
            // list.
            assertEquals(adapter.items.get(i).url, text(row(rv, i), R.id.ck网址01));
        }
    }

    /** MainActivity's add-bookmark sheet (menu 收藏): title, url and, when pick >= 0, that picker entry. */
    private static void bookmark(MainActivity a, String title, String url, int pick) {
        // The sheet that the menu's 收藏 item opens.
        Dialog sheet = menu(a, R.id.cd_shoucang);
        type(sheet, R.id.d文件名称a, title);
        type(sheet, R.id.d文件url, url);
        // With pick -1 the picker is never opened and the bookmark is stored at fenzu -1. Pick 1
        // stores it at -100 (the home grid), and pick 2 stores it in the first folder.
        if (pick >= 0) {
            tap(sheet, R.id.weizhi);
            tap(row(MainActivity.folderListView, pick), R.id.bu搜索);
        }
        tap(sheet, R.id.d开始收藏);
        // The toast proves the row was saved before the caller reads the table.
        assertEquals("收藏网页成功", ShadowToast.getTextOfLatestToast());
    }

    /** The favourites tab's add sheet, new folder. */
    private static void folder(lishiandshuqian tabs, String name) {
        tabs.findViewById(R.id.添加).performClick();
        // The add button opens a choice sheet; xinshoucangjia there opens the folder-name sheet.
        tap(ShadowDialog.getLatestDialog(), R.id.xinshoucangjia);
        Dialog sheet = ShadowDialog.getLatestDialog();
        type(sheet, R.id.ed1, name);
        tap(sheet, R.id.queding);
        // The name sheet closes once queding saves the folder.
        assertFalse(sheet.isShowing());
    }

    private static lishiandshuqian tabs(MainActivity a) {
        menu(a, R.id.cd_lishi);
        return next(a, lishiandshuqian.class);
    }

    /** Fills an edit sheet (xinshoucang) and saves it; pick >= 0 chooses that folder in its picker first. */
    private static void save(Dialog sheet, String title, int pick) {
        type(sheet, R.id.d文件名称a, title);
        if (pick >= 0) {
            tap(sheet, R.id.weizhi);
            // Edit sheets have their own picker list, reccc搜索历史, with the same row order as
            // MainActivity's.
            tap(row((RecyclerView) sheet.findViewById(R.id.reccc搜索历史), pick), R.id.bu搜索);
        }
        tap(sheet, R.id.d开始收藏);
        // A closed sheet shows the save was accepted.
        assertFalse(sheet.isShowing());
    }

    // 2. Favourites tab: folders then default-folder bookmarks; add folder; add bookmark into a picked folder;
    //    open bookmark / folder; long press edit mode; edit (rename, move), folder rename, delete.
    @Test
    public void favouritesTabAddsEditsOpensAndDeletes() throws Exception {
        MainActivity a = main();
        bookmark(a, "甲", "http://127.0.0.1/jia", -1);
        bookmark(a, "丙", "http://127.0.0.1/bing", -1);
        // Neither bookmark picked a folder, so both are stored at -1.
        assertEquals("[-1, -1]", rows("shuqian", "fenzu", null).toString());
        lishiandshuqian tabs = tabs(a);
        RecyclerView rv = list(tabs, R.id.rec历史记录1, null);
        assertEquals("[甲, 丙]", shown(rv).toString());
        assertEquals(View.VISIBLE, tabs.findViewById(R.id.添加).getVisibility());

        folder(tabs, "书");
        // The new folder's id, as text, for comparing with fenzu and the intent extra.
        String shu = rows("shuqianjia", "id", "title=?", "书").get(0);
        assertEquals("[[书], 甲, 丙]", shown(rv).toString());
        tabs.findViewById(R.id.添加).performClick();
        tap(ShadowDialog.getLatestDialog(), R.id.xinshoucang);
        Dialog sheet = ShadowDialog.getLatestDialog();
        type(sheet, R.id.d文件url, "http://127.0.0.1/yi");
        tap(sheet, R.id.weizhi);
        RecyclerView picker = sheet.findViewById(R.id.reccc搜索历史);
        assertEquals(View.VISIBLE, picker.getVisibility());
        // Row 2 of the picker is the first folder, after the default folder and the home-grid
        // rows.
        assertEquals("书", text(row(picker, 2), R.id.bu搜索));
        tap(row(picker, 2), R.id.bu搜索);
        // Picking sets the sheet's location text to 位置: plus the folder name and hides the picker
        // again.
        assertEquals("位置:书", text(sheet.findViewById(R.id.weizhi), R.id.d文件));
        assertEquals(View.GONE, picker.getVisibility());
        save(sheet, "乙", -1);
        assertEquals("[" + shu + "]", rows("shuqian", "fenzu", "title=?", "乙").toString());
        // 乙 went into 书, so the tab still lists only the folder and the two fenzu -1 bookmarks.
        assertEquals("[[书], 甲, 丙]", shown(rv).toString());

        tap(row(rv, 1), R.id.ck窗口02);
        assertEquals("http://127.0.0.1/jia", shadowOf(tabs).getNextStartedActivity().getStringExtra("u"));
        tap(row(rv, 0), R.id.ck窗口002);
        Intent open = shadowOf(tabs).getNextStartedActivity();
        assertEquals(shoucangjiaactivity.class.getName(), open.getComponent().getClassName());
        // A folder opens shoucangjiaactivity, with its id in the "id" extra and its name in the
        // "title" extra.
        assertEquals(Integer.parseInt(shu), open.getIntExtra("id", 0));
        assertEquals("书", open.getStringExtra("title"));

        assertEquals(View.GONE, row(rv, 1).findViewById(R.id.ck编辑02).getVisibility());
        // A long press on any row turns edit mode on for the whole list; a second long press turns
        // it off.
        row(rv, 1).findViewById(R.id.ck窗口02).performLongClick();
        assertEquals("编辑模式", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, row(rv, 0).findViewById(R.id.ck编辑002).getVisibility());
        row(rv, 0).findViewById(R.id.ck窗口002).performLongClick();
        assertEquals("退出编辑模式", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, row(rv, 1).findViewById(R.id.ck删除02).getVisibility());
        // Edit mode is turned on again for the edits below.
        row(rv, 0).findViewById(R.id.ck窗口002).performLongClick();
        tap(row(rv, 1), R.id.ck编辑02);
        // Moving 甲 into 书 takes it off the tab's top level.
        save(ShadowDialog.getLatestDialog(), "甲二", 2);
        assertEquals("[" + shu + "]", rows("shuqian", "fenzu", "title=?", "甲二").toString());
        assertEquals("[[书], 丙]", shown(rv).toString());
        tap(row(rv, 0), R.id.ck编辑002);
        sheet = ShadowDialog.getLatestDialog();
        type(sheet, R.id.ed1, "书架");
        tap(sheet, R.id.queding);
        assertEquals("[书架]", rows("shuqianjia", "title", null).toString());
        assertEquals("[[书架], 丙]", shown(rv).toString());
        // Deleting a bookmark asks for confirmation first.
        tap(row(rv, 1), R.id.ck删除02);
        tap(ShadowDialog.getLatestDialog(), R.id.d确定清除);
        assertEquals("[[书架]]", shown(rv).toString());
        assertEquals(0, rows("shuqian", "id", "title=?", "丙").size());

        tap(row(rv, 0), R.id.ck删除002);
        sheet = ShadowDialog.getLatestDialog();
        // Deleting a folder warns that its bookmarks go with it, and the assertions below check
        // that no rows are left at its fenzu.
        assertTrue(text(sheet.findViewById(R.id.d确定清除).getRootView(), R.id.d文件名称ss).contains("全部收藏都会同步删除"));
        tap(sheet, R.id.d确定清除);
        assertEquals("[]", shown(rv).toString());
        assertEquals(0, rows("shuqianjia", "id", null).size());
        assertEquals("[]", rows("shuqian", "title", "fenzu=?", shu).toString());
    }

    // 3. Folder screen: a folder's bookmarks; open, edit mode, rename, move, delete; at the root (收藏夹 button of
    //    the settings) its sub-folders first: open, rename, delete.
    @Test
    public void folderScreenListsEditsMovesDeletesAndHandlesSubFolders() throws Exception {
        MainActivity a = main();
        lishiandshuqian tabs = tabs(a);
        RecyclerView tab = list(tabs, R.id.rec历史记录1, null);
        folder(tabs, "书");
        String shu = rows("shuqianjia", "id", null).get(0);
        // Pick 2 puts both bookmarks into 书, the only folder; 根 stays at -1.
        bookmark(a, "一", "http://127.0.0.1/1", 2);
        bookmark(a, "二", "http://127.0.0.1/2", 2);
        bookmark(a, "根", "http://127.0.0.1/0", -1);
        tap(row(tab, 0), R.id.ck窗口002);
        shoucangjiaactivity f = next(tabs, shoucangjiaactivity.class);
        assertEquals("书", ((TextView) f.findViewById(R.id.tabname)).getText().toString());
        RecyclerView rv = list(f, R.id.rec历史记录1, null);
        assertEquals("[一, 二]", shown(rv).toString());
        tap(row(rv, 1), R.id.ck窗口02);
        assertEquals("http://127.0.0.1/2", shadowOf(f).getNextStartedActivity().getStringExtra("u"));

        row(rv, 0).findViewById(R.id.ck窗口02).performLongClick();
        assertEquals("编辑模式", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, row(rv, 1).findViewById(R.id.ck删除02).getVisibility());
        tap(row(rv, 0), R.id.ck编辑02);
        save(ShadowDialog.getLatestDialog(), "一改", -1);
        assertEquals("[一改, 二]", shown(rv).toString());
        tap(row(rv, 1), R.id.ck编辑02);
        // Pick 0 moves 二 to the default folder (-1), so it leaves this folder's list.
        save(ShadowDialog.getLatestDialog(), "二", 0);
        assertEquals("[-1]", rows("shuqian", "fenzu", "title=?", "二").toString());
        assertEquals("[一改]", shown(rv).toString());
        tap(row(rv, 0), R.id.ck删除02);
        tap(ShadowDialog.getLatestDialog(), R.id.d确定清除);
        assertEquals(0, rv.getAdapter().getItemCount());
        // Deleting from the folder screen removes only 一改 from the table.
        assertEquals("[二, 根]", rows("shuqian", "title", null).toString());

        menu(a, R.id.cd_shezhi);
        setActiviy settings = next(a, setActiviy.class);
        settings.findViewById(R.id.bu2).performClick();
        setActiviygaoji more = next(settings, setActiviygaoji.class);
        // bu2 on setActiviygaoji opens shoucangjiaactivity with no folder, which lists the folders
        // first and then the -1 bookmarks.
        more.findViewById(R.id.bu2).performClick();
        ActivityController<shoucangjiaactivity> rc =
                Robolectric.buildActivity(shoucangjiaactivity.class, shadowOf(more).getNextStartedActivity()).setup();
        shoucangjiaactivity root = rc.get();
        rv = list(root, R.id.rec历史记录1, null);
        assertEquals("[[书], 二, 根]", shown(rv).toString());
        tap(row(rv, 0), R.id.ck窗口002);
        // The root screen is paused and stopped while the sub-folder screen covers it.
        rc.pause().stop();
        shoucangjiaactivity sub = next(root, shoucangjiaactivity.class);
        // 书 is empty by now, because 一改 was deleted and 二 moved out.
        assertEquals(0, list(sub, R.id.rec历史记录1, null).getAdapter().getItemCount());
        sub.finish();
        rc.restart().resume();
        // Passing the old adapter waits for the reload that happens when the root screen resumes.
        rv = list(root, R.id.rec历史记录1, rv.getAdapter());
        assertEquals("[[书], 二, 根]", shown(rv).toString());
        row(rv, 0).findViewById(R.id.ck窗口002).performLongClick();
        // Row 2 is the bookmark 根; edit mode was turned on by the long press above.
        tap(row(rv, 2), R.id.ck编辑02);
        save(ShadowDialog.getLatestDialog(), "根改", -1);
        assertEquals("[[书], 二, 根改]", shown(rv).toString());
        tap(row(rv, 0), R.id.ck编辑002);
        Dialog sheet = ShadowDialog.getLatestDialog();
        type(sheet, R.id.ed1, "书架");
        tap(sheet, R.id.queding);
        assertEquals("[书架]", rows("shuqianjia", "title", null).toString());
        assertEquals("[[书架], 二, 根改]", shown(rv).toString());
        // 三 goes into 书架, so the folder delete below must remove it along with the folder.
        bookmark(a, "三", "http://127.0.0.1/3", 2);
        tap(row(rv, 0), R.id.ck删除002);
        tap(ShadowDialog.getLatestDialog(), R.id.d确定清除);
        assertEquals("[二, 根改]", shown(rv).toString());
        // The folder and 三 are gone, while the -1 bookmarks remain.
        assertEquals("[二, 根改]", rows("shuqian", "title", null).toString());
    }

    // 4. shoucangactivity: every bookmark newest first; open; edit title and url; the button switches to delete.
    @Test
    public void bookmarkListNewestFirstOpensEditsAndDeletes() throws Exception {
        MainActivity a = main();
        bookmark(a, "甲", "http://127.0.0.1/jia", -1);
        // The two bookmarks are saved more than a second apart, so their stored times differ and
        // newest-first order can be checked.
        Thread.sleep(1100);
        // Pick 1 stores 乙 for the home grid, yet this list shows every bookmark, wherever it is
        // stored.
        bookmark(a, "乙", "http://127.0.0.1/yi", 1);
        shoucangactivity s = Robolectric.buildActivity(shoucangactivity.class).setup().get();
        RecyclerView rv = list(s, R.id.rec历史记录1, null);
        assertEquals("[乙, 甲]", shown(rv).toString());
        // The URL line ends with five spaces and the URL.
        assertTrue(text(row(rv, 1), R.id.ck网址02).endsWith("     http://127.0.0.1/jia"));
        tap(row(rv, 1), R.id.ck窗口02);
        assertEquals("http://127.0.0.1/jia", shadowOf(s).getNextStartedActivity().getStringExtra("u"));

        // This list starts in edit mode, so delete buttons are hidden.
        assertEquals(View.GONE, row(rv, 0).findViewById(R.id.ck删除02).getVisibility());
        // Another wait of over a second makes the edit's time newer than 乙's, and the assertions
        // below show 甲二 moving to the top.
        Thread.sleep(1100);
        tap(row(rv, 1), R.id.ck编辑02);
        Dialog sheet = ShadowDialog.getLatestDialog();
        type(sheet, R.id.d文件url, "http://127.0.0.1/jia2");
        save(sheet, "甲二", -1);
        assertEquals("[甲二, 乙]", shown(rv).toString());
        // An edit saved without picking a folder keeps fenzu -1.
        assertEquals("[http://127.0.0.1/jia2]", rows("shuqian", "url", "title=? and fenzu=-1", "甲二").toString());

        // 清楚所有1 switches the rows from edit to delete buttons, and deleting then needs no
        // confirmation.
        tap(s.getWindow().getDecorView(), R.id.清楚所有1);
        assertEquals(View.GONE, row(rv, 0).findViewById(R.id.ck编辑02).getVisibility());
        tap(row(rv, 0), R.id.ck删除02);
        assertEquals("[乙]", shown(rv).toString());
        assertEquals("[乙]", rows("shuqian", "title", null).toString());
        tap(s.getWindow().getDecorView(), R.id.清楚所有1);
        // Tapping the button again brings back the edit buttons.
        assertEquals(View.VISIBLE, row(rv, 0).findViewById(R.id.ck编辑02).getVisibility());
    }

    // 5. Home-page cards: a bookmark saved to "IU浏览器主页" shows in the grid; long press edits or deletes it.
    @Test
    public void homeCardsLongPressEditAndDelete() throws Exception {
        MainActivity a = main();
        // Pick 1 stores 主 at -100, while 别 stays at -1; only -100 rows appear in the home grid.
        bookmark(a, "主", "http://127.0.0.1/z", 1);
        bookmark(a, "别", "http://127.0.0.1/b", -1);
        a.findViewById(R.id.main_zhuye).performClick();
        idle();
        RecyclerView grid = a.findViewById(R.id.zhuye_tubiao);
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals("主", text(row(grid, 0), R.id.sc_title));

        // A long press on a card opens a sheet offering 修改 and 删除.
        row(grid, 0).findViewById(R.id.a点击区).performLongClick();
        tap(ShadowDialog.getLatestDialog(), R.id.te修改);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("http://127.0.0.1/z", text(sheet.findViewById(R.id.d文件url).getRootView(), R.id.d文件url));
        type(sheet, R.id.d文件url, "http://127.0.0.1/z2");
        save(sheet, "主页二", -1);
        // The edit keeps fenzu -100, so the card stays in the grid with its new title.
        assertEquals("[http://127.0.0.1/z2]", rows("shuqian", "url", "title=? and fenzu=-100", "主页二").toString());
        assertEquals("主页二", text(row(grid, 0), R.id.sc_title));

        row(grid, 0).findViewById(R.id.a点击区).performLongClick();
        tap(ShadowDialog.getLatestDialog(), R.id.te删除);
        // 别 is not in the grid, so deleting 主 leaves the grid empty while 别 stays in the table.
        assertEquals(0, grid.getAdapter().getItemCount());
        assertEquals("[别]", rows("shuqian", "title", null).toString());
    }

    // 5b. A home card keeps its page icon when the grid is bound again after another card is deleted.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void homeCardsKeepTheirIconAfterADelete() throws Exception {
        MainActivity a = main();
        visit(a, "http://127.0.0.1:9/p");
        WebView page = (WebView) a.contentFrame.getChildAt(0);
        shadowOf(page).getWebChromeClient().onReceivedIcon(page, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        bookmark(a, "一", "http://127.0.0.1/1", 1);
        bookmark(a, "二", "http://127.0.0.1/2", 1);
        a.findViewById(R.id.main_zhuye).performClick();
        idle();
        RecyclerView grid = a.findViewById(R.id.zhuye_tubiao);
        // Checks that the second card has an icon before anything is deleted.
        assertNotNull(((ImageView) row(grid, 1).findViewById(R.id.sc_tupian)).getDrawable());
        row(grid, 0).findViewById(R.id.a点击区).performLongClick();
        tap(ShadowDialog.getLatestDialog(), R.id.te删除);
        assertEquals("二", text(row(grid, 0), R.id.sc_title));
        // After 一 is deleted, 二 is bound at position 0 and still shows an icon.
        assertNotNull(((ImageView) row(grid, 0).findViewById(R.id.sc_tupian)).getDrawable());
    }

    // 6. Pickers: the last folder picked is the one stored, each sheet starts afresh, and saving an edit with no
    //    folder picked keeps the bookmark's folder.
    @Test
    public void pickedFolderIsStoredAndUnpickedEditKeepsFolder() throws Exception {
        MainActivity a = main();
        lishiandshuqian tabs = tabs(a);
        RecyclerView tab = list(tabs, R.id.rec历史记录1, null);
        folder(tabs, "书");
        String shu = rows("shuqianjia", "id", null).get(0);
        Dialog sheet = menu(a, R.id.cd_shoucang);
        type(sheet, R.id.d文件名称a, "默");
        tap(sheet, R.id.weizhi);
        // Picking 书 and then the default folder leaves the default: the last pick wins.
        tap(row(MainActivity.folderListView, 2), R.id.bu搜索);
        assertEquals("位置:书", MainActivity.titleView.getText().toString());
        tap(sheet, R.id.weizhi);
        tap(row(MainActivity.folderListView, 0), R.id.bu搜索);
        assertEquals("位置:默认收藏夹", MainActivity.titleView.getText().toString());
        // Saves 默 at -1, as the next assertion shows.
        tap(sheet, R.id.d开始收藏);
        // A new sheet does not keep the earlier picks, so its own pick 2 stores 书签 in 书.
        bookmark(a, "书签", "http://127.0.0.1/s", 2);
        assertEquals("[-1, " + shu + "]", rows("shuqian", "fenzu", null).toString());

        sheet = menu(a, R.id.cd_shoucang);
        tap(sheet, R.id.weizhi);
        tap(row(MainActivity.folderListView, 2), R.id.bu搜索);
        // This sheet picks 书 and is then cancelled, so nothing is saved.
        sheet.cancel();
        tap(row(tab, 0), R.id.ck窗口002);
        shoucangjiaactivity f = next(tabs, shoucangjiaactivity.class);
        RecyclerView rv = list(f, R.id.rec历史记录1, null);
        row(rv, 0).findViewById(R.id.ck窗口02).performLongClick();
        tap(row(rv, 0), R.id.ck编辑02);
        sheet = ShadowDialog.getLatestDialog();
        tap(sheet, R.id.weizhi);
        // Opening and closing the picker without choosing anything keeps the bookmark in 书.
        tap(sheet, R.id.weizhi);
        save(sheet, "书签二", -1);
        assertEquals("[-1, " + shu + "]", rows("shuqian", "fenzu", null).toString());
        tap(row(rv, 0), R.id.ck编辑02);
        save(ShadowDialog.getLatestDialog(), "书签三", 1);
        // Pick 1 moves the bookmark to -100, which empties this folder's list.
        assertEquals("[-1, -100]", rows("shuqian", "fenzu", null).toString());
        assertEquals(0, rv.getAdapter().getItemCount());

        // A new tabs screen reads the current rows again.
        tabs.finish();
        tabs = tabs(a);
        tab = list(tabs, R.id.rec历史记录1, null);
        // 书 is empty but still listed, and 默 is the only -1 bookmark.
        assertEquals("[[书], 默]", shown(tab).toString());
        row(tab, 1).findViewById(R.id.ck窗口02).performLongClick();
        tap(row(tab, 1), R.id.ck编辑02);
        save(ShadowDialog.getLatestDialog(), "默二", -1);
        // 默二 keeps fenzu -1: the 书 picked on the cancelled sheet earlier does not carry over into
        // this edit.
        assertEquals("[-1, -100]", rows("shuqian", "fenzu", null).toString());
        assertEquals("[[书], 默二]", shown(tab).toString());
    }
}
