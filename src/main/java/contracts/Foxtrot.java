package contracts;

/**
 * Marker type of the Foxtrot singleton.
 */
public interface Foxtrot {
}
