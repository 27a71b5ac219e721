/*
 * Checks JSON writing and reading of the MQTT payload classes: commands, requests from the
 * gateway, responses and events. Written output is compared as parsed JSON trees, so key order and
 * whitespace do not matter.
 */
package com.smarthome.stratus.mqtt.message.payload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.json.JsonObject;
import app.zones.commands.AddDeviceToZoneCommand;

import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import org.junit.Test;

/**
 * The JSON payloads exchanged with the gateway over MQTT.
 */
public class GatewayPayloadTest {

    private static void assertSameJson(String expected, String actual) {
        // Gson compares parsed trees by content, so objects with the same keys and values match in
        // any key order.
        assertEquals(JsonParser.parseString(expected), JsonParser.parseString(actual));
    }

    @Test
    public void commandCarriesOnlyNameTypeAndParams() {
        String json = new AddDeviceToZoneCommand(5, 2).toJson();
        // The output has only name, type and params, with no uid. The first constructor argument
        // becomes id and the second becomes zone_id.
        assertSameJson("{\"name\":\"add_device_to_zone\",\"type\":\"command\",\"params\":{\"zone_id\":2,\"id\":5}}", json);
    }

    @Test
    public void requestFromGatewayIsRead() {
        RequestPayload request = RequestPayload.fromJson(
                "{\"uid\":77,\"name\":\"reg_challenge\",\"type\":\"command\",\"sender\":\"gw/123\",\"params\":{\"code\":\"n0nce\",\"strategy\":2}}");
        assertEquals(77, request.getUid());
        assertEquals("reg_challenge", request.getName());
        assertEquals("gw/123", request.getSender());
        assertEquals("n0nce", request.getParams().get("code").asString());
        assertEquals(2, request.getParams().get("strategy").asInt());
    }

    @Test
    public void responseAnswersTheRequestUid() {
        // The first argument becomes uid and the second becomes code.
        ResponsePayload response = new ResponsePayload(77, 0);
        JsonObject params = new JsonObject();
        params.addString("code", "hash");
        response.setParams(params);
        assertSameJson("{\"uid\":77,\"code\":0,\"params\":{\"code\":\"hash\"}}", response.toJson());

        // Reading back the written JSON checks the round trip; code is read as a boxed Integer.
        ResponsePayload read = ResponsePayload.fromJson(response.toJson());
        assertEquals(77, read.getUid());
        assertEquals(Integer.valueOf(0), read.getCode());
    }

    @Test
    public void eventWithPrimitiveParamsNeedsThePrimitivePayload() {
        String json = "{\"uid\":3,\"name\":\"isAutomaticallyBackup\",\"params\":true}";
        try {
            // EventPayload expects params to be an object, so a boolean params fails with
            // JsonSyntaxException.
            EventPayload.fromJson(json);
            fail("params is no object");
        } catch (JsonSyntaxException expected) {
            // read as PrimitiveParamsEventPayload instead
        }
        // PrimitiveParamsEventPayload reads the same text with params as a single value.
        PrimitiveParamsEventPayload event = PrimitiveParamsEventPayload.fromJson(json);
        assertEquals("isAutomaticallyBackup", event.getName());
        assertTrue(event.getParams().getBooleanValue());

        // A missing params field reads as null rather than as an empty object.
        EventPayload noParams = EventPayload.fromJson("{\"uid\":4,\"name\":\"system-reset\"}");
        assertNull(noParams.getParams());
    }
}
