package app.async;

import logging.Logger2;

public abstract class ResultObserver<T> extends R8.a_2<T> {

  public static final Logger2 LOG = Logger2.forClass(ResultObserver.class);

  public DateRangePickerDialog listener;
  public int resultCode;

  public ResultObserver(DateRangePickerDialog listener) {
    this.listener = listener;
  }

  /**
   * Values of type T are received and dropped; only the terminal calls reach the listener.
   */
  @Override
  public void d(T ts) {
  }

  /**
   * Completion and error both pass resultCode to the listener, so set it before the source ends.
   */
  @Override
  public void a() {
    LOG.debug("onComplete: ");

    if (listener != null) {
      listener.onTaskFinished(resultCode);
    }
  }

  public void setResultCode(int resultCode) {
    this.resultCode = resultCode;
  }

  public ResultObserver() {

  }

  @Override
  public void onError(Throwable e) {
    LOG.error("onError: ", e);

    if (listener != null) {
      listener.onTaskFinished(resultCode);
    }
  }
}
