/*
 * Declares scene storage calls: a varargs insert, a Single with one gateway's composite scenes,
 * and deletes of all rows, by gateway, by gateway and id, or by key and a list of ids.
 */
package app.scene.dao;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import com.telnovel.smarthome.data.cache.database.entities.scene.CompositeScene;
import com.telnovel.smarthome.data.cache.database.entities.scene.Scene;

import java.util.List;

public interface SceneDao
{
    Completable insert(Scene... scenes);

    Single<List<CompositeScene>> observeCompositeScenes(String gatewaySn);

    Completable deleteAll();

    Completable deleteByGatewaySn(String gatewaySn);

    Completable deleteByIdAndGatewaySn(String gatewaySn, Integer id);

    Completable deleteBySceneKeyAndIds(String key, List<Integer> id);
}
