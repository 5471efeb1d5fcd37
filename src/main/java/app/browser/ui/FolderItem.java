/*
 * Plain holder for one folder entry's title, URL and numeric id.
 */
package app.browser.ui;

public class FolderItem {
    public String url;
    public String title;
    public int id;

    public FolderItem(String title, String url, int id) {
        this.url = url;
        this.title = title;
        this.id = id;
    }


}
