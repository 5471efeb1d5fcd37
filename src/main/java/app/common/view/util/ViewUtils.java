/*
 * Another set of delegates to app.common.util.view.ViewUtils. Some methods first call a sibling in
 * this class, so applyAttributesAndShow and showDialog, prepareDialog and createLayoutParams, and
 * putField and putText each end in the same code.
 */
package app.common.view.util;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

public class ViewUtils {
    public static void applyAttributesAndShow(Dialog dialog, WindowManager.LayoutParams params) {
        // Works exactly like showDialog: attributes go to the window, then the dialog is shown.
        showDialog(dialog, params);
    }

    public static String concat(String a, String b, String c) {
        // Plain concatenation; a null piece appears as "null".
        return a + b + c;
    }

    /** Sets the dialog's content view and gravity and returns its window attributes to adjust. */
    public static WindowManager.LayoutParams createLayoutParams(Dialog dialog, View content, int gravity) {
        return app.common.util.view.ViewUtils.createLayoutParams(dialog, content, gravity);
    }

    /** Inflates layout with the context of parent. */
    public static View inflate(View parent, int layout, ViewGroup root, boolean attachToRoot) {
        return app.common.util.view.ViewUtils.inflate(parent, layout, root, attachToRoot);
    }

    public static WindowManager.LayoutParams prepareDialog(Dialog dialog, View content, int gravity) {
        // Same result as createLayoutParams; the attributes take effect only once passed to
        // showDialog or applyAttributesAndShow.
        return createLayoutParams(dialog, content, gravity);
    }

    public static void putField(EditText editText, ContentValues values, String key) {
        // Copies the field's current text as a String into values under key, replacing any earlier
        // value stored for that key.
        putText(editText, values, key);
    }

    /** Saves an int preference. */
    public static void putInt(SharedPreferences prefs, String key, int value) {
        app.common.util.view.ViewUtils.saveInt(prefs, key, value);
    }

    /** Puts the EditText's current text into values under key. */
    public static void putText(EditText editText, ContentValues values, String key) {
        app.common.util.view.ViewUtils.putText(editText, values, key);
    }

    /** Applies the window attributes to the dialog and shows it. */
    public static void showDialog(Dialog dialog, WindowManager.LayoutParams params) {
        app.common.util.view.ViewUtils.showDialog(dialog, params);
    }
}
