package app.async;

import A8.n_2;

public abstract class CompletableTask extends BaseTask {

  public CompletableTask(int mode) {
    super(mode);
  }

  public abstract A8.b_2 createCompletable();

  /**
   * Same mode rule as the other tasks. No handle is stored, so this class offers no dispose.
   */
  public void subscribe(D8.a_2 successCallback, D8.c_2<? super Throwable> failureCallback) {
    n_2 scheduler = this.mode == 1 ? U8.a_2.b() : U8.a_2.a();
    createCompletable()
        .m(scheduler)
        .j(z8.b_2.e())
        .e(successCallback)
        .f(failureCallback)
        .k();
  }
}
