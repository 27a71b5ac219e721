package app.automation;

/**
 * A status (home mode) of the gateway: a CollectionStatus as the dashboard, the status screens
 * and the statuses list of the cache handle it. A copy is again an ObloStatus.
 */
public class ObloStatus extends CollectionStatus {

    public ObloStatus(String name, Boolean state, Integer resourceId) {
        super(name, state, resourceId);
    }

    @Override
    public Object clone() {
        ObloStatus status = new ObloStatus(name, state, resourceId);
        status.setCollectionName(collectionName);
        status.setStatusIndex(statusIndex);
        return status;
    }
}
