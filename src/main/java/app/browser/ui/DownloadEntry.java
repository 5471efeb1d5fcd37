/*
 * Bundles one download row's title, url and three int columns into a single object; the
 * constructor checks nothing and stores references as given, so holders of one instance see each
 * other's changes.
 */
package app.browser.ui;

/**
 * Plain value holder with public, mutable fields.
 * A row of the downloads table: id holds its isok state, group its row id, position its size in MB.
 */
public class DownloadEntry {
    public String title;
    public String url;
    public int group;
    public int id;
    public int position;

    // 第三个参数未被使用
    public DownloadEntry(String title, String url, String time, int id, int group, int position) {
        this.id = id;
        this.title = title;
        this.url = url;
        this.group = group;
        this.position = position;
    }
}
