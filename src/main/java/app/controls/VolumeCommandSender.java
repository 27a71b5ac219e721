/*
 * Sends volume down and up commands, each with an integer command value.
 */
package app.controls;

public interface VolumeCommandSender {
    void sendVolumeDownCommand(int command);
    void sendVolumeUpCommand(int command);
}
