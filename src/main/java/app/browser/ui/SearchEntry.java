/*
 * Mutable record pairing a title and url with the View that shows it, plus position, flag, group
 * id and note values, all set by the constructor.
 */
package app.browser.ui;

import android.view.View;

public class SearchEntry {
    public String title;
    public String url;
    public View view;
    public int position;
    public int flag;
    public int groupId;
    public String note;

    public SearchEntry(String title, String url, View view, float initialLabelHeight, int position, int flag, int groupId, String note) {
        this.title = title;
        this.url = url;
        this.view = view;
        this.position = position;
        this.flag = flag;
        this.groupId = groupId;
        this.note = note;
    }
}
