/*
 * Runs the subclass's Observable on Schedulers.io() for mode 1 or Schedulers.computation()
 * otherwise, with the no-argument constructor choosing 0. Items reach a ResultObserver on the
 * Android main thread. subscribe keeps that observer as the disposable so dispose can cancel it.
 * Subscribing again replaces the kept handle without disposing the earlier one.
 */
package app.async;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;

public abstract class ObservableTask<T> extends BaseTask {

  public interface ObservableTaskFactory<K extends ObservableTask<?>> {

    K create(Object... params);
  }

  /**
   * Starts as an empty disposable, so dispose before any subscribe is a no-op rather than a null
   * dereference.
   */
  public io.reactivex.rxjava3.disposables.Disposable disposable = io.reactivex.rxjava3.disposables.Disposable.empty();

  public ObservableTask() {
    super(0);
  }

  public ObservableTask(int mode) {
    super(mode);
  }

  public abstract Observable<T> createObservable();

  public ObservableTask<T> subscribe(ResultObserver<T> observer) {
    Scheduler scheduler = this.mode == 1 ? io.reactivex.rxjava3.schedulers.Schedulers.io() : io.reactivex.rxjava3.schedulers.Schedulers.computation();
    this.disposable = createObservable()
        .subscribeOn(scheduler)
        .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
        .subscribeWith(observer);
    return this;
  }

  public void dispose() {
    if (!this.disposable.isDisposed()) {
      this.disposable.dispose();
    }
  }
}
