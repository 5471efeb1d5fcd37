/*
 * Plain holder for one entry's url, title, folder id and time; note that the constructor takes url
 * before title.
 */
package app.browser.ui;

public class HistoryEntry {
    public String title;
    public String url;
    public int folderId;
    public int time;

    public HistoryEntry(String url, String title, int folderId, int time) {
        this.title = title;
        this.url = url;
        this.folderId = folderId;
        this.time = time;
    }
}
