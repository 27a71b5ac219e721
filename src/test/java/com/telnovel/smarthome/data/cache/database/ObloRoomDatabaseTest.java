/*
 * Checks the scene cache in an in-memory Room database. Scenes are stored per gateway serial
 * together with their statuses, read back as CompositeScene, unwrapped to Scene2 and SceneStatus,
 * and deleted per gateway. A new database is built before each test and closed after it.
 */
package com.telnovel.smarthome.data.cache.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.core.util.Pair;
import androidx.room.Room;

import app.scene.mqtt.Scene2;
import app.scene.mqtt.SceneStatus;

import com.telnovel.smarthome.data.cache.database.entities.scene.CompositeScene;
import com.telnovel.smarthome.data.cache.database.entities.scene.ScenarioStatus;
import com.telnovel.smarthome.data.cache.database.entities.scene.Scene;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The scene cache kept per gateway in the app's own Room database (generated ObloRoomDatabase_Impl). */
@RunWith(RobolectricTestRunner.class)
public class ObloRoomDatabaseTest {
    private ObloRoomDatabase db;

    @Before
    public void setUp() {
        // Kept in memory, so nothing persists between tests. Main-thread queries are allowed
        // because the blocking calls below run on the test thread.
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), ObloRoomDatabase.class)
                .allowMainThreadQueries().build();
    }

    @After
    public void tearDown() {
        db.close();
    }

    @Test
    public void scenesRoundTripPerGatewayWithTheirStatuses() {
        Scene2 evening = new Scene2(4, "Evening");
        evening.setActive(true);
        // Scene.toScenes tags each scene with its gateway serial. Both gateways use scene id 4, so
        // the stored rows are kept apart by gateway, not by scene id alone.
        Scene[] gw1 = Scene.toScenes(Collections.singletonList(evening), "gw1");
        Scene[] gw2 = Scene.toScenes(Collections.singletonList(new Scene2(4, "Other")), "gw2");
        List<Pair<String, List<SceneStatus>>> statuses = Collections.singletonList(
                Pair.create(gw1[0].uniqueId, Arrays.asList(new SceneStatus("lights", true, 7))));

        // Scenes are inserted before the statuses that refer to them; andThen starts the second
        // insert only after the first completes.
        db.sceneDao().insert(gw1[0], gw2[0])
                .andThen(db.scenarioStatusDao().insert(ScenarioStatus.toScenarioStatuses(statuses)))
                .blockingAwait();

        // Read once through blockingGet; only the gw1 scene comes back.
        List<CompositeScene> read = db.sceneDao().observeCompositeScenes("gw1").blockingGet();
        assertEquals(1, read.size());
        Scene2 scene = read.get(0).unwrap();
        assertEquals(Integer.valueOf(4), scene.getSceneId());
        assertEquals("Evening", scene.getName());
        assertEquals(Boolean.TRUE, scene.getActive());
        // The status stored under the scene's uniqueId is joined into the composite.
        assertEquals(1, read.get(0).statuses.size());
        SceneStatus status = read.get(0).statuses.get(0).unwrap();
        assertEquals("lights", status.getName());
        assertEquals(Integer.valueOf(7), status.getResourceId());

        // Deleting the scenes of gw1 leaves the gw2 scene, which has the same scene id, in place.
        db.sceneDao().deleteByGatewaySn("gw1").blockingAwait();
        assertTrue(db.sceneDao().observeCompositeScenes("gw1").blockingGet().isEmpty());
        assertEquals(1, db.sceneDao().observeCompositeScenes("gw2").blockingGet().size());
    }
}
