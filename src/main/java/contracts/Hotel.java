package contracts;

/**
 * Marker type of the Hotel singleton.
 */
public interface Hotel {
}
