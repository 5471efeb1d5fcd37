/*
 * A plain View subclass whose only constructor passes the context on to View.
 */
package d.b.a.a.tabs;

import android.content.Context;
import android.view.View;

public class TabIndicatorView extends View {
  public TabIndicatorView(Context context) {
    super(context);
  }
}
