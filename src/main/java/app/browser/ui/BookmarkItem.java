/*
 * Plain holder for one row of the bookmark screens, built by the loaders from database rows.
 * Folder entries carry an empty url and time.
 */
package app.browser.ui;

public class BookmarkItem {
    public int id ;
    public String time;
    // 1 网址 2 文件夹
    public int type;
    public String title;
    public String url;
    /**
     * The arguments run title, url, time, id, type, which is not the field order; every shown
     * caller uses this order.
     */
    public BookmarkItem(String title, String url ,String time, int id,int type)
    {
        this.id = id;
        this.time = time;
        this.title = title;
        this.url = url;
        this.type = type;
    }

}
