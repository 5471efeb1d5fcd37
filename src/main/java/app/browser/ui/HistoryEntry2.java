package app.browser.ui;

/**
 * Plain value holder with public, mutable fields.
 */
public class HistoryEntry2 {
    public String title;
    public String url;
    public int group;
    public int id;
    public int position;

    // 第三个参数未被使用
    public HistoryEntry2(String title, String url, String time, int id, int group, int position) {
        this.id = id;
        this.title = title;
        this.url = url;
        this.group = group;
        this.position = position;
    }
}
