/*
 * Holds an MQTT topic and its Paho message together so they travel as one value; the fields are
 * public and also exposed through getters.
 */
package com.smarthome.stratus.mqtt.message;

import org.eclipse.paho.client.mqttv3.MqttMessage;

/**
 * A message paired with its topic.
 */
public class TaggedMessage {

    public Topic topic;
    public MqttMessage message;

    public TaggedMessage(Topic t, MqttMessage mes) {
        topic = t;
        message = mes;
    }

    public MqttMessage getMessage() {
        return message;
    }

    public Topic getTopic() {
        return topic;
    }
}
