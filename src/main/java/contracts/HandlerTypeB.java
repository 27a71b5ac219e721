package contracts;

/**
 * Marker type of the HandlerTypeB singleton.
 */
public interface HandlerTypeB {
}
