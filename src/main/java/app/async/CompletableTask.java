/*
 * Builds the subclass's Completable on each subscribe and runs it on Schedulers.io() for mode 1 or
 * Schedulers.computation() for any other mode. Completion or error reaches the callbacks on the
 * Android main thread. No handle is kept, so a started run cannot be cancelled through this class.
 */
package app.async;

import io.reactivex.rxjava3.core.Scheduler;

public abstract class CompletableTask extends BaseTask {

  public CompletableTask(int mode) {
    super(mode);
  }

  public abstract io.reactivex.rxjava3.core.Completable createCompletable();

  public void subscribe(io.reactivex.rxjava3.functions.Action successCallback, io.reactivex.rxjava3.functions.Consumer<? super Throwable> failureCallback) {
    Scheduler scheduler = this.mode == 1 ? io.reactivex.rxjava3.schedulers.Schedulers.io() : io.reactivex.rxjava3.schedulers.Schedulers.computation();
    createCompletable()
        .subscribeOn(scheduler)
        .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(successCallback, failureCallback);
  }
}
