package app.async;

public abstract class ResultTask<T> extends ObservableTask<T> {

  /**
   * Always passes mode 1, so subscribe takes the Schedulers.io() scheduler.
   */
  public ResultTask() {
    super(1);
  }

}
