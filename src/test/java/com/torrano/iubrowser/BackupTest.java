/*
 * Robolectric tests that drive the setActiviybeifen screen, opened through helloword's bu1 button,
 * against the myiusql.db database that the screens use. Helpers write folder rows into shuqianjia
 * and bookmark rows into shuqian, then read them back by folder title so ids can change between
 * runs. pick() plays the system document picker: it checks the intent the button started and hands
 * back a Uri as the activity result. The backup tests poll for a toast and idle the main looper
 * between polls, because the backup finishes on another thread. The restore and import tests pin
 * down the merge rules: folders are matched by title, and a bookmark already in the same folder is
 * skipped.
 */
package com.torrano.iubrowser;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.Switch;

import com.torrano.iu.R;

import app.browser.ui.AppDatabaseHelper;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.SequenceInputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Backup screen (setActiviybeifen), opened from the welcome screen's 备份 button. */
@RunWith(RobolectricTestRunner.class)
public class BackupTest {
    /**
     * Robolectric gives each test a fresh application, so the database, the preferences and the
     * files under external storage start empty for every test.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The Download/IU folder under emulated external storage; backup toasts name files relative to
     * it, and the tests also write their own input files here.
     */
    private final File iu = new File(Environment.getExternalStorageDirectory(), "Download/IU");
    /**
     * Nesting: 新闻 holds 新闻网, a nested 工具 folder holding 工具A, then 新闻B, and 根 sits outside every
     * folder. The import tests expect 工具 to come out as its own top-level folder and 根 to land at
     * fenzu -1. The split test cuts this text after byte 100.
     */
    private static final String NETSCAPE = "<!DOCTYPE NETSCAPE-Bookmark-file-1>\n<TITLE>Bookmarks</TITLE>\n<H1>Bookmarks</H1>\n<DL><p>\n"
            + "    <DT><H3 ADD_DATE=\"1\" LAST_MODIFIED=\"2\">新闻</H3>\n    <DL><p>\n"
            + "        <DT><A HREF=\"https://news.example/\" ADD_DATE=\"3\">新闻网</A>\n"
            + "        <DT><H3>工具</H3>\n        <DL><p>\n            <DT><A HREF=\"https://tools.example/a\">工具A</A>\n        </DL><p>\n"
            + "        <DT><A HREF=\"https://news.example/b\">新闻B</A>\n    </DL><p>\n"
            + "    <DT><A HREF=\"https://root.example/\">根</A>\n</DL><p>\n";

    /**
     * Opens a new helper on each call, using the file name the app's screens open, so rows written
     * here are the ones the screens read and write.
     */
    private SQLiteDatabase db() {
        return new AppDatabaseHelper(app, "myiusql.db", null).getWritableDatabase();
    }

    /** A folder row as SaveBookmarkClickListener writes it. */
    private long folder(String title) {
        ContentValues v = new ContentValues();
        v.put("title", title);
        // Returns the new row id, which callers pass as fenzu; in a fresh database the first two
        // folders get ids 1 and 2, as the backup test asserts.
        return db().insert("shuqianjia", null, v);
    }

    /** A bookmark row as AddBookmarkClickListener / BookmarkSaveClick write it (fenzu -1 root, -100 home grid). */
    private void mark(String title, String url, long fenzu) {
        ContentValues v = new ContentValues();
        v.put("title", title);
        v.put("url", url);
        v.put("fenzu", fenzu);
        v.put("time", "2022-02-16 10:00:00");
        db().insert("shuqian", null, v);
    }

    private void seed() {
        // In a fresh database news is 1 and tools is 2, so the five bookmarks below get ids 1 to
        // 5.
        long news = folder("新闻"), tools = folder("工具");
        mark("百度", "https://a.example/", news);
        mark("知乎", "https://b.example/", news);
        mark("GitHub", "https://c.example/", tools);
        mark("维基", "https://d.example/", -1);
        // Together with the -1 row above, this makes sure fenzu values that are not folder ids
        // also survive a backup.
        mark("主页图标", "https://e.example/", -100);
    }

    /** Every bookmark as "folder title (or fenzu)|title|url", sorted. */
    private List<String> rows() {
        List<String> out = new ArrayList<>();
        Cursor c = db().rawQuery("select ifnull(j.title, s.fenzu) || '|' || s.title || '|' || s.url from shuqian s left join shuqianjia j on j.id = s.fenzu order by 1", null);
        while (c.moveToNext()) out.add(c.getString(0));
        c.close();
        return out;
    }

    private List<String> folders() {
        List<String> out = new ArrayList<>();
        // Ordering by id keeps the creation order, so the assertions also check which folders a
        // restore or import added, and in what order.
        Cursor c = db().rawQuery("select title from shuqianjia order by id", null);
        while (c.moveToNext()) out.add(c.getString(0));
        c.close();
        return out;
    }

    private setActiviybeifen open() {
        // setup() runs create, start and resume; bu1 on the welcome screen starts the backup
        // screen.
        helloword hello = Robolectric.buildActivity(helloword.class).setup().get();
        hello.findViewById(R.id.bu1).performClick();
        Intent intent = shadowOf(hello).getNextStartedActivity();
        assertEquals(setActiviybeifen.class.getName(), intent.getComponent().getClassName());
        // Builds the backup screen from the exact intent helloword started, so any extras it
        // carried reach it.
        return Robolectric.buildActivity(setActiviybeifen.class, intent).setup().get();
    }

    /** Taps the button, checks the picker it starts, and delivers the picked Uri as the host does. */
    private Intent pick(Activity a, int button, String action, Uri uri) {
        a.findViewById(button).performClick();
        // getNextStartedActivity removes the intent it returns, so each tap is checked against its
        // own picker intent.
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(action, started.getAction());
        // Delivers RESULT_OK with the Uri as data to the activity's result handler for that
        // started intent.
        shadowOf(a).receiveResult(started, Activity.RESULT_OK, new Intent().setData(uri));
        // Runs whatever the result handler posted to the main looper before the caller checks
        // toasts or rows.
        shadowOf(Looper.getMainLooper()).idle();
        return started;
    }

    /** Taps 立即备份 and waits for the backup thread's toast; returns the file it names. */
    private File backUp(setActiviybeifen a) throws Exception {
        // bu2 is the 立即备份 button; the success toast names the file it wrote.
        a.findViewById(R.id.bu2).performClick();
        String prefix = "备份成功！文件名:/Download/IU/";
        // A 15-second deadline stops the loop if no toast ever appears.
        long end = System.currentTimeMillis() + 15000;
        // String.valueOf turns a missing toast into "null", so the loop keeps waiting instead of
        // throwing.
        while (!String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(prefix)) {
            assertTrue("no backup toast", System.currentTimeMillis() < end);
            Thread.sleep(20);
            // Idling lets toasts posted from the backup thread reach ShadowToast.
            shadowOf(Looper.getMainLooper()).idle();
        }
        String name = ShadowToast.getTextOfLatestToast().substring(prefix.length());
        // The name must be IU备份, then three two-digit fields joined by dots, a dash, three more
        // two-digit fields joined by dots, and then .db.
        assertTrue(name, name.matches("IU备份\\d\\d\\.\\d\\d\\.\\d\\d-\\d\\d\\.\\d\\d\\.\\d\\d\\.db"));
        return new File(iu, name);
    }

    private static List<String> column(SQLiteDatabase d, String sql) {
        List<String> out = new ArrayList<>();
        Cursor c = d.rawQuery(sql, null);
        while (c.moveToNext()) out.add(c.getString(0));
        c.close();
        return out;
    }

    @Test
    public void backUpNowWritesFoldersAndBookmarksToSharedStorage() throws Exception {
        seed();
        File file = backUp(open());
        assertTrue(file.isFile());
        SQLiteDatabase b = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        // The ids match those seed() produced, so the backup keeps the original row ids in both
        // tables.
        assertEquals(Arrays.asList("1|新闻", "2|工具"), column(b, "select id || '|' || title from shuqianjia"));
        assertEquals(Arrays.asList("1|百度|https://a.example/|1", "2|知乎|https://b.example/|1", "3|GitHub|https://c.example/|2",
                "4|维基|https://d.example/|-1", "5|主页图标|https://e.example/|-100"),
                column(b, "select id || '|' || title || '|' || url || '|' || fenzu from shuqian"));
        b.close();
    }

    @Test
    public void backUpThatCannotWriteItsFileSaysSo() throws Exception {
        seed();
        // A downloaded file named IU stands where the backup folder goes.
        iu.getParentFile().mkdirs();
        // createNewFile returns true only if it made the file, so a plain file now sits where the
        // backup folder must be created.
        assertTrue(iu.createNewFile());
        setActiviybeifen a = open();
        a.findViewById(R.id.bu2).performClick();
        // Same polling as backUp(), but here it waits for the exact failure toast.
        for (long end = System.currentTimeMillis() + 15000; !"备份失败！".equals(String.valueOf(ShadowToast.getTextOfLatestToast())); Thread.sleep(20)) {
            assertTrue("no failure toast", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The dialog the screen showed for the backup is closed again after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The blocking file is left as it was, not replaced by a folder.
        assertTrue(iu.isFile());
    }

    @Test
    public void restoreBringsBackupIntoNewDatabaseAndDeletesCopy() throws Exception {
        seed();
        List<String> before = rows();
        setActiviybeifen a = open();
        File backup = backUp(a);
        // Deleting the database file makes the next db() call build an empty schema, so 其他 takes
        // folder id 1, the id 新闻 had in the backup. The restore must therefore map the backed-up
        // folders by title; rows() compares titles and shows the bookmarks still under 新闻 and 工具.
        app.deleteDatabase("myiusql.db");
        folder("其他");
        pick(a, R.id.bu3, Intent.ACTION_OPEN_DOCUMENT, Uri.fromFile(backup));
        assertEquals("恢复成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("其他", "新闻", "工具"), folders());
        assertEquals(before, rows());
        // data.db is a working copy in the IU folder that must be gone once the restore finishes,
        // while the picked backup file stays.
        assertFalse(new File(iu, "data.db").exists());
        assertTrue(backup.exists());
    }

    @Test
    public void restoreSkipsFoldersAndBookmarksAlreadyThere() throws Exception {
        seed();
        setActiviybeifen a = open();
        File backup = backUp(a);
        // Since the backup: 工具 and its bookmark were deleted, 其他 was added, and 新闻's
        // bookmarks were deleted and saved again in the other order.
        SQLiteDatabase d = db();
        d.delete("shuqianjia", "title=?", new String[]{"工具"});
        d.delete("shuqian", "title in (?,?,?)", new String[]{"GitHub", "百度", "知乎"});
        folder("其他");
        mark("知乎", "https://b.example/", 1);
        mark("百度", "https://a.example/", 1);
        pick(a, R.id.bu3, Intent.ACTION_OPEN_DOCUMENT, Uri.fromFile(backup));
        // 新闻 keeps id 1 and is not added twice, 其他 stays, and only the missing 工具 is appended with
        // a new id.
        assertEquals(Arrays.asList("新闻", "其他", "工具"), folders());
        // Each bookmark appears once: 知乎 and 百度 were saved again under 新闻, so the restore skips
        // them even though they now have new ids, and GitHub returns under the new 工具 folder.
        assertEquals(Arrays.asList("-100|主页图标|https://e.example/", "-1|维基|https://d.example/", "工具|GitHub|https://c.example/",
                "新闻|百度|https://a.example/", "新闻|知乎|https://b.example/"), rows());
        assertFalse(new File(iu, "data.db").exists());
    }

    @Test
    public void importHtmlCreatesFoldersAndInsertsBookmarks() throws Exception {
        File html = new File(iu, "bookmarks.html");
        iu.mkdirs();
        Files.write(html.toPath(), NETSCAPE.getBytes(StandardCharsets.UTF_8));
        Intent started = pick(open(), R.id.bu5, Intent.ACTION_OPEN_DOCUMENT, Uri.fromFile(html));
        // The import picker asks only for text/html documents.
        assertEquals("text/html", started.getType());
        assertEquals("恢复成功！", ShadowToast.getTextOfLatestToast());
        // Only the two H3 folders are created, in file order; no folder is made for the outer
        // list.
        assertEquals(Arrays.asList("新闻", "工具"), folders());
        // 根 is outside every H3, so it is stored at fenzu -1 and shows as "-1" in rows().
        assertEquals(Arrays.asList("-1|根|https://root.example/", "工具|工具A|https://tools.example/a",
                "新闻|新闻B|https://news.example/b", "新闻|新闻网|https://news.example/"), rows());
    }

    @Test
    public void importHtmlReadsTheWholeProviderStreamAndSkipsAMissingFile() throws Exception {
        // The documents provider serves the picked file in two parts; available() counts only the first.
        Uri uri = Uri.parse("content://com.android.externalstorage.documents/document/primary%3ADownload%2FIU%2Fbookmarks.html");
        byte[] bytes = NETSCAPE.getBytes(StandardCharsets.UTF_8);
        // The supplier makes a fresh stream on each open. SequenceInputStream.available() reports
        // only the current part (100 bytes), so an import that trusted it would lose the rest of
        // the file.
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(uri, () -> new SequenceInputStream(
                new ByteArrayInputStream(bytes, 0, 100), new ByteArrayInputStream(bytes, 100, bytes.length - 100)));
        setActiviybeifen a = open();
        pick(a, R.id.bu5, Intent.ACTION_OPEN_DOCUMENT, uri);
        assertEquals("恢复成功！", ShadowToast.getTextOfLatestToast());
        List<String> imported = Arrays.asList("-1|根|https://root.example/", "工具|工具A|https://tools.example/a",
                "新闻|新闻B|https://news.example/b", "新闻|新闻网|https://news.example/");
        assertEquals(imported, rows());
        // A picked file that is gone when it is read imports nothing, and the screen stays.
        pick(a, R.id.bu5, Intent.ACTION_OPEN_DOCUMENT, Uri.fromFile(new File(iu, "gone.html")));
        assertEquals(imported, rows());
        // The failed read leaves the screen open instead of finishing it.
        assertFalse(a.isFinishing());
    }

    @Test
    public void importHtmlSkipsBookmarksAlreadyInTheSameFolder() throws Exception {
        long news = folder("新闻");
        // A bookmark counts as already present only when it matches one that sits in the same
        // folder; the next three rows set up both a match and a mismatch.
        mark("根", "https://root.example/", -1);
        mark("新闻B", "https://news.example/b", news);
        mark("新闻网", "https://news.example/", news);
        mark("工具A", "https://tools.example/a", news);
        File html = new File(iu, "bookmarks.html");
        iu.mkdirs();
        Files.write(html.toPath(), NETSCAPE.getBytes(StandardCharsets.UTF_8));
        pick(open(), R.id.bu5, Intent.ACTION_OPEN_DOCUMENT, Uri.fromFile(html));
        // 新闻 is reused, not duplicated, and only 工具 is created.
        assertEquals(Arrays.asList("新闻", "工具"), folders());
        // 工具A already sits in 新闻, not in 工具, so it is added to 工具.
        assertEquals(Arrays.asList("-1|根|https://root.example/", "工具|工具A|https://tools.example/a",
                "新闻|工具A|https://tools.example/a", "新闻|新闻B|https://news.example/b", "新闻|新闻网|https://news.example/"), rows());
    }

    @Test
    public void exportWritesNetscapeFileOfAllFoldersAndBookmarks() throws Exception {
        seed();
        File out = new File(iu, "picked.html");
        iu.mkdirs();
        // The documents provider (host) created the picked document and serves its stream.
        Uri uri = Uri.parse("content://com.android.externalstorage.documents/document/primary%3ADownload%2FIU%2Fpicked.html");
        // Routes openOutputStream for this content Uri to a real file, so the test can read back
        // what the export wrote.
        shadowOf(app.getContentResolver()).registerOutputStreamSupplier(uri, () -> {
            try {
                return new FileOutputStream(out);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
        Intent started = pick(open(), R.id.bu4, Intent.ACTION_CREATE_DOCUMENT, uri);
        // The suggested file name is IU浏览器, six digits, a dash, four digits and .html.
        assertTrue(started.getStringExtra(Intent.EXTRA_TITLE).matches("IU浏览器\\d{6}-\\d{4}\\.html"));
        assertEquals("导出成功！", ShadowToast.getTextOfLatestToast());
        String text = new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8);
        assertTrue(text.startsWith("<!DOCTYPE NETSCAPE-Bookmark-file-1>\n"));
        // Each folder becomes an H3 marked DATA="FOLDER" with its own DL, folders and their
        // bookmarks follow id order, and fenzu -1 bookmarks come after all folders. The fenzu -100
        // row 主页图标 is not written at all.
        assertTrue(text, text.endsWith("<H1>Bookmarks</H1>\n<DL><p>\n"
                + "<DT><H3 DATA=\"FOLDER\">新闻</H3>\n<DL><p>\n<DT><A HREF=\"https://a.example/\">百度</A>\n<DT><A HREF=\"https://b.example/\">知乎</A>\n</DL><p>\n"
                + "<DT><H3 DATA=\"FOLDER\">工具</H3>\n<DL><p>\n<DT><A HREF=\"https://c.example/\">GitHub</A>\n</DL><p>\n"
                + "<DT><A HREF=\"https://d.example/\">维基</A>\n</DL><p>\n"));
    }

    @Test
    public void backupSwitchKeepsItsStoredValue() {
        setActiviybeifen a = open();
        Switch sw = a.findViewById(R.id.beifenxuanze);
        // With nothing stored yet, the switch starts checked.
        assertTrue(sw.isChecked());
        // bu1 on this screen toggles the switch; it is not the welcome screen's bu1.
        a.findViewById(R.id.bu1).performClick();
        assertFalse(sw.isChecked());
        // Off is stored as 2 under pd备份 in the mydata preferences.
        assertEquals(2, app.getSharedPreferences("mydata", 0).getInt("pd备份", 0));
        // A newly opened screen reads the stored value back, so the switch starts unchecked.
        a = open();
        assertFalse(((Switch) a.findViewById(R.id.beifenxuanze)).isChecked());
        a.findViewById(R.id.bu1).performClick();
        assertTrue(((Switch) a.findViewById(R.id.beifenxuanze)).isChecked());
        // Turning the switch on again stores 1.
        assertEquals(1, app.getSharedPreferences("mydata", 0).getInt("pd备份", 0));
    }
}
