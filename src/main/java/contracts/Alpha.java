package contracts;

/**
 * Marker type of the Alpha singleton.
 */
public interface Alpha {
}
