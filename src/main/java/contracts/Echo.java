package contracts;

/**
 * Marker type of the Echo singleton.
 */
public interface Echo {
}
