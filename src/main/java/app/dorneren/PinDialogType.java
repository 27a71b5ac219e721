/*
 * Names a success dialog and a failure dialog for each of three updates: PIN code, schedule and
 * schedule type. allDialogTypes builds a new array on every call, in declaration order, so a
 * caller may change it without affecting others.
 */
package app.dorneren;

public enum PinDialogType {
    PIN_UPDATED_DIALOG,
    PIN_UPDATE_FAILED_DIALOG,
    SCHEDULE_UPDATED_DIALOG,
    SCHEDULE_UPDATE_FAILED_DIALOG,
    SCHEDULE_TYPE_UPDATED_DIALOG,
    SCHEDULE_TYPE_UPDATE_FAILED_DIALOG;

    public static PinDialogType[] allDialogTypes() {
        return new PinDialogType[] {
                PIN_UPDATED_DIALOG,
                PIN_UPDATE_FAILED_DIALOG,
                SCHEDULE_UPDATED_DIALOG,
                SCHEDULE_UPDATE_FAILED_DIALOG,
                SCHEDULE_TYPE_UPDATED_DIALOG,
                SCHEDULE_TYPE_UPDATE_FAILED_DIALOG
        };
    }
}
