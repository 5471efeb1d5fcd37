package app.browser.ui;

public interface TabEventListener {
    void onRefresh();

    void onClear();

    void onModeChanged(int mode);

    void onShow();

    void onDismiss();
}
