package contracts;

/**
 * Marker type of the Golf singleton.
 */
public interface Golf {
}
