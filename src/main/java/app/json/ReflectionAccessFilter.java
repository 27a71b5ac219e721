package app.json;

/**
 * Decides, per raw class, whether reflective access is allowed, using one of the FilterResult
 * values.
 */
public interface ReflectionAccessFilter {
  FilterResult filter(Class<?> rawClass);

  /** The result of {@link #filter(Class)}. */
  public enum FilterResult {
    ALLOW,
    INDECISIVE,
    BLOCK_INACCESSIBLE,
    BLOCK_ALL,
  }
}
