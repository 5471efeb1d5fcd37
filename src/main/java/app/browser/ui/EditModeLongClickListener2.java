/*
 * Long-press handler that flips the shared FavoritesFragment2.editMode between 3 and 0, shows a
 * short toast for the new state and redraws every row through the shared adapter.
 */
package app.browser.ui;

import android.view.View;
import android.widget.Toast;

public class EditModeLongClickListener2 implements View.OnLongClickListener {
    public final BookmarkAdapter panel;

    public EditModeLongClickListener2(BookmarkAdapter panel) {
        this.panel = panel;
    }

    @Override
    public boolean onLongClick(View view) {
        // Only the value 3 counts as edit mode, so any other value, such as 0, switches to 3.
        if (FavoritesFragment2.editMode == 3) {
            FavoritesFragment2.editMode = 0;
            Toast.makeText(this.panel.context, "退出编辑模式", Toast.LENGTH_SHORT).show();
            FavoritesFragment2.adapter.notifyDataSetChanged();
        } else {
            FavoritesFragment2.editMode = 3;
            Toast.makeText(this.panel.context, "编辑模式", Toast.LENGTH_SHORT).show();
            FavoritesFragment2.adapter.notifyDataSetChanged();
        }
        // Returning false reports the long press as not consumed.
        return false;
    }
}
