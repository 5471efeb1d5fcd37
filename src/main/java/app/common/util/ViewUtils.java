package app.common.util;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

public class ViewUtils {
    /** Sets the dialog's content view and gravity and returns its window attributes to adjust. */
    public static WindowManager.LayoutParams createLayoutParams(Dialog dialog, View content, int gravity) {
        dialog.setContentView(content);
        Window window = dialog.getWindow();
        window.setGravity(gravity);
        return window.getAttributes();
    }

    /** Applies the window attributes to the dialog and shows it. */
    public static void showDialog(Dialog dialog, WindowManager.LayoutParams params) {
        dialog.getWindow().setAttributes(params);
        dialog.show();
    }

    /** Saves an int preference. */
    public static void putInt(SharedPreferences prefs, String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    /** Puts the EditText's current text into values under key. */
    public static void putText(EditText editText, ContentValues values, String key) {
        values.put(key, editText.getText().toString());
    }
}
