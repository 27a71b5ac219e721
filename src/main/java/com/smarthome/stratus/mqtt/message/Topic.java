/*
 * Wraps an MQTT topic string. The factories take a Tag's path without its leading slash and append
 * a suffix for events, last-will messages, requests or responses.
 */
package com.smarthome.stratus.mqtt.message;

/**
 * Helper class to handle Topic Strings
 */
public class Topic {

    public final String path;

    public Topic(String p) {
        path = p;
    }

    public static Topic forAzcEvent(Tag tag) {
        return new Topic(tag.asPath() + "/azc/evt");
    }

    public static Topic forEvent(Tag tag) {
        return new Topic(tag.asPath() + "/evt");
    }

    /**
     * For a client tag "/cli/c1" this yields "cli/c1/lwm".
     */
    public static Topic forLwm(Tag tag) {
        return new Topic(tag.asPath() + "/lwm");
    }

    public static Topic forRequest(Tag tag) {
        return new Topic(tag.asPath() + "/req");
    }

    public static Topic forResponse(Tag tag) {
        return new Topic(tag.asPath() + "/rsp");
    }

    public static Topic of(String topicPath) {
        return new Topic(topicPath);
    }

    @Override
    public String toString() {
        return path;
    }
}
