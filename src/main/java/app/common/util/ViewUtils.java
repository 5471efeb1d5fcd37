/*
 * Passes dialog, preference and text-field calls straight to app.common.util.view.ViewUtils, so
 * any change in behaviour belongs there.
 */
package app.common.util;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

public class ViewUtils {
    /** Sets the dialog's content view and gravity and returns its window attributes to adjust. */
    public static WindowManager.LayoutParams createLayoutParams(Dialog dialog, View content, int gravity) {
        // Returns the window's live attributes; changes made to them take effect only when
        // showDialog passes them back to the window.
        return app.common.util.view.ViewUtils.createLayoutParams(dialog, content, gravity);
    }

    /** Applies the window attributes to the dialog and shows it. */
    public static void showDialog(Dialog dialog, WindowManager.LayoutParams params) {
        app.common.util.view.ViewUtils.showDialog(dialog, params);
    }

    /** Saves an int preference. */
    public static void putInt(SharedPreferences prefs, String key, int value) {
        // The write goes through apply(), so it is committed asynchronously and no result is
        // reported.
        app.common.util.view.ViewUtils.saveInt(prefs, key, value);
    }

    /** Puts the EditText's current text into values under key. */
    public static void putText(EditText editText, ContentValues values, String key) {
        app.common.util.view.ViewUtils.putText(editText, values, key);
    }
}
