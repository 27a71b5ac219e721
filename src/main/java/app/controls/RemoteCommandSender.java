/*
 * Sends alarm, text and radio commands; alarm and radio take integer codes.
 */
package app.controls;

public interface RemoteCommandSender {
    void sendAlarmCommand(int command);
    void sendTextCommand(String command);
    void sendRadioCommand(int command);
}
