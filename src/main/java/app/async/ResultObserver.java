package app.async;

import logging.Logger2;

public abstract class ResultObserver<T> extends io.reactivex.rxjava3.observers.DisposableObserver<T> {

  public static final Logger2 LOG = Logger2.forClass(ResultObserver.class);

  public RequestCanceller listener;
  public int resultCode;

  public ResultObserver(RequestCanceller listener) {
    this.listener = listener;
  }

  /**
   * Values of type T are received and dropped; only the terminal calls reach the listener.
   */
  @Override
  public void onNext(T ts) {
    onNext();
    onResult(ts);
  }

  /**
   * Told of each value without the value itself; subclasses that need no data override this.
   */
  public void onNext() {
  }

  /**
   * Receives each value; subclasses override this or onNext.
   */
  public void onResult(T result) {
    onSuccess(result);
  }

  /**
   * Receives each value when neither onNext nor onResult is overridden.
   */
  public void onSuccess(T result) {
  }

  /**
   * Completion and error both pass resultCode to the listener, so set it before the source ends.
   */
  @Override
  public void onComplete() {
    onCompleted();
  }

  /**
   * Runs when the stream completes; subclasses override this or onComplete.
   */
  public void onCompleted() {
    LOG.debug("onComplete: ");

    if (listener != null) {
      listener.cancelRequest(resultCode);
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
      listener.cancelRequest(resultCode);
    }
  }
}
