/*
 * Does nothing: the constructor ignores the activity and run has an empty body.
 */
package app.browser.ui;

import com.torrano.iubrowser.MainActivity;

public class IdleRunnable implements Runnable { // 闲置运行
    public IdleRunnable(MainActivity activity) {}

    @Override
    public void run() {}
}
