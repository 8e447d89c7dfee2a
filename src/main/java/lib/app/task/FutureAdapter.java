/*
 * Turns a callback-style operation into a ListenableFuture: getFuture hands the resolver a
 * Completer and returns that Completer's SimpleFuture. Whichever of set, setException,
 * setCancelled or cancel comes first fixes the outcome, and later calls return false. Threads
 * blocked in get are woken by notifyAll, and listeners queued before completion run at that
 * moment.
 */
package lib.app.task;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Turns a callback-style operation into a ListenableFuture: the resolver gets a Completer to finish it.
 */
public final class FutureAdapter {

    public interface Resolver<T> {
        Object attachCompleter(Completer<T> completer) throws Exception;
    }

    public static <T> ListenableFuture<T> getFuture(Resolver<T> resolver) {
        Completer<T> completer = new Completer<>();
        try {
            // The resolver's return value is ignored. An exception it throws fails the future,
            // unless the resolver had already completed it, in which case the exception is
            // dropped.
            resolver.attachCompleter(completer);
        } catch (Exception e) {
            completer.setException(e);
        }
        return completer.future;
    }

    public static final class Completer<T> {
        final SimpleFuture<T> future = new SimpleFuture<>();

        public boolean set(T value) {
            return future.complete(value, null, false);
        }

        public boolean setException(Throwable t) {
            return future.complete(null, t, false);
        }

        public boolean setCancelled() {
            return future.complete(null, null, true);
        }
    }

    static final class SimpleFuture<T> implements ListenableFuture<T> {
        private boolean done;
        private boolean cancelled;
        private T value;
        private Throwable error;
        private final List<Runnable> listeners = new ArrayList<>();

        /**
         * Runs under the instance lock, so only the first caller changes state. Listeners run on
         * the completing thread while the lock is held, and each hands its task to its own
         * executor.
         */
        synchronized boolean complete(T v, Throwable t, boolean cancel) {
            if (done) {
                return false;
            }
            done = true;
            value = v;
            error = t;
            cancelled = cancel;
            notifyAll();
            for (Runnable r : listeners) {
                r.run();
            }
            listeners.clear();
            return true;
        }

        @Override
        public void addListener(Runnable listener, Executor executor) {
            // The wrapper lets one Runnable serve both the queued path and the immediate path.
            Runnable r = () -> executor.execute(listener);
            synchronized (this) {
                if (!done) {
                    listeners.add(r);
                    return;
                }
            }
            // When the future is already done, this runs outside the lock, because complete has
            // already cleared the listener list.
            r.run();
        }

        @Override
        public boolean cancel(boolean mayInterruptIfRunning) {
            // mayInterruptIfRunning is ignored.
            return complete(null, null, true);
        }

        @Override
        public synchronized boolean isCancelled() {
            return cancelled;
        }

        @Override
        public synchronized boolean isDone() {
            return done;
        }

        @Override
        public synchronized T get() throws InterruptedException, ExecutionException {
            while (!done) {
                wait();
            }
            return result();
        }

        @Override
        public synchronized T get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
            // With a 2-second timeout, end is now plus 2,000,000,000 ns. Each wakeup recomputes
            // what is left, so a spurious wakeup never stretches the wait.
            long end = System.nanoTime() + unit.toNanos(timeout);
            while (!done) {
                long left = end - System.nanoTime();
                if (left <= 0) {
                    throw new TimeoutException();
                }
                TimeUnit.NANOSECONDS.timedWait(this, left);
            }
            return result();
        }

        private T result() throws ExecutionException {
            // Cancellation is checked before the error. A null value with no error is a normal
            // result.
            if (cancelled) {
                throw new CancellationException();
            }
            if (error != null) {
                throw new ExecutionException(error);
            }
            return value;
        }
    }

    private FutureAdapter() {
    }
}
