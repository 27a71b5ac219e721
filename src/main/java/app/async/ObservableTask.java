package app.async;

import A8.i_2;
import A8.n_2;

public abstract class ObservableTask<T> extends BaseTask {

  public interface ObservableTaskFactory<K extends ObservableTask<?>> {

    K create(Object... params);
  }

  /**
   * Set at construction so dispose() before subscribe does not meet a null field.
   */
  public B8.b_2 disposable = B8.b_2.f();

  public ObservableTask() {
    super(0);
  }

  public ObservableTask(int mode) {
    super(mode);
  }

  public abstract i_2<T> createObservable();

  /**
   * Returns this for chaining. Subscribing again replaces the stored handle without disposing the
   * earlier one.
   */
  public ObservableTask<T> subscribe(ResultObserver<T> observer) {
    n_2 scheduler = this.mode == 1 ? U8.a_2.b() : U8.a_2.a();
    this.disposable = createObservable()
        .I(scheduler)
        .z(z8.b_2.e())
        .J(observer);
    return this;
  }

  public void dispose() {
    if (!this.disposable.n()) {
      this.disposable.dispose();
    }
  }
}
