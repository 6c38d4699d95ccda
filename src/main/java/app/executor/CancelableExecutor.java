/*
 * Executor that can also report, through isActive, whether it is still active.
 */
package app.executor;

import java.util.concurrent.Executor;

public interface CancelableExecutor extends Executor {
  boolean isActive();
}
