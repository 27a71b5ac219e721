package app.cache.dao;

import app.smarthome.model.DismissedController;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import java.util.List;

/**
 * dismissedControllersTable: the zone controllers a user dismissed on a gateway. Each Completable
 * or Single runs its statement when subscribed.
 */
public interface DismissedControllerDao {
    Completable insert(DismissedController... controllers);

    Completable delete(Integer zoneId, Integer controllerType, String userId, String serialNumber);

    Single<List<DismissedController>> getByUserAndGateway(String userId, String serialNumber);
}
