/*
 * Gathers under another name the dialog, StringBuilder and EditText helpers of
 * app.common.util.view.ViewUtils; every method only forwards its arguments.
 */
package app.common.util.outline;

import android.app.Dialog;
import android.content.ContentValues;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

public class OutlineHelpers {
    /** Appends value and suffix to builder and returns the whole text. */
    public static String appendToString(StringBuilder builder, int value, String suffix) {
        // Mutates the builder passed in, so reusing it keeps the earlier text: a builder holding
        // "v" with 2 and ".0" returns "v2.0".
        return app.common.util.view.ViewUtils.appendValue(builder, value, suffix);
    }

    /** Applies the window attributes to the dialog and shows it. */
    public static void applyAndShow(Dialog dialog, WindowManager.LayoutParams params) {
        app.common.util.view.ViewUtils.showDialog(dialog, params);
    }

    /** Sets the dialog's content view and gravity and returns its window attributes to adjust. */
    public static WindowManager.LayoutParams attachContent(Dialog dialog, View content, int gravity) {
        // Call before applyAndShow: the gravity and any width, height or dim set on the returned
        // attributes reach the window only there.
        return app.common.util.view.ViewUtils.createLayoutParams(dialog, content, gravity);
    }

    /** Puts the EditText's current text into values under key. */
    public static void putText(EditText editText, ContentValues values, String key) {
        app.common.util.view.ViewUtils.putText(editText, values, key);
    }
}
