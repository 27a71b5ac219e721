package contracts;

/**
 * Marker type of the HandlerTypeC singleton.
 */
public interface HandlerTypeC {
}
