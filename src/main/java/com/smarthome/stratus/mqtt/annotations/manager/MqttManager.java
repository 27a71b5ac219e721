/*
 * Dispatches incoming event and request payloads to annotated classes. The constructor copies the
 * ClassIndex lists of @Event and @Request classes once. Each process method scans its list, and
 * for every class whose annotation type equals the payload name it does four things: it parses the
 * JSON with Gson into a new instance, copies envelope data onto it, and calls process or handle
 * with the given listener. Two classes with the same type are both dispatched, and an exception in
 * one is logged without stopping the scan.
 */
package com.smarthome.stratus.mqtt.annotations.manager;

import com.google.gson.GsonBuilder;

import org.atteo.classindex.ClassIndex;

import com.smarthome.stratus.mqtt.annotations.Event;
import com.smarthome.stratus.mqtt.annotations.Request;
import com.smarthome.stratus.mqtt.events.BaseEvent;
import com.smarthome.stratus.mqtt.events.EventProcessor;
import com.smarthome.stratus.mqtt.message.payload.EventPayload;
import com.smarthome.stratus.mqtt.message.payload.PrimitiveParamsEventPayload;
import com.smarthome.stratus.mqtt.message.payload.RequestPayload;
import com.smarthome.utils.logger.Logger;

import app.gateway2.LoggableComponent;

import request.RequestHandler;

import java.util.ArrayList;
import java.util.List;

public class MqttManager {

    private final Logger mLogger = Logger.create(MqttManager.class);
    /**
     * Each manager's own lists, filled in the constructor (a second manager does not add every
     * class again, which would dispatch each event once more).
     */
    private final List<Class<?>> annotatedEventClasses = new ArrayList<>();
    private final List<Class<?>> annotatedRequestClasses = new ArrayList<>();

    /**
     * ClassIndex reads an index written at compile time; the lists are filled once here and never
     * refreshed.
     */
    public MqttManager() {
        for (Class<?> clazz: ClassIndex.getAnnotated(Event.class)) {
            annotatedEventClasses.add(clazz);
        }
        for (Class<?> clazz: ClassIndex.getAnnotated(Request.class)) {
            annotatedRequestClasses.add(clazz);
        }
    }

    public void processEvent(EventPayload payload, EventProcessor eventListener) {
        mLogger.verbose("---> processEvent()");

        for (Class<?> clazz: annotatedEventClasses) {
            clazz.getAnnotations();
            if (clazz.isAnnotationPresent(Event.class)) {
                Event eventAnnotation = clazz.getAnnotation(Event.class);
                // Names match exactly and case-sensitively; a null payload name matches nothing,
                // because equals is called on the annotation value.
                if (eventAnnotation != null && eventAnnotation.eventType().equals(payload.getName())) {
                    BaseEvent eventInstance = null;
                    try {
                        eventInstance = (BaseEvent) new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(payload.getParams().toJsonElement(), clazz);
                        // The timestamp lives in the payload envelope, not in params, and
                        // BaseEvent's field has no @Expose, so it has to be set after parsing.
                        eventInstance.setTimestamp(payload.getTimestamp());
                        mLogger.debug("processEvent: " + eventInstance.getClass());
                        eventInstance.process(eventListener);
                    } catch (Exception e) {
                        mLogger.warning("processEvent: parse exception", e);
                    }
                }
            }
        }
        mLogger.verbose("<--- processEvent() ");
    }

    /**
     * Same scan as processEvent, but the class is cast to RequestHandler and driven through handle
     * with the given component.
     */
    public void processRequest(RequestPayload payload, LoggableComponent requestListener) {
        mLogger.verbose("---> processRequest()");

        for (Class<?> clazz: annotatedRequestClasses) {
            clazz.getAnnotations();
            if (clazz.isAnnotationPresent(Request.class)) {
                Request requestAnnotation = clazz.getAnnotation(Request.class);
                if (requestAnnotation != null && requestAnnotation.requestType().equals(payload.getName())) {
                    RequestHandler requestInstance = null;
                    try {
                        requestInstance = (RequestHandler) new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(payload.getParams().toJsonElement(), clazz);
                        // Gson filled only the params fields, so name, sender, type and uid from
                        // the envelope are copied on before handle runs.
                        requestInstance.setName(payload.getName());
                        requestInstance.setSender(payload.getSender());
                        requestInstance.setType(payload.getType());
                        requestInstance.setUid(payload.getUid());
                        mLogger.debug("processRequest: " + requestInstance.getClass());
                        requestInstance.handle(requestListener);
                    } catch (Exception e) {
                        mLogger.warning("processRequest: parse exception", e);
                    }
                }
            }
        }
        mLogger.verbose("<--- processRequest() ");
    }

    /**
     * Unlike the other overload, this one parses the whole payload's JSON, not just params, and
     * sets no timestamp, so the event keeps BaseEvent's initial value.
     */
    public void processEvent(PrimitiveParamsEventPayload payload, EventProcessor eventListener) {

        mLogger.verbose("---> processEvent()");

        for (Class<?> clazz: annotatedEventClasses) {
            clazz.getAnnotations();
            if (clazz.isAnnotationPresent(Event.class)) {
                Event eventAnnotation = clazz.getAnnotation(Event.class);
                if (eventAnnotation != null && eventAnnotation.eventType().equals(payload.getName())) {
                    BaseEvent eventInstance = null;
                    try {
                        eventInstance = (BaseEvent) new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(payload.toJson(), clazz);
                        mLogger.debug("processEvent: " + eventInstance.getClass());
                        eventInstance.process(eventListener);
                    } catch (Exception e) {
                        mLogger.warning("processEvent: parse exception", e);
                    }
                }
            }
        }
        mLogger.verbose("<--- processEvent() ");
    }
}
