/*
 * Checks that MqttManager.processEvent turns an EventPayload parsed from gateway JSON into the
 * event class matching its name and calls the matching EventProcessor method. The processor is a
 * dynamic proxy that records the name of each called method and its first argument.
 */
package com.smarthome.stratus.mqtt.annotations.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.smarthome.stratus.mqtt.events.EventProcessor;
import com.smarthome.stratus.mqtt.events.ohm.DevicePropertyChangedEvt;
import com.smarthome.stratus.mqtt.message.payload.EventPayload;

import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * An event from the gateway reaches the event processor as its typed event.
 */
public class MqttManagerTest {

    @Test
    public void eventPayloadIsDispatchedByItsName() {
        List<Object> received = new ArrayList<>();
        // A proxy avoids implementing every EventProcessor method; each call appends two entries
        // to received.
        EventProcessor processor = (EventProcessor) Proxy.newProxyInstance(
                EventProcessor.class.getClassLoader(), new Class<?>[] {EventProcessor.class},
                (proxy, method, args) -> {
                    received.add(method.getName());
                    received.add(args[0]);
                    return null;
                });

        // The name device_property_changed and the params keys are what processEvent maps to
        // DevicePropertyChangedEvt and its fields.
        EventPayload payload = EventPayload.fromJson("{\"uid\":9,\"timestamp\":\"2026-01-02T10:00:00Z\","
                + "\"name\":\"device_property_changed\",\"params\":{\"device_id\":5,\"service_name\":\"SwitchService\","
                + "\"property_name\":\"State\",\"property_value\":true}}");
        new MqttManager().processEvent(payload, processor);

        // Two entries mean exactly one method was called.
        assertEquals(2, received.size());
        assertEquals("onDevicePropertyChangedEvent", received.get(0));
        DevicePropertyChangedEvt event = (DevicePropertyChangedEvt) received.get(1);
        assertEquals(Integer.valueOf(5), event.getDeviceId());
        assertEquals("State", event.getPropertyName());
        assertTrue(event.getPropertyValue().getBooleanValue());
        // The timestamp is carried over as the same string, not reformatted.
        assertEquals("2026-01-02T10:00:00Z", event.getTimestamp());
    }
}
