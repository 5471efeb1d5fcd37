package app.common.util.outline;

import android.app.Dialog;
import android.content.ContentValues;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

public class OutlineHelpers {
    /** Appends value and suffix to builder and returns the whole text. */
    public static String appendToString(StringBuilder builder, int value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    /** Applies the window attributes to the dialog and shows it. */
    public static void applyAndShow(Dialog dialog, WindowManager.LayoutParams params) {
        dialog.getWindow().setAttributes(params);
        dialog.show();
    }

    /** Sets the dialog's content view and gravity and returns its window attributes to adjust. */
    public static WindowManager.LayoutParams attachContent(Dialog dialog, View content, int gravity) {
        dialog.setContentView(content);
        Window window = dialog.getWindow();
        window.setGravity(gravity);
        return window.getAttributes();
    }

    /** Puts the EditText's current text into values under key. */
    public static void putText(EditText editText, ContentValues values, String key) {
        values.put(key, editText.getText().toString());
    }
}
