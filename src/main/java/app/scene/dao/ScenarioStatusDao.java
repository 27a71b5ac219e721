package app.scene.dao;

import com.telnovel.smarthome.data.cache.database.entities.scene.ScenarioStatus;

/**
 * Each method only builds an A8.b_2. ScenarioStatusDaoImpl runs no SQL until the Callable behind
 * it is called.
 */
public interface ScenarioStatusDao
{
    A8.b_2 insert(ScenarioStatus... scenarioStatuses);

    A8.b_2 deleteAll();

    A8.b_2 deleteByGatewaySn(String gatewaySn);

    A8.b_2 deleteBySceneKey(String sceneKey);

    A8.b_2 deleteByName(String gatewaySn, String name);
}
