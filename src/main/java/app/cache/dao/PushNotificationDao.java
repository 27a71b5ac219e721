package app.cache.dao;

/**
 * The pushNotificationTable DAO that PushNotificationDaoImpl implements; its queries are the ones
 * DeviceDao declares.
 */
public interface PushNotificationDao extends DeviceDao {
}
