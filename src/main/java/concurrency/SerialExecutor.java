/*
 * Queues runnables and hands them to the delegate executor one at a time, starting the next only
 * after the previous one finishes. Every access to the queue and to the active task is
 * synchronized on the instance.
 */
package concurrency;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

import app.executor.CancelableExecutor;

/** Runs the tasks one after another on its delegate. */
public class SerialExecutor implements CancelableExecutor {
  private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
  private final Executor delegate;
  private Runnable active;

  public SerialExecutor(Executor delegate) {
    this.delegate = delegate;
  }

  @Override
  public synchronized void execute(final Runnable runnable) {
    // Each task is wrapped so that scheduleNext runs in finally, which lets the queue advance even
    // when a task throws.
    tasks.add(() -> {
      try {
        runnable.run();
      } finally {
        scheduleNext();
      }
    });
    // Starts the chain only when idle. Otherwise the running wrapper picks this task up when it
    // finishes.
    if (active == null) {
      scheduleNext();
    }
  }

  private synchronized void scheduleNext() {
    active = tasks.poll();
    if (active != null) {
      delegate.execute(active);
    }
  }

  @Override
  public synchronized boolean isActive() {
    return active != null;
  }
}
