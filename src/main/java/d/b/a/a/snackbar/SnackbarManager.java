/*
 * Holds a static instance field and a Handler tied to the main looper. For messages with what 0,
 * the handler checks under lock that the attached ShowRecord is not null; every other message is
 * reported as unhandled.
 */
package d.b.a.a.snackbar;

import android.os.Handler;
import android.os.Looper;

import java.util.Objects;

public class SnackbarManager {

  public static SnackbarManager instance;
  public final Object lock = new Object();
  // 在主线程处理 what 为 0 的消息
  public final Handler handler = new Handler(Looper.getMainLooper(), message -> {
      switch (message.what) {
        case 0:
          ShowRecord shownRecord = (ShowRecord) message.obj;
          synchronized (lock) {
            // A null obj throws NullPointerException on the main thread.
            Objects.requireNonNull(shownRecord);
          }
          return true;
        default:
          return false;
      }
  });

  /**
   * Has no fields or methods; it serves only as the message payload type.
   */
  public static class ShowRecord {
  }
}
