package contracts;

/**
 * Marker type of the Bravo singleton.
 */
public interface Bravo {
}
