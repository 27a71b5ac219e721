package futures;

/**
 * CallbackRunnable calls exactly one of these methods each time it runs, never both.
 */
public interface FutureCallback<V> {

  /**
   * Invoked with the result of the {@code Future} computation when it is
   * successful.
   *
   * @param result the computed value
   */
  void onSuccess(V result);

  /**
   * Invoked when a {@code Future} computation fails or is canceled.
   *
   * <p>If the future's {@code get} method throws an
   * {@code ExecutionException}, then the cause is passed to this method. Any
   * other thrown object is passed unaltered.
   */
  void onFailure(Throwable t);
}
