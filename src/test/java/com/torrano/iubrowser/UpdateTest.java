/*
 * Drives the app's screens under Robolectric and checks what their 检查更新, about, welcome, crash and
 * donation buttons do. Each test reaches its screens the way a user would: the helpers start
 * MainActivity, collect the intents it queues with started() and build the target with build().
 * For that reason the helper calls must keep their order, and welcome() and settings() each set
 * the stored 版本 value to steer MainActivity. Update checks run on background threads against
 * UpdateServer over HTTPS, so the tests poll with await(), which keeps idling the main looper so
 * that posted UI work runs. Dialogs and toasts are read back through Robolectric's shadows by
 * comparing the latest one before and after a tap.
 */
package com.torrano.iubrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;

import com.torrano.iu.R;
import com.torrano.stub.UpdateServer;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The screens' update checks against the stand-in server (it listens on port 443), and the
 * welcome, about, donation and crash screens.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    /**
     * Prefix of the extra names that crashIntent() puts into its intent, so that errors and
     * getAllErrorDetailsFromIntent find the stack trace and config under CustomActivityOnCrash's
     * own keys.
     */
    private static final String CAOC = "cat.ereza.customactivityoncrash.";
    /**
     * Link placed in every served update record; the sheet's button must pass this exact string to
     * MainActivity as extra "u".
     */
    private static final String APK = "https://updates.example/iu.apk";
    /**
     * A fresh folder per test for the server to serve from, so records put by one test never reach
     * another.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Only the tests that need an answer start this. While it is null nothing listens on port 443,
     * which the no-answer and timeout tests rely on.
     */
    private UpdateServer server;

    @After
    public void stopServer() {
        // Stopping after each test frees port 443 for the next test; tests that never started the
        // server leave this null.
        if (server != null) server.stop();
    }

    private static void idle() {
        // Runs every task queued on the paused main looper. Background work posts its UI changes
        // there, so nothing it shows appears until this runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls done every 20 ms until it holds or millis pass, idling the looper between polls so
     * that results posted from other threads get delivered. The last value read decides the
     * assertion, so a check that turns true right at the deadline still passes.
     */
    private static void await(BooleanSupplier done, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        boolean ok;
        while (!(ok = done.getAsBoolean()) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            idle();
        }
        assertTrue("waited " + millis + " ms", ok);
    }

    private static String text(View root, int id) {
        // Throws NullPointerException if root lacks the id, and ClassCastException if that view is
        // not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private SharedPreferences prefs() {
        // The preferences file the app stores 版本 in; mode 0 is MODE_PRIVATE.
        return app.getSharedPreferences("mydata", 0);
    }

    /** Drains the started-activity queue and returns the last one (null if none). */
    private Intent started() {
        Intent last = null;
        // Each getNextStartedActivity call pops one intent, so this loop empties the queue.
        // Calling started() before a tap discards older intents, so the next result belongs to
        // that tap.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) last = i;
        return last;
    }

    private <T extends Activity> T build(Class<T> type, Intent intent) {
        // Checks that the intent targets exactly type, then creates, starts and resumes that
        // activity with it through setup().
        assertNotNull("nothing started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Taps the view and opens the screen it started. */
    private <T extends Activity> T open(View view, Class<T> type) {
        started();
        view.performClick();
        idle();
        return build(type, started());
    }

    /** First start of the launcher: it opens the welcome screen. */
    private helloword welcome() {
        // Without a stored 版本, MainActivity treats the start as a first start and queues
        // helloword.
        prefs().edit().remove("版本").commit();
        started();
        Robolectric.buildActivity(MainActivity.class).setup();
        return build(helloword.class, started());
    }

    /** Launcher (past the welcome screen) -> menu -> 设置. */
    private setActiviy settings() {
        // Storing the current versionCode keeps MainActivity from queuing the welcome screen.
        prefs().edit().putInt("版本", MainActivity.versionCode).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // main_caidan shows the menu as a dialog; the latest dialog holds cd_shezhi.
        main.findViewById(R.id.main_caidan).performClick();
        idle();
        return open(ShadowDialog.getLatestDialog().findViewById(R.id.cd_shezhi), setActiviy.class);
    }

    private setActiviyyinsiheanquan privacy(setActiviy settings) {
        // Settings' bu4 opens safetyActivity, whose more button opens setActiviyyinsiheanquan.
        safetyActivity safety = open(settings.findViewById(R.id.bu4), safetyActivity.class);
        return open(safety.findViewById(R.id.more), setActiviyyinsiheanquan.class);
    }

    /** The intent CustomActivityOnCrash's handler builds for the activity it resolves. */
    private Intent crashIntent() throws Exception {
        // guessErrorActivityClass is private and static, so it is reached by reflection and
        // invoked with a null target. build() then requires the class it returns to be errors.
        Method guess = CustomActivityOnCrash.class.getDeclaredMethod("guessErrorActivityClass", Context.class);
        guess.setAccessible(true);
        Intent intent = new Intent(app, (Class<?>) guess.invoke(null, app));
        StringWriter trace = new StringWriter();
        new IllegalStateException("页面崩溃").printStackTrace(new PrintWriter(trace));
        intent.putExtra(CAOC + "EXTRA_STACK_TRACE", trace.toString());
        intent.putExtra(CAOC + "EXTRA_CONFIG", CustomActivityOnCrash.getConfig());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    private errors crashScreen() throws Exception {
        return build(errors.class, crashIntent());
    }

    private static Set<Thread> threads() {
        // A snapshot of the live threads, so that threads started by a tap can be found by
        // difference.
        return new HashSet<>(Thread.getAllStackTraces().keySet());
    }

    /** Serves one update record, taps the screen's 检查更新 and waits for a sheet or a toast. */
    private void check(Activity screen, double version) throws Exception {
        // The version goes into the record twice: as the number and, prefixed with v, as the id
        // the sheet shows.
        server.put("jsons2.json", "[{\"name\":\"" + APK + "\",\"id\":\"v" + version
                + "\",\"version\":" + version + ",\"why\":\"修复若干问题\"}]");
        Dialog before = ShadowDialog.getLatestDialog();
        int toasts = ShadowToast.shownToastCount();
        screen.findViewById(R.id.bu8).performClick();
        // && binds tighter than ||. The wait therefore ends on a new toast, or on a new dialog
        // that holds banben. A bare progress dialog, such as the one setActiviy shows first, does
        // not end it.
        await(() -> ShadowToast.shownToastCount() > toasts || ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().findViewById(R.id.banben) != null, 10000);
    }

    @Test
    public void eachUpdateCheckShowsItsSheetOrUpToDate() throws Exception {
        server = UpdateServer.startHttps(tmp.newFolder());
        helloword hello = welcome();
        setActiviy settings = settings();
        // hello and settings are built first because open() taps buttons on them; the crash screen
        // comes straight from crashIntent().
        Activity[] screens = {hello, crashScreen(), settings, open(hello.findViewById(R.id.bu1), setActiviybeifen.class),
                open(settings.findViewById(R.id.bu3), setActiviychajian.class), privacy(settings)};
        for (Activity screen : screens) {
            String name = screen.getClass().getSimpleName();
            // settings compares against MainActivity.versionCode and the other screens against 1.
            // For example, threshold 1 serves version 1.01 with id "v1.01", which must bring the
            // sheet, while exactly 1 must count as up to date.
            double threshold = screen == settings ? MainActivity.versionCode : 1;
            check(screen, threshold + 0.01);
            Dialog sheet = ShadowDialog.getLatestDialog();
            assertTrue(name, sheet.isShowing());
            // settings shows progressDialog while it waits, and the sheet must replace it.
            assertFalse(name, screen == settings && settings.progressDialog.isShowing());
            View root = sheet.findViewById(R.id.d开始收藏).getRootView();
            assertEquals(name, "v" + (threshold + 0.01), text(root, R.id.banben));
            assertEquals(name, "修复若干问题", text(root, R.id.gengxinneirong));
            started();
            // The sheet's d开始收藏 button must start MainActivity with the link in extra "u" and
            // close the sheet.
            sheet.findViewById(R.id.d开始收藏).performClick();
            idle();
            Intent browser = started();
            assertEquals(name, MainActivity.class.getName(), browser.getComponent().getClassName());
            assertEquals(name, APK, browser.getStringExtra("u"));
            assertFalse(name, sheet.isShowing());

            // The same number as the threshold is not newer, so the other screens toast. settings
            // instead shows its own dialog with banben "2.2.2".
            check(screen, threshold);
            if (screen == settings) {
                Dialog about = ShadowDialog.getLatestDialog();
                assertTrue(about.isShowing());
                assertEquals("2.2.2", text(about.findViewById(R.id.d开始收藏).getRootView(), R.id.banben));
                assertFalse(settings.progressDialog.isShowing());
            } else {
                assertEquals(name, "已是最新版本！", ShadowToast.getTextOfLatestToast());
            }
        }
        // setActiviy's 10-second timers: an interrupt ends the wait early; after a reply they show nothing
        Dialog last = ShadowDialog.getLatestDialog();
        int timers = 0;
        for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
            for (StackTraceElement frame : e.getValue()) {
                // Threads running code of setActiviy's nested or anonymous classes are its waiting
                // timers. Each of the two checks on settings leaves one, hence the expected 2.
                if (frame.getClassName().startsWith(setActiviy.class.getName() + "$")) {
                    e.getKey().interrupt();
                    // Waiting up to 5 s lets the interrupted timer finish before idle() runs what
                    // it posted.
                    e.getKey().join(5000);
                    timers++;
                    break;
                }
            }
        }
        idle();
        assertEquals(2, timers);
        // No dialog appeared after the interrupts, so timers whose check already got a reply show
        // nothing.
        assertSame(last, ShadowDialog.getLatestDialog());
    }

    @Test
    public void unreachableServerOrBadJsonShowsNothing() throws Exception {
        helloword hello = welcome();
        setActiviy settings = settings();
        // settings is left out because its tap always shows progressDialog, which would fail the
        // no-new-dialog check.
        Activity[] screens = {hello, crashScreen(), open(hello.findViewById(R.id.bu1), setActiviybeifen.class),
                open(settings.findViewById(R.id.bu3), setActiviychajian.class), privacy(settings)};
        // null: nothing listens on 443; then a 404, an HTML page, an object, a record without "id"
        for (String answer : new String[] {null, "", "<html>502 Bad Gateway</html>", "{\"version\":3}",
                "[{\"name\":\"" + APK + "\",\"version\":3,\"why\":\"x\"}]"}) {
            // The server starts only for the second answer, so the first round hits a closed port
            // 443. The empty answer starts the server without writing jsons2.json, which gives a
            // 404.
            if (answer != null && server == null) server = UpdateServer.startHttps(tmp.newFolder());
            if (answer != null && !answer.isEmpty()) server.put("jsons2.json", answer);
            for (Activity screen : screens) {
                Dialog before = ShadowDialog.getLatestDialog();
                int toasts = ShadowToast.shownToastCount();
                Set<Thread> old = threads();
                screen.findViewById(R.id.bu8).performClick();
                for (Thread t : threads()) {
                    // The check's worker threads carry Java's default "Thread-N" names. Joining
                    // each new one for up to 10 s lets its answer arrive before the asserts,
                    // without a fixed sleep.
                    if (!old.contains(t) && t.getName().startsWith("Thread-")) t.join(10000);
                }
                idle();
                String what = screen.getClass().getSimpleName() + " / " + answer;
                assertSame(what, before, ShadowDialog.getLatestDialog());
                assertEquals(what, toasts, ShadowToast.shownToastCount());
                // A failed or malformed answer must neither show anything nor close the screen.
                assertFalse(what, screen.isFinishing());
            }
        }
    }

    @Test
    public void settingsCheckWithoutAnswerShowsTimeoutSheetAfterTenSeconds() throws Exception {
        setActiviy settings = settings(); // nothing listens on 443
        settings.findViewById(R.id.bu8).performClick();
        idle();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(settings.progressDialog.isShowing());
        // the code waits with Thread.sleep(10000) on its own thread, so this is real time
        Thread.sleep(9000);
        idle();
        // At 9 s the progress dialog is still the latest, so the timeout sheet has not come early.
        assertSame(progress, ShadowDialog.getLatestDialog());
        // The extra 4 s means the sheet must appear between 9 and about 13 s after the tap.
        await(() -> ShadowDialog.getLatestDialog() != progress, 4000);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertFalse(settings.progressDialog.isShowing());
        assertEquals("检查更新超时", text(sheet.findViewById(R.id.d开始收藏).getRootView(), R.id.banben));
        started();
        sheet.findViewById(R.id.d开始收藏).performClick();
        idle();
        // After a timeout the sheet's button starts the mqqopensdkapi link rather than
        // MainActivity.
        assertEquals("mqqopensdkapi", started().getData().getScheme());
        assertFalse(sheet.isShowing());
    }

    @Test
    public void welcomeEntryStoresVersionAndOpensBrowser() throws Exception {
        helloword hello = welcome();
        // back is held: only the hint
        hello.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        hello.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals("请点击先行体验或者立即添加官方群", ShadowToast.getTextOfLatestToast());
        assertFalse(hello.isFinishing());
        // bu11111 leads on to the browser, but the intent arrives asynchronously. The lambda
        // therefore fills the one-element array, since it cannot assign a local.
        hello.findViewById(R.id.bu11111).performClick();
        Intent[] browser = new Intent[1];
        await(() -> (browser[0] = started()) != null, 5000);
        assertEquals(MainActivity.versionCode, prefs().getInt("版本", 0));
        // With 版本 now equal to versionCode, building MainActivity must not queue the welcome
        // screen again.
        build(MainActivity.class, browser[0]);
        assertNull("welcome screen again", started());
    }

    @Test
    public void welcomeAndCrashScreenButtonsOpenTheirScreens() throws Exception {
        for (Activity screen : new Activity[] {welcome(), crashScreen()}) {
            String name = screen.getClass().getSimpleName();
            started();
            screen.findViewById(R.id.more).performClick();
            assertEquals(name, "mqqopensdkapi", started().getData().getScheme());
            // where no app takes the QQ link: the fallback toast
            shadowOf(app).checkActivities(true);
            screen.findViewById(R.id.more).performClick();
            shadowOf(app).checkActivities(false);
            assertTrue(name, ShadowToast.getTextOfLatestToast().startsWith("未知错误，请自行添加QQ群:"));
            open(screen.findViewById(R.id.bu1), setActiviybeifen.class);
            open(screen.findViewById(R.id.bu2), shoucangjiaactivity.class);
        }
    }

    @Test
    public void everyAboutButtonOpensAboutScreen() throws Exception {
        setActiviy settings = settings();
        Activity[] screens = {welcome(), crashScreen(), settings,
                open(settings.findViewById(R.id.bu3), setActiviychajian.class), privacy(settings),
                open(settings.findViewById(R.id.bu2), setActiviygaoji.class)};
        for (Activity screen : screens) {
            // Each screen's bu6 must open the same about screen, and its tabname must finish it.
            aboutActivity about = open(screen.findViewById(R.id.bu6), aboutActivity.class);
            assertEquals("版本 2.2.2", text(about.getWindow().getDecorView(), R.id.banben));
            about.findViewById(R.id.tabname).performClick();
            assertTrue(about.isFinishing());
        }
    }

    @Test
    public void crashScreenShowsEncryptedReportAndRestarts() throws Exception {
        // its provider (started here through its authority, as the system does at app start) installs it
        Thread.UncaughtExceptionHandler old = Thread.getDefaultUncaughtExceptionHandler();
        try {
            app.getContentResolver().acquireContentProviderClient("com.torrano.iu.customactivityoncrashinitprovider").close();
            assertTrue(Thread.getDefaultUncaughtExceptionHandler().getClass().getName().startsWith(CAOC));
        } finally {
            // its handler would end the test JVM: the test delivers the intent it builds instead
            Thread.setDefaultUncaughtExceptionHandler(old);
        }
        Intent intent = crashIntent();
        // The shown text may equal des() of the details read either just before or just after the
        // screen is built, so the test does not depend on when the screen reads them.
        String before = CustomActivityOnCrash.getAllErrorDetailsFromIntent(app, intent);
        errors screen = build(errors.class, intent);
        String after = CustomActivityOnCrash.getAllErrorDetailsFromIntent(app, intent);
        assertTrue(before.contains("页面崩溃"));
        String shown = text(screen.getWindow().getDecorView(), R.id.err);
        assertTrue(shown, shown.equals(des(before)) || shown.equals(des(after)));

        screen.findViewById(R.id.bu11111).performClick();
        idle();
        // bu11111 shows progressDialog. No intent may come within the first 4 s, and one must come
        // within the following 4 s.
        assertTrue(screen.progressDialog.isShowing());
        Thread.sleep(4000);
        idle();
        assertNull(started());
        Intent[] browser = new Intent[1];
        await(() -> (browser[0] = started()) != null, 4000);
        // By the time the intent is seen, the crash screen must have stored exactly this value
        // under 版本.
        assertEquals(2109120, prefs().getInt("版本", 0));
        assertFalse(screen.progressDialog.isShowing());
        // an older stored version: the browser shows the welcome screen again
        build(MainActivity.class, browser[0]);
        assertEquals(helloword.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void donationButtonsShowImageDialogs() throws Exception {
        setActivityguli guli = open(settings().findViewById(R.id.bu10), setActivityguli.class);
        int[] buttons = {R.id.bu1, R.id.bu2, R.id.bu3};
        // Buttons and expected image names pair by index: bu1 with zfb1.jpg, and so on.
        String[] images = {"zfb1.jpg", "wx.jpg", "zfb.jpg"};
        for (int i = 0; i < buttons.length; i++) {
            guli.findViewById(buttons[i]).performClick();
            idle();
            assertEquals("图片加载中，请稍后。。。", ShadowToast.getTextOfLatestToast());
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            // The dialog window must fill the screen in both directions.
            assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, dialog.getWindow().getAttributes().width);
            assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, dialog.getWindow().getAttributes().height);
            WebView web = dialog.findViewById(R.id.webtupian);
            assertEquals("https://site.example/" + images[i], shadowOf(web).getLastLoadedUrl());
            assertTrue(web.getSettings().getUseWideViewPort());
            // ssssa must start hidden in every image dialog.
            assertEquals(View.GONE, dialog.findViewById(R.id.ssssa).getVisibility());
            dialog.dismiss();
        }
    }

    /**
     * Encrypts the GBK bytes of text with DES/CBC/PKCS5Padding, using the same 8 key bytes as key
     * and IV, and returns upper-case hex with two digits per byte. For example, a 10-byte input
     * pads to 16 bytes and gives 32 hex digits. The crash screen must show exactly this form.
     */
    private static String des(String text) throws Exception {
        byte[] key = "CHANGEME".getBytes();
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key)),
                new IvParameterSpec(key));
        StringBuilder hex = new StringBuilder();
        for (byte b : cipher.doFinal(text.getBytes("GBK"))) hex.append(String.format("%02X", b));
        return hex.toString();
    }
}
