/*
 * Configures the given behavior in its constructor: fading starts at 10 percent and ends at 60
 * percent of the view width, and only start-to-end swipes dismiss the view.
 */
package d.b.a.a.snackbar;

import com.google.android.material.behavior.SwipeDismissBehavior;

public class SwipeDismissConfigurer {

  public SwipeDismissConfigurer(SwipeDismissBehavior<?> behavior) {
    // 设置滑动参数（取值限制在 0 到 1 之间）
    behavior.setStartAlphaSwipeDistance(0.1f);
    behavior.setEndAlphaSwipeDistance(0.6f);
    behavior.setSwipeDirection(SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END);
  }
}
