package app.cache.dao;

/**
 * The DAO the database hands out for controllers. The app runs no query through it.
 */
public interface ControllerDao {
}
