package app.async;

/**
 * An external cache entry that {@link CommandFactory} registers under a gateway cache task name
 * ("load_gtw_cache_from_db", "store_gtw_cache_to_db"). It carries no state of its own; the gateway
 * cache itself is loaded and stored by the SetUserFlag and StoreGatewayCache tasks.
 */
public class ObloSensorSeekBarBase {
}
