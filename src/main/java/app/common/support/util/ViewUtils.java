package app.common.support.util;

import android.app.Dialog;
import android.content.ContentValues;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

public class ViewUtils {
    /** Applies the window attributes to the dialog and shows it. */
    public static void applyAndShow(Dialog dialog, WindowManager.LayoutParams params) {
        dialog.getWindow().setAttributes(params);
        dialog.show();
    }

    /** Inflates layout with the context of parent. */
    public static View inflate(View parent, int layout, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attachToRoot);
    }

    /** Appends value and suffix to builder and returns the whole text. */
    public static String joinInt(StringBuilder builder, int value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    /** Puts the EditText's current text into values under key. */
    public static void putEditText(EditText editText, ContentValues values, String key) {
        values.put(key, editText.getText().toString());
    }
}
