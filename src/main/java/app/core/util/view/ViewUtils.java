package app.core.util.view;

import android.app.Dialog;
import android.content.ContentValues;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

    /** Inflates layout with the context of parent. */
    public static View inflate(View parent, int layout, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attachToRoot);
    }

    public static StringBuilder newStringBuilder(String start) {
        return new StringBuilder(start);
    }

    /** Puts the EditText's current text into values under key. */
    public static void putText(EditText editText, ContentValues values, String key) {
        values.put(key, editText.getText().toString());
    }

    /** Applies the window attributes to the dialog and shows it. */
    public static void showDialog(Dialog dialog, WindowManager.LayoutParams params) {
        dialog.getWindow().setAttributes(params);
        dialog.show();
    }
}
