/*
 * Supplies two executors: a main-thread executor that posts each runnable to a Handler bound to
 * the main Looper, and one SerialExecutor built around the delegate passed to the constructor.
 */
package app.executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import concurrency.SerialExecutor;

public class DefaultExecutorProvider implements ExecutorProvider {
  final Handler mainHandler = new Handler(Looper.getMainLooper());
  private final Executor mainExecutor = new Executor() {
    @Override
    public void execute(Runnable runnable) {
      mainHandler.post(runnable);
    }
  };
  /**
   * Created once per provider, so every getBackgroundExecutor call returns the same instance.
   */
  private final SerialExecutor serialExecutor;

  public DefaultExecutorProvider(Executor delegate) {
    this.serialExecutor = new SerialExecutor(delegate);
  }

  @Override
  public Executor getMainExecutor() {
    return mainExecutor;
  }

  @Override
  public SerialExecutor getBackgroundExecutor() {
    return serialExecutor;
  }
}
