/*
 * Connects a FutureCallback to a ListenableFuture. addCallback wraps the callback in a
 * CallbackRunnable and registers it as the future's listener with the given executor. When that
 * listener runs, it reads the finished result through getDone and calls one of onSuccess or
 * onFailure.
 */
package futures;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;
import com.google.common.util.concurrent.internal.InternalFutureFailureAccess;
import com.google.common.util.concurrent.internal.InternalFutures;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public final class Futures extends FuturesBase {

  public static <V> void addCallback(
          final ListenableFuture<V> future, final FutureCallback<? super V> callback,
          Executor executor) {
    Preconditions.checkNotNull(callback);
    final Runnable callbackListener =
            new CallbackRunnable<V>(future, callback);
    future.addListener(callbackListener, executor);
  }

  public static <V> V getDone(Future<V> future) throws ExecutionException {
    // A future that is not done yet fails here with IllegalStateException, so the get that follows
    // does not wait. In run, that exception reaches onFailure.
    Preconditions.checkState(future.isDone(), "Future was expected to be done: %s", future);
    return Uninterruptibles.getUninterruptibly(future);
  }

  public static final class CallbackRunnable<V> implements Runnable {

    public final Future<V> future;
    public final FutureCallback<? super V> callback;

    public CallbackRunnable(Future<V> future, FutureCallback<? super V> callback) {
      this.future = future;
      this.callback = callback;
    }

    @Override
    public void run() {

      // A future that implements InternalFutureFailureAccess can hand over its failure directly. A
      // null result means no failure is available this way, and the normal get path follows.
      if (future instanceof InternalFutureFailureAccess) {
        Throwable failure = InternalFutures.tryInternalFastPathGetFailure((InternalFutureFailureAccess) future);
        if (failure != null) {
          callback.onFailure(failure);
          return;
        }
      }

      V value;

      try {
        value = getDone(future);
      } catch (ExecutionException e) {
        callback.onFailure(e.getCause());
        return;
      } catch (RuntimeException | Error e) {
        callback.onFailure(e);
        return;
      }
      callback.onSuccess(value);
    }

    @Override
    public String toString() {
      return MoreObjects.toStringHelper(this).addValue(callback).toString();
    }
  }

}
