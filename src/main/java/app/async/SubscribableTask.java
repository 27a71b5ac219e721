/*
 * Runs a subclass-built Single on a background scheduler and hands its value or error to the
 * caller's callbacks on the main thread. The callbacks run as doOnSuccess and doOnError side
 * effects, and the terminal subscriber ignores both. dispose nulls the handle, so later calls do
 * nothing.
 */
package app.async;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;

public abstract class SubscribableTask<T> extends BaseTask {

  public io.reactivex.rxjava3.disposables.Disposable disposable;

  public interface TaskFactory<K extends SubscribableTask<?>> {
    K create(Object... params);
  }

  public SubscribableTask() {
    super(0);
  }

  public SubscribableTask(int mode) {
    super(mode);
  }

  public abstract Single<T> createObservable();

  public void subscribe(final io.reactivex.rxjava3.functions.Consumer<T> successCallback, final io.reactivex.rxjava3.functions.Consumer<? super Throwable> failureCallback) {

    final Single<T> source = createObservable();
    // Only mode 1 takes Schedulers.io(); 0 (the default constructor) and every other value take
    // Schedulers.computation().
    Scheduler scheduler = this.mode == 1 ? io.reactivex.rxjava3.schedulers.Schedulers.io() : io.reactivex.rxjava3.schedulers.Schedulers.computation();
    // doFinally calls dispose after success, error or cancellation, so the kept disposable is
    // cleared once the Single ends.
    this.disposable = source
        .subscribeOn(scheduler)
        .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
        .doOnSuccess(successCallback)
        .doOnError(failureCallback)
        .doFinally(this::dispose)
        .subscribe(t -> { }, e -> { });
  }

  public final void dispose() throws Throwable {
    if (this.disposable != null && !this.disposable.isDisposed()) {
      this.disposable.dispose();
      this.disposable = null;
    }
  }
}
