package app.async;

import A8.n_2;
import A8.o_2;

/**
 * Each subscribe call builds a new source from createObservable(); the mode passed to BaseTask
 * picks the scheduler.
 */
public abstract class SubscribableTask<T> extends BaseTask {

  public B8.b_2 disposable;

  public interface TaskFactory<K extends SubscribableTask<?>> {
    K create(Object... params);
  }

  public SubscribableTask() {
    super(0);
  }

  public SubscribableTask(int mode) {
    super(mode);
  }

  public abstract o_2<T> createObservable();

  public void subscribe(final D8.c_2<T> successCallback, final D8.c_2<? super Throwable> failureCallback) {

    final o_2<T> source = createObservable();
    // Only mode 1 takes U8.a_2.b(); 0 (the default constructor) and every other value take
    // U8.a_2.a().
    n_2 scheduler = this.mode == 1 ? U8.a_2.b() : U8.a_2.a();
    this.disposable = source
        .v(scheduler)
        .p(z8.b_2.e())
        .h(successCallback)
        .g(failureCallback)
        .f(this::dispose)
        .s();
  }

  public final void dispose() throws Throwable {
    // The null check covers dispose before any subscribe. Clearing the field makes a repeated call
    // do nothing.
    if (this.disposable != null && !this.disposable.n()) {
      this.disposable.dispose();
      this.disposable = null;
    }
  }
}
