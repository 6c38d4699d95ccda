/*
 * Hands out main and background executors; execute2 sends work to the background one.
 */
package app.executor;

import java.util.concurrent.Executor;

public interface ExecutorProvider {
  Executor getMainExecutor();
  CancelableExecutor getBackgroundExecutor();
  default void execute2(final Runnable runnable) {
    getBackgroundExecutor().execute(runnable);
  }
}
