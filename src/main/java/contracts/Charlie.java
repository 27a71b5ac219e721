package contracts;

/**
 * Marker type of the Charlie singleton.
 */
public interface Charlie {
}
