/*
 * Holds one history or bookmark row for the list adapters, with its image as a still-unread
 * InputStream. The constructor copies the pdtupian value into both state and type, so each adapter
 * can change its own field without touching the other's.
 */
package app.browser.ui;

import java.io.InputStream;

/**
 * A lishi row (or a bookmark row with no image). The pdtupian flag is kept as state for
 * HistoryAdapter and as type for HistoryAdapter2; each adapter sets its own copy to 2 once the
 * stream is decoded.
 */
public class HistoryItem {
    public String title;
    public String url;
    public String time;
    public int id;
    public InputStream imageStream;
    public int state;
    public int type;

    public HistoryItem(String title, String url, String time, int id, InputStream imageStream, int pdtupian) {
        this.title = title;
        this.url = url;
        this.time = time;
        this.id = id;
        this.imageStream = imageStream;
        this.state = pdtupian;
        this.type = pdtupian;
    }
}
