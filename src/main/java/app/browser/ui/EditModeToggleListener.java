/*
 * Long-click handler that flips the favorites screen's shared edit mode flag, shows a toast for
 * the state just entered, and makes the shared favorites adapter redraw every row to match.
 */
package app.browser.ui;

import android.view.View;
import android.widget.Toast;

public class EditModeToggleListener implements View.OnLongClickListener {
    public final BookmarkAdapter3 owner;

    public EditModeToggleListener(BookmarkAdapter3 owner) {
        this.owner = owner;
    }

    @Override
    public boolean onLongClick(View view) {
        // editMode 3 means edit mode; any other value switches into it, and leaving always resets
        // to 0.
        if (FavoritesFragment.editMode == 3) {
            FavoritesFragment.editMode = 0;
            Toast.makeText(owner.context, "退出编辑模式", Toast.LENGTH_SHORT).show();
            FavoritesFragment.favoritesAdapter.notifyDataSetChanged();
        } else {
            FavoritesFragment.editMode = 3;
            Toast.makeText(owner.context, "编辑模式", Toast.LENGTH_SHORT).show();
            FavoritesFragment.favoritesAdapter.notifyDataSetChanged();
        }
        // Returning false reports the long click as not consumed, leaving the framework to
        // continue its normal handling.
        return false;
    }
}
