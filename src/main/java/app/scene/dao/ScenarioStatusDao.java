package app.scene.dao;

import io.reactivex.rxjava3.core.Completable;
import com.telnovel.smarthome.data.cache.database.entities.scene.ScenarioStatus;

/**
 * Each method only builds an Completable. ScenarioStatusDaoImpl runs no SQL until the Callable behind
 * it is called.
 */
public interface ScenarioStatusDao
{
    Completable insert(ScenarioStatus... scenarioStatuses);

    Completable deleteAll();

    Completable deleteByGatewaySn(String gatewaySn);

    Completable deleteBySceneKey(String sceneKey);

    Completable deleteByName(String gatewaySn, String name);
}
