/*
 * Holds the implementations behind the other ViewUtils classes. A dialog is shown in two steps:
 * first its content and gravity are set and the window's attributes are handed back for the caller
 * to adjust, then those attributes are written back just before show. The remaining methods are
 * small text, inflation and preference helpers.
 */
package app.common.util.view;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

public class ViewUtils {
    /** Appends value and suffix to builder and returns the whole text. */
    public static String appendValue(StringBuilder builder, int value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    /** Sets the dialog's content view and gravity and returns its window attributes to adjust. */
    public static WindowManager.LayoutParams createLayoutParams(Dialog dialog, View content, int gravity) {
        dialog.setContentView(content);
        Window window = dialog.getWindow();
        // Gravity is written into the same attributes object returned below, so the caller
        // receives it already set.
        window.setGravity(gravity);
        return window.getAttributes();
    }

    /** Applies the window attributes to the dialog and shows it. */
    public static void showDialog(Dialog dialog, WindowManager.LayoutParams params) {
        // Attributes are set before show, so the first layout already uses the caller's width,
        // height and dim.
        dialog.getWindow().setAttributes(params);
        dialog.show();
    }

    /** Inflates layout with the context of parent. */
    public static View inflate(View parent, int layout, ViewGroup root, boolean attachToRoot) {
        // Uses the parent's context, so its theme applies; with attachToRoot false the root only
        // supplies layout params and the inflated view itself is returned.
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attachToRoot);
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    /** Puts the EditText's current text into values under key. */
    public static void putText(EditText editText, ContentValues values, String key) {
        values.put(key, editText.getText().toString());
    }

    /** Saves an int preference. */
    public static void saveInt(SharedPreferences prefs, String key, int value) {
        // apply() queues the write asynchronously; a read right after sees the new value, while
        // the disk write may still be pending.
        prefs.edit().putInt(key, value).apply();
    }
}
