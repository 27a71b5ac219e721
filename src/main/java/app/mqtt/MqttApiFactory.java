/*
 * Builds the MQTT API for callers by constructing a StratusMessenger from the four given
 * arguments.
 */
package app.mqtt;

import android.content.Context;

import app.messenger.StratusMessenger;

public class MqttApiFactory {

    public static MqttApi create(Context context, String projectId, String hubSerial, String mec) {
        return new StratusMessenger(context, projectId, hubSerial, mec);
    }

}
