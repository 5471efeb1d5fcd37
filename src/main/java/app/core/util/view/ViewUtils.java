/*
 * Exposes the dialog, inflation and EditText helpers of app.common.util.view.ViewUtils under this
 * package, plus its own StringBuilder factory.
 */
package app.core.util.view;

import android.app.Dialog;
import android.content.ContentValues;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

public class ViewUtils {
    /** Sets the dialog's content view and gravity and returns its window attributes to adjust. */
    public static WindowManager.LayoutParams createLayoutParams(Dialog dialog, View content, int gravity) {
        // Returns the window's attributes for the caller to change; nothing is shown until
        // showDialog applies them and shows the dialog.
        return app.common.util.view.ViewUtils.createLayoutParams(dialog, content, gravity);
    }

    /** Inflates layout with the context of parent. */
    public static View inflate(View parent, int layout, ViewGroup root, boolean attachToRoot) {
        return app.common.util.view.ViewUtils.inflate(parent, layout, root, attachToRoot);
    }

    public static StringBuilder newStringBuilder(String start) {
        // A null start makes the StringBuilder constructor throw a NullPointerException.
        return new StringBuilder(start);
    }

    /** Puts the EditText's current text into values under key. */
    public static void putText(EditText editText, ContentValues values, String key) {
        // The text is captured when this runs; edits made later are not copied.
        app.common.util.view.ViewUtils.putText(editText, values, key);
    }

    /** Applies the window attributes to the dialog and shows it. */
    public static void showDialog(Dialog dialog, WindowManager.LayoutParams params) {
        app.common.util.view.ViewUtils.showDialog(dialog, params);
    }
}
