/*
 * Does nothing when run; the activity passed in is not kept.
 */
package app.browser.ui;

import com.torrano.iubrowser.MainActivity;

public class NoOpRunnable implements Runnable {
    public NoOpRunnable(MainActivity activity) {
    }

    @Override
    public void run() {
        // 这个方法不做任何事情
    }
}
