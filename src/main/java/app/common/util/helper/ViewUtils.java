/*
 * String-joining helpers plus a delegate that stores an int preference.
 */
package app.common.util.helper;

import android.content.SharedPreferences;

public class ViewUtils {
    /** Prefixes the copy number to the file name, as DownloadTask names a renamed copy. */
    public static String buildFileName(String number, String fileName) {
        // No separator is added: "2" and "a.txt" give "2a.txt".
        return number + fileName;
    }

    public static String concat(String a, String b, String c) {
        // A null argument appears as the text "null".
        return a + b + c;
    }

    /** Saves an int preference. */
    public static void saveInt(SharedPreferences prefs, String key, int value) {
        app.common.util.view.ViewUtils.saveInt(prefs, key, value);
    }
}
