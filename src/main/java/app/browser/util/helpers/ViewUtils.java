/*
 * Forwards dialog and inflation helpers to app.common.util.view.ViewUtils. The dialog pair is used
 * in order: setContentWithGravity sets the content and gravity and returns the window's
 * attributes, the caller changes size or dim on them, and applyAttributesAndShow then writes them
 * back and shows the dialog.
 */
package app.browser.util.helpers;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

public class ViewUtils {
    /** Applies the window attributes to the dialog and shows it. */
    public static void applyAttributesAndShow(Dialog dialog, WindowManager.LayoutParams params) {
        app.common.util.view.ViewUtils.showDialog(dialog, params);
    }

    /** Inflates layout with the context of parent. */
    public static View inflate(View parent, int layout, ViewGroup root, boolean attachToRoot) {
        return app.common.util.view.ViewUtils.inflate(parent, layout, root, attachToRoot);
    }

    /** Sets the dialog's content view and gravity and returns its window attributes to adjust. */
    public static WindowManager.LayoutParams setContentWithGravity(Dialog dialog, View content, int gravity) {
        return app.common.util.view.ViewUtils.createLayoutParams(dialog, content, gravity);
    }
}
