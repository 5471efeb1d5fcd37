/*
 * On every layout change of the watched view, calls the tab's tryUpdateBadgeDrawableBounds with
 * the stored view, but only while that view is visible.
 */
package d.b.a.a.tabs;

import android.view.View;

import com.google.android.material.tabs.TabLayout;

public class TabVisibilityListener implements View.OnLayoutChangeListener {

  public final TabLayout.TabView tab;
  public final View view;

  public TabVisibilityListener(TabLayout.TabView tab, View view) {
    this.tab = tab;
    this.view = view;
  }

  @Override
  public void onLayoutChange(View v, int l, int t, int r, int b, int oldL, int oldT, int oldR, int oldB) {
    // The visibility check uses the stored view, not the view v passed to the callback.
    if (view.getVisibility() == View.VISIBLE) tab.tryUpdateBadgeDrawableBounds(view);
  }
}
