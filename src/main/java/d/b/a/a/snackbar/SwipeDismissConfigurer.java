package d.b.a.a.snackbar;

import com.google.android.material.behavior.SwipeDismissBehavior;

public class SwipeDismissConfigurer {

  public SwipeDismissConfigurer(SwipeDismissBehavior<?> behavior) {
    // 设置滑动参数（取值限制在 0 到 1 之间）
    behavior.e = SwipeDismissBehavior.C(0.0f, 0.1f, 1.0f);
    behavior.f = SwipeDismissBehavior.C(0.0f, 0.6f, 1.0f);
    behavior.c = 0;
  }
}
