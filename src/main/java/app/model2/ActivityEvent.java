package app.model2;

/**
 * An event of an activity (presence) smart controller: an ActivitySmartEventItem (zone, device,
 * time, type).
 */
public class ActivityEvent extends ActivitySmartEventItem {
}
