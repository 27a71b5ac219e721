/*
 * Application event constants for the backup lifecycle (started, added, completed, failed,
 * removed), for restore steps and results, and for an automatic-mode state change.
 */
package app.gateway.model;

import app.events.base.EventTypes;

public enum BackupEvent implements EventTypes.AppEvent {
    BACKUP_RESTORE_AUTOMATIC_STATE_CHANGED,
    BACKUP_REMOVED,
    BACKUP_STARTED,
    BACKUP_ADDED,
    BACKUP_COMPLETED,
    BACKUP_FAILED,
    RESTORE_COMPLETED,
    RESTORE_FAILED,
    RESTORE_DOWNLOADING,
    RESTORE_INSTALLING;
}
