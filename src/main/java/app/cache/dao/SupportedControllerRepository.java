/*
 * Declares repository operations as RxJava types: every write, update and delete returns a
 * Completable, and the one read returns a Single list of AccountSummary.
 */
package app.cache.dao;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import app.smarthome.model.AccountSummary;
import app.smarthome.model.User;

import java.util.List;

public interface SupportedControllerRepository {
    Completable insertAll(User... accounts);

    Single<List<AccountSummary>> getAllSupportedControllers();

    /**
     * Returns a Completable, so a caller learns only of completion or error, not of any data.
     */
    Completable getSupportedControllers(String account);

    Completable updateControllerLevels(String username, String account, String homeLevel, String floorLevel, String roomRevel);

    Completable deleteByGatewaySn(String account);

    Completable deleteByGatewaySnAndType(String account, final String type);

    Completable deleteAll();
}
