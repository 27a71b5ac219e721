package app.cache.dao;

/**
 * The DAO of collectionTable (the rule-status collections, Zone rows) with the statuses of each
 * collection from statusTable; its queries are the ones SettingsDao declares.
 */
public interface CollectionDao extends SettingsDao {
}
