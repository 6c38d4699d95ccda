/*
 * Runnable whose run calls qkRun and then invokes the optional callback.
 */
package app.resource;

import kotlin.jvm.JvmField;

public abstract class CallbackRunnable implements Runnable {
  public static final int $stable = 8;
  @JvmField
  public Callback callback;
  public interface Callback {
    void finish();
  }

  public abstract void qkRun();

  @Override
  public final void run() {
    // If qkRun throws, the callback is not invoked.
    this.qkRun();
    Callback callback = this.callback;
    if (callback != null) {
      callback.finish();
    }
  }
}
