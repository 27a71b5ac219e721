package app.cache.dao;

/**
 * The userTable DAO that UserDaoImpl implements; its queries are the ones
 * SupportedControllerRepository declares.
 */
public interface UserDao extends SupportedControllerRepository {
}
