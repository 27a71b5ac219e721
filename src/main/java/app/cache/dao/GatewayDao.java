package app.cache.dao;

/**
 * The gatewayTable DAO that GatewayDaoImpl implements; its queries are the ones FavoriteDao
 * declares.
 */
public interface GatewayDao extends FavoriteDao {
}
