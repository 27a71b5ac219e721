package futures;

/**
 * Base of the future helpers.
 */
public abstract class FuturesBase {
}
