/*
 * Event subscription task: createObservable asks the ResourceLoader singleton for its stream of
 * ConfigEvent instances and returns it as is, with no filtering.
 */
package app.cloud.requests;

import io.reactivex.rxjava3.core.Observable;
import app.async.ResultTask;
import app.events.ConfigEvent;
import app.resource.ResourceLoader;

public class BackupRestoreEventsSubscription extends ResultTask<ConfigEvent> {
    @Override
    public String getTag() {
        return "SubscribeToBackupRestoreEvents";
    }

    @Override
    public Observable<ConfigEvent> createObservable() {
        return ResourceLoader.getInstance().observe(ConfigEvent.class);
    }
}
