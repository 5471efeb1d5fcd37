/*
 * Re-exports a few helpers of app.common.util.view.ViewUtils under this package, each passing its
 * arguments through unchanged; only newBuilder does its own work.
 */
package app.common.support.util;

import android.app.Dialog;
import android.content.ContentValues;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

public class ViewUtils {
    /** Applies the window attributes to the dialog and shows it. */
    public static void applyAndShow(Dialog dialog, WindowManager.LayoutParams params) {
        app.common.util.view.ViewUtils.showDialog(dialog, params);
    }

    /** Inflates layout with the context of parent. */
    public static View inflate(View parent, int layout, ViewGroup root, boolean attachToRoot) {
        return app.common.util.view.ViewUtils.inflate(parent, layout, root, attachToRoot);
    }

    /** Appends value and suffix to builder and returns the whole text. */
    public static String joinInt(StringBuilder builder, int value, String suffix) {
        // The builder is changed in place, so later calls keep adding to it: a builder holding
        // "Page " with 3 and "/" returns "Page 3/", and a second call with 4 returns "Page 3/4/".
        return app.common.util.view.ViewUtils.appendValue(builder, value, suffix);
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    /** Puts the EditText's current text into values under key. */
    public static void putEditText(EditText editText, ContentValues values, String key) {
        // Stores the text as a String taken at call time; later edits to the field do not reach
        // values.
        app.common.util.view.ViewUtils.putText(editText, values, key);
    }
}
