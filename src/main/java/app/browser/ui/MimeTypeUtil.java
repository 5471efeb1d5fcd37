/*
 * Maps a file name to a MIME type through Android's extension table.
 */
package app.browser.ui;

import android.webkit.MimeTypeMap;

public class MimeTypeUtil {

    /**
     * MIME type for the file name's extension; the wildcard type when it has none or it is unknown.
     */
    public static String getMimeType(String fileName) {
        // The text after the last dot, lower-cased: "Report.PDF" gives "pdf". A name without a dot
        // is looked up whole, and a null name throws.
        String extension = fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase();
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        return type != null ? type : "*/*";
    }
}
