/*
 * Listener for a download's progress percent and its end states.
 */
package app.browser.ui;

public interface DownloadCallback {
    void onFailed();

    void onPaused();

    void onProgress(int percent);

    void onCanceled();

    void onSuccess();
}
