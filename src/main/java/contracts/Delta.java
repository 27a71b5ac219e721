package contracts;

/**
 * Marker type of the Delta singleton.
 */
public interface Delta {
}
