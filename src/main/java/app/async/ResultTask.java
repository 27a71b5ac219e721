package app.async;

public abstract class ResultTask<T> extends ObservableTask<T> {

  /**
   * Always passes mode 1, so subscribe takes the U8.a_2.b() scheduler.
   */
  public ResultTask() {
    super(1);
  }

}
