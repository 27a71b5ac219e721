package contracts;

/**
 * Marker type of the HandlerTypeD singleton.
 */
public interface HandlerTypeD {
}
