/*
 * Holds an entry's id, title, URL, numeric type and its image as a byte stream. A reader can reset
 * that stream to read the image again from the start.
 */
package app.browser.ui;

import java.io.ByteArrayInputStream;

public class IconData  {


    public int id;
    public String title;
    public String url;
    public int type;

    public ByteArrayInputStream imageStream;

    public IconData(String title, String url, String text, int id, int category, ByteArrayInputStream imageStream, int type) {
        this.id = id;
        this.title = title;
        this.url = url;
        this.type = type;
        this.imageStream = imageStream;
    }


}
