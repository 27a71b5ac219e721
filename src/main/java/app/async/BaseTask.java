/*
 * Holds the integer mode that the task subclasses use to choose a background scheduler.
 */
package app.async;

public abstract class BaseTask {

  public int mode;

  public BaseTask(int mode) {
    this.mode = mode;
  }

  public abstract String getTag();
}
