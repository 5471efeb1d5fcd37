/*
 * Drives downloads end to end under Robolectric against local HTTP servers. A page's WebView
 * reports a download, the dialog loads the file name, and a tap hands the URL to one of two bound
 * services or to MainActivity.downloadQueue. Results are checked in three places: the bytes in the
 * public Downloads folder, the isok column of the xiazai table, and the notifications and toasts
 * that are raised. Service state and the queue are static, so setUp resets them before every test.
 * Background threads post back to the main looper, so tests poll with waitFor, which idles that
 * looper between checks instead of relying on timing.
 */
package com.torrano.iubrowser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;
import com.torrano.iu.R;
import com.torrano.stub.UpdateServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import app.browser.ui.AppDatabaseHelper;
import app.browser.ui.DownloadAdapter;

/** Downloads: the page's download dialog, the two services, DownloadTask and the downloads screen. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    /**
     * Created fresh for each test and deleted after it; it holds the folder that UpdateServer
     * serves from.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Started in setUp and stopped in tearDown, so no server outlives its test.
     */
    private UpdateServer server;
    /**
     * Kept so tests can read its foreground notification and its downloadTask field, which is null
     * again once a task has ended.
     */
    private downloadService service1;
    private MainActivity main;
    /**
     * Opened lazily by db() and reused for the rest of the test.
     */
    private SQLiteDatabase db;

    @Before
    public void setUp() throws Exception {
        // Stores MainActivity.versionCode under 版本 before the activity is built, so on start-up
        // the activity finds the stored value already equal to its own.
        app.getSharedPreferences("mydata", Context.MODE_PRIVATE).edit().putInt("版本", MainActivity.versionCode).commit();
        // These fields are static and outlive a test. A leftover URL or a nonzero state would
        // change whether the next download goes to a service or to the queue.
        MainActivity.downloadQueue.clear();
        downloadService.downloadState = 0;
        downloadService2.downloadState = 0;
        downloadService.currentUrl = null;
        downloadService2.currentUrl = null;
        // On a device the public Downloads folder lies under the external storage root, where the
        // FileProvider's external-path points; Robolectric keeps the two apart unless told.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // Each test gets a new served folder inside the temporary folder.
        server = UpdateServer.startHttp(tmp.newFolder("served"));
        // Robolectric records bindService but creates no service: the real services are built here and
        // handed to the bindings of MainActivity and xiazaiActivity, connected as bindService returns.
        shadowOf(app).setBindServiceCallsOnServiceConnectedDirectly(true);
        // Each service is created once here. Its onBind binder is what every bind to that intent
        // receives, so the activities and the test share the same instances.
        service1 = Robolectric.buildService(downloadService.class).create().get();
        downloadService2 service2 = Robolectric.buildService(downloadService2.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, downloadService.class),
                new ComponentName(app, downloadService.class), service1.onBind(null));
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, downloadService2.class),
                new ComponentName(app, downloadService2.class), service2.onBind(null));
        // setup() runs create, start and resume, which binds both services; idle() then runs
        // whatever that posted.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void pageDownloadWritesTheFileAndTheDownloadsScreenListsItDone() throws Exception {
        // 40 KB seeded with its own size, 40960, so the content is fixed and differs from files of
        // other sizes.
        byte[] data = serve("a.bin", 40 * 1024);
        Dialog dialog = downloadDialog(server.url("a.bin"), data.length);
        TextView name = dialog.findViewById(R.id.xz_wenjianming);
        // The name is filled in from a background lookup, so the test polls until it appears.
        waitFor(() -> name.getText().toString().equals("a.bin"));
        dialog.findViewById(R.id.xz_xiazai).performClick();
        assertFalse(dialog.isShowing());
        // The running task is shown as a foreground notification with a progress maximum of 100.
        Notification progress = shadowOf(service1).getLastForegroundNotification();
        assertEquals("下载中", progress.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(100, progress.extras.getInt(Notification.EXTRA_PROGRESS_MAX));
        // The row reaches isok 2 only after the whole body is written, so the file is compared
        // only after that.
        waitFor(() -> isok(server.url("a.bin")) == 2);
        assertArrayEquals(data, Files.readAllBytes(new File(downloads(), "a.bin").toPath()));
        // Notification id 1 carries the final title once the task has ended.
        assertEquals("下载完成！", notificationTitle(1));

        DownloadAdapter.DownloadViewHolder row = row(downloadsScreen(), 0);
        assertEquals("a.bin", row.nameView.getText().toString());
        // Rows are inserted with a size of 0 and the file is only 40 KB, so the detail reads 0MB.
        assertEquals("0MB", row.detailView.getText().toString());
    }

    @Test
    public void thirdDownloadWaitsInTheQueueAndATakenNameGetsACopyMarker() throws Exception {
        byte[][] data = new byte[3][];
        String[] urls = new String[3];
        TextView[] names = new TextView[3];
        Dialog[] dialogs = new Dialog[3];
        for (int i = 0; i < 3; i++) {
            // Sizes 20480, 20481 and 20482 give each file its own seed and its own contents.
            data[i] = serve("d" + i + ".bin", 20 * 1024 + i);
            urls[i] = server.url("d" + i + ".bin");
            dialogs[i] = downloadDialog(urls[i], data[i].length);
            names[i] = dialogs[i].findViewById(R.id.xz_wenjianming);
        }
        waitFor(() -> names[0].getText().toString().equals("d0.bin") && names[1].getText().toString().equals("d1.bin")
                && names[2].getText().toString().equals("d2.bin"));
        // no looper run between the taps, so neither task has reported its end yet
        for (Dialog dialog : dialogs) {
            dialog.findViewById(R.id.xz_xiazai).performClick();
        }
        // The first tap takes downloadService. The second finds it busy and takes
        // downloadService2. The third finds both busy and waits in downloadQueue, which raises the
        // queued toast.
        assertEquals(urls[0], downloadService.currentUrl);
        assertEquals(urls[1], downloadService2.currentUrl);
        assertEquals(Collections.singletonList(urls[2]), MainActivity.downloadQueue);
        assertEquals("已加入下载列队！", ShadowToast.getTextOfLatestToast());
        // The queued URL starts only when a service frees up, so all three reaching 2 shows the
        // queue was drained.
        waitFor(() -> isok(urls[0]) == 2 && isok(urls[1]) == 2 && isok(urls[2]) == 2);
        for (int i = 0; i < 3; i++) {
            assertArrayEquals(data[i], Files.readAllBytes(new File(downloads(), "d" + i + ".bin").toPath()));
        }

        // The same URL again while d0.bin exists: the row is stored under the URL with 份数(1)
        // appended, and the file gets the (1) prefix.
        Dialog again = downloadDialog(urls[0], data[0].length);
        waitFor(() -> ((TextView) again.findViewById(R.id.xz_wenjianming)).getText().toString().equals("d0.bin"));
        again.findViewById(R.id.xz_xiazai).performClick();
        waitFor(() -> isok(urls[0] + "份数(1)") == 2);
        assertArrayEquals(data[0], Files.readAllBytes(new File(downloads(), "(1)d0.bin").toPath()));
    }

    @Test
    public void tapOnPausedRowQueuesItAndTheServiceResumesFromThePartOnDisk() throws Exception {
        byte[] data = serve("b.bin", 30 * 1024);
        // Only the first 10 KB is on disk, as a paused download would leave it.
        Files.write(new File(downloads(), "b.bin").toPath(), Arrays.copyOf(data, 10 * 1024));
        String url = server.url("b.bin");
        // isok 0 together with a part on disk is the paused case the screen shows as 暂停中.
        insertRow("b.bin", url, 0, "2024-01-01 10:00:00");
        DownloadAdapter.DownloadViewHolder row = row(downloadsScreen(), 0);
        assertEquals("暂停中         0MB", row.detailView.getText().toString());
        // A paused row goes straight to the free downloadService, so the queue stays empty, yet
        // the same queued toast is shown.
        row.cardView.performClick();
        assertEquals("已加入下载列队！", ShadowToast.getTextOfLatestToast());
        assertEquals(url, downloadService.currentUrl);
        assertTrue(MainActivity.downloadQueue.isEmpty());
        waitFor(() -> isok(url) == 2);
        // the part on disk was kept and only the rest fetched (a full body would make it 40 KB)
        assertArrayEquals(data, Files.readAllBytes(new File(downloads(), "b.bin").toPath()));
    }

    @Test
    public void resumeFromAServerIgnoringRangesRestartsAndAnErrorStatusFails() throws Exception {
        // this server answers the ranged GET with 200 and the whole file
        byte[] data = new byte[30 * 1024];
        new Random(1).nextBytes(data);
        // Port 0 lets the system choose a free port, which is read back through getAddress below.
        HttpServer plain = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        plain.createContext("/", ex -> {
            try {
                ex.sendResponseHeaders(200, data.length);
                ex.getResponseBody().write(data);
            } catch (Exception ignored) {
            } finally {
                ex.close();
            }
        });
        plain.start();
        try {
            String url = "http://127.0.0.1:" + plain.getAddress().getPort() + "/r.bin";
            Files.write(new File(downloads(), "r.bin").toPath(), Arrays.copyOf(data, 10 * 1024));
            insertRow("r.bin", url, 0, "2024-01-01 10:00:00");
            row(downloadsScreen(), 0).cardView.performClick();
            // With 10 KB on disk and a 200 reply, the task starts over. The file ends as exactly
            // the 30 KB served, not 10 + 30 = 40 KB.
            waitFor(() -> isok(url) == 2);
            assertArrayEquals(data, Files.readAllBytes(new File(downloads(), "r.bin").toPath()));
        } finally {
            plain.stop(0);
        }
        // the served file was replaced by a shorter one: the range starts past its end (416)
        serve("s.bin", 20 * 1024);
        // 25 KB on disk against a 20 KB file, so the range begins at 25600, past the file's end.
        Files.write(new File(downloads(), "s.bin").toPath(), new byte[25 * 1024]);
        String url = server.url("s.bin");
        insertRow("s.bin", url, 0, "2024-01-02 10:00:00");
        row(downloadsScreen(), 0).cardView.performClick();
        assertEquals(url, downloadService.currentUrl);
        // downloadTask returns to null when a task ends, whether it succeeded or failed.
        waitFor(() -> service1.downloadTask == null);
        assertEquals("下载失败。。。。", notificationTitle(1));
        // A failed task leaves the row at 0, never 2.
        assertEquals(0, isok(url));
    }

    @Test
    public void tapOnRunningRowPausesItAndKeepsThePartOnDisk() throws Exception {
        // the ranged GET of the task sends 4 of 16 KB, then stalls until released
        CountDownLatch release = new CountDownLatch(1);
        HttpServer slow = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        slow.createContext("/", ex -> {
            try {
                // 16 KB is announced on every reply, so the short ranged body is a stall, not an
                // early end.
                ex.sendResponseHeaders(200, 16 * 1024);
                // A request without Range gets all 16 KB at once; only the task's ranged GET is
                // held back.
                boolean ranged = ex.getRequestHeaders().containsKey("Range");
                ex.getResponseBody().write(new byte[ranged ? 4 * 1024 : 16 * 1024]);
                ex.getResponseBody().flush();
                // The 15-second cap ends the handler thread even if the test fails before
                // releasing it.
                if (ranged && release.await(15, TimeUnit.SECONDS)) {
                    ex.getResponseBody().write(new byte[12 * 1024]);
                }
            } catch (Exception ignored) {
            } finally {
                ex.close();
            }
        });
        slow.start();
        try {
            String url = "http://127.0.0.1:" + slow.getAddress().getPort() + "/p.bin";
            File part = new File(downloads(), "p.bin");
            Dialog dialog = downloadDialog(url, 16 * 1024);
            waitFor(() -> ((TextView) dialog.findViewById(R.id.xz_wenjianming)).getText().toString().equals("p.bin"));
            dialog.findViewById(R.id.xz_xiazai).performClick();
            // 4 of 16 KB is 25 percent, so a progress of 25 shows the first chunk has been
            // counted.
            waitFor(() -> part.length() == 4 * 1024 && downloadService.progress == 25);
            DownloadAdapter.DownloadViewHolder row = row(downloadsScreen(), 0);
            assertTrue(row.detailView.getText().toString().startsWith("下载中"));
            // Tapping a running row pauses it: downloadState drops to 0 at once, before the task
            // thread notices.
            row.cardView.performClick();
            assertEquals("已暂停！", ShadowToast.getTextOfLatestToast());
            assertEquals(0, downloadService.downloadState);
            // Releasing the server lets the stalled read return, so the task sees the pause and
            // ends. The length check below shows the remaining 12 KB was not written.
            release.countDown();
            waitFor(() -> service1.downloadTask == null);
            assertEquals("暂停中。。。。", notificationTitle(1));
            assertEquals(4 * 1024, part.length());
            assertEquals(0, isok(url));
            assertEquals("暂停中         0MB", row(downloadsScreen(), 0).detailView.getText().toString());
        } finally {
            // Repeated here so the handler is freed even when an assertion above failed first; a
            // second countDown has no effect.
            release.countDown();
            slow.stop(0);
        }
    }

    @Test
    public void dialogRefusesToStartWhileTheNameIsLoading() {
        // missing.bin is never served, and there is no waitFor, so the tap comes while the name
        // still reads 文件名加载中.
        Dialog dialog = downloadDialog(server.url("missing.bin"), 100);
        dialog.findViewById(R.id.xz_xiazai).performClick();
        assertEquals("正在解析文件，请稍等！", ShadowToast.getTextOfLatestToast());
        // The dialog closes even though the start was refused; no row was written (-1) and the
        // service stayed idle.
        assertFalse(dialog.isShowing());
        assertEquals(-1, isok(server.url("missing.bin")));
        assertEquals(0, downloadService.downloadState);
    }

    @Test
    public void failedResponsesAndANameOutsideDownloadsEndInDownloadFailed() throws Exception {
        // non-200: the file is gone from the server once its name was read
        serve("gone.bin", 1024);
        // The name is read first, and the file is deleted before the tap, so the download's own
        // GET gets a non-200 reply.
        failedDownload(server.url("gone.bin"), "gone.bin", () -> new File(server.folder(), "gone.bin").delete());
        assertFalse(new File(downloads(), "gone.bin").exists());
        // 200 without a body length (Content-Length 0)
        serve("empty.bin", 0);
        failedDownload(server.url("empty.bin"), "empty.bin", () -> true);
        assertFalse(new File(downloads(), "empty.bin").exists());
        // a Content-Disposition name that leaves the folder is refused before anything is fetched
        AtomicInteger requests = new AtomicInteger();
        HttpServer hostile = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        hostile.createContext("/", ex -> {
            try {
                requests.incrementAndGet();
                // The quoted name x/.. ends with a parent step, which resolves outside the
                // Downloads folder.
                ex.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"x/..\"");
                ex.sendResponseHeaders(200, 3);
                ex.getResponseBody().write(new byte[3]);
            } catch (Exception ignored) {
            } finally {
                ex.close();
            }
        });
        hostile.start();
        try {
            failedDownload("http://127.0.0.1:" + hostile.getAddress().getPort() + "/f", "x/..", () -> true);
            // Both requests come from loading the name; a third would mean the tap fetched the
            // file.
            assertEquals("name probes only, no download request", 2, requests.get());
        } finally {
            hostile.stop(0);
        }
    }

    @Test
    public void downloadsScreenOpensCopiesAndDeletes() throws Exception {
        File done = new File(downloads(), "c.txt");
        Files.write(done.toPath(), "hello".getBytes("UTF-8"));
        // c.txt is done (isok 2) and q.bin is left at 0 with an earlier time. c.txt appears as row
        // 0 and q.bin as row 1, so the list puts the later time first.
        insertRow("c.txt", server.url("c.txt"), 2, "2024-01-02 10:00:00");
        insertRow("q.bin", server.url("q.bin"), 0, "2024-01-01 10:00:00");
        // A URL that is in downloadQueue turns an isok 0 row into 等待中 instead of 暂停中.
        MainActivity.downloadQueue.add(server.url("q.bin"));
        xiazaiActivity screen = downloadsScreen();
        assertEquals("等待中         0MB", row(screen, 1).detailView.getText().toString());

        row(screen, 0).cardView.performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // A finished row opens through a content URI under the com.torrano.iu authority and the
        // download path, with read permission granted to the viewer.
        assertEquals("content://com.torrano.iu/download/c.txt", open.getData().toString());
        assertEquals("text/plain", open.getType());
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, open.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // A long click opens the row's menu; bu1 copies the row's URL to the clipboard.
        row(screen, 0).cardView.performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bu1).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(server.url("c.txt"), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        row(screen, 0).cardView.performLongClick();
        // bu2 deletes both the file on disk and the table row.
        ShadowDialog.getLatestDialog().findViewById(R.id.bu2).performClick();
        assertFalse(done.exists());
        assertEquals(-1, isok(server.url("c.txt")));
        // Deleting the waiting row also removes its URL from downloadQueue.
        row(screen, 1).cardView.performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bu2).performClick();
        assertEquals(-1, isok(server.url("q.bin")));
        assertTrue(MainActivity.downloadQueue.isEmpty());
    }

    /** The dialog's name loads, then 下载; the service's task ends in "下载失败" and the row stays 0. */
    private void failedDownload(String url, String name, BooleanSupplier beforeTap) throws Exception {
        // The length passed to the dialog is 0; the failure comes from the server's reply, not
        // from this value.
        Dialog dialog = downloadDialog(url, 0);
        TextView nameView = dialog.findViewById(R.id.xz_wenjianming);
        waitFor(() -> nameView.getText().toString().equals(name));
        // beforeTap runs between the name loading and the tap. It must return true, so a delete
        // that fails stops the test here.
        assertTrue(beforeTap.getAsBoolean());
        dialog.findViewById(R.id.xz_xiazai).performClick();
        // The state is 1 right after the tap while the task runs, and back to 0 once it has
        // failed.
        assertEquals(1, downloadService.downloadState);
        waitFor(() -> service1.downloadTask == null);
        assertEquals("下载失败。。。。", notificationTitle(1));
        assertEquals(0, isok(url));
        assertEquals(0, downloadService.downloadState);
    }

    /**
     * Menu 下载 opens the downloads screen. It is created, started and resumed but not made visible:
     * visible() runs the main looper, and with it what the screen's refresh thread posted. No screen is
     * destroyed here, so that thread is started once per test JVM and keeps the database of the first
     * screen, which belongs to an earlier test.
     */
    private xiazaiActivity downloadsScreen() {
        main.findViewById(R.id.main_caidan).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cd_xiazai).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(xiazaiActivity.class.getName(), intent.getComponent().getClassName());
        // Built from the started intent, so the screen receives exactly what the menu sent.
        return Robolectric.buildActivity(xiazaiActivity.class, intent).create().start().resume().get();
    }

    /**
     * Writes straight into the xiazai table to set up rows the screen then lists. The size is
     * always 0, so these rows show 0MB.
     */
    private void insertRow(String name, String url, int isok, String time) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("url", url);
        values.put("time", time);
        values.put("size", 0);
        values.put("isok", isok);
        db().insert("xiazai", null, values);
    }

    private byte[] serve(String file, int size) throws Exception {
        byte[] data = new byte[size];
        // Seeded with the size, so the same size always yields the same bytes.
        new Random(size).nextBytes(data);
        Files.write(new File(server.folder(), file).toPath(), data);
        return data;
    }

    /** Opens a page, then its WebView reports a download of url. */
    private Dialog downloadDialog(String url, long length) {
        // The server root is loaded first so there is a current page whose WebView has a download
        // listener to call.
        main.urlInput.setText(server.url(""));
        main.findViewById(R.id.main_qianwang).performClick();
        WebView page = (WebView) main.currentEntry().view;
        // Passes an empty user agent and content disposition, leaving the dialog to work out the
        // name from the server.
        shadowOf(page).getDownloadListener().onDownloadStart(url, "", "", "application/octet-stream", length);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog opens showing the placeholder until the name lookup returns.
        assertEquals("文件名加载中", ((TextView) dialog.findViewById(R.id.xz_wenjianming)).getText().toString());
        return dialog;
    }

    private static File downloads() {
        // Because of setUp, this resolves under the external storage root, where the FileProvider
        // path points.
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
    }

    private SQLiteDatabase db() {
        if (db == null) {
            // Uses the same database name the app uses, so rows written here are the ones the
            // screens and services read.
            db = new AppDatabaseHelper(app, "myiusql.db", null).getWritableDatabase();
        }
        return db;
    }

    private int isok(String url) {
        try (Cursor c = db().rawQuery("select isok from xiazai where url=?", new String[]{url})) {
            // -1 means no row exists for the URL; if there are several rows, the first one
            // returned is used.
            return c.moveToFirst() ? c.getInt(0) : -1;
        }
    }

    private String notificationTitle(int id) {
        // The shadow keeps the most recent notification posted under this id.
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
        return n.extras.getString(Notification.EXTRA_TITLE);
    }

    private static DownloadAdapter.DownloadViewHolder row(xiazaiActivity screen, int pos) {
        RecyclerView rv = screen.findViewById(R.id.xizairec);
        // The screen is never made visible, so the list is measured and laid out here at a fixed
        // 1000 by 2000. Without that, findViewHolderForAdapterPosition finds no holder.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 2000);
        return (DownloadAdapter.DownloadViewHolder) rv.findViewHolderForAdapterPosition(pos);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Background threads post to the UI: run what they posted until cond holds. */
    private static void waitFor(BooleanSupplier cond) throws InterruptedException {
        // Every wait gives up after 20 seconds.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // Idling before each check runs whatever background threads have posted since the last
            // pass.
            idle();
            if (cond.getAsBoolean()) {
                return;
            }
            // Fails with "timed out" once the deadline has passed.
            assertTrue("timed out", System.currentTimeMillis() < end);
            // The 20 ms pause leaves background threads time to make progress between checks.
            Thread.sleep(20);
        }
    }
}
