package contracts;

/**
 * Marker type of the HandlerTypeA singleton.
 */
public interface HandlerTypeA {
}
