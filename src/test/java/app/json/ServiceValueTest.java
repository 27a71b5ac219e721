/*
 * Checks PrimitiveValue conversions between text, numbers and booleans, and its equality across
 * number types. It also checks that a JSON field of any shape is read into a ServiceValue and that
 * a parsed tree is written back as identical JSON.
 */
package app.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.smarthome.stratus.mqtt.events.ohm.DevicePropertyChangedEvt;

import org.junit.Test;

/**
 * Value conversion in ServiceValue/PrimitiveValue and their mapping to and from JSON.
 */
public class ServiceValueTest {

    @Test
    public void primitiveConvertsBetweenTextNumberAndBoolean() {
        assertEquals(Integer.valueOf(42), new PrimitiveValue("42").getIntValue());
        assertEquals("7.5", new PrimitiveValue(7.5f).asString());
        assertEquals(21.5, new PrimitiveValue("21.5").getDoubleValue(), 0.0);
        assertTrue(new PrimitiveValue("TRUE").asBoolean());
        // The string "TRUE" gives true from asBoolean, so case is ignored there, while the number
        // 1 gives false from getBooleanValue.
        assertFalse(new PrimitiveValue(1).getBooleanValue());
    }

    @Test
    public void primitiveKeepsItsJavaType() {
        assertEquals(Boolean.TRUE, new PrimitiveValue(true).getValue());
        assertTrue(new PrimitiveValue(true).isBoolean());
        assertTrue(new PrimitiveValue("on").isString());
        assertEquals(3, ((Number) new PrimitiveValue(3).getValue()).intValue());
    }

    @Test
    public void numbersOfDifferentTypesAreEqual() {
        // Equality compares numbers by value, not by boxed type, and hashCode agrees; 1 and "1"
        // are still unequal.
        assertEquals(new PrimitiveValue(1), new PrimitiveValue(1L));
        assertEquals(new PrimitiveValue(1).hashCode(), new PrimitiveValue(1L).hashCode());
        assertFalse(new PrimitiveValue(1).equals(new PrimitiveValue("1")));
    }

    @Test
    public void messageFieldTakesAnyJsonValue() {
        JsonParser parser = new JsonParser();
        DevicePropertyChangedEvt primitive = parser.fromJson(
                "{\"device_id\":5,\"property_name\":\"State\",\"property_value\":true}", DevicePropertyChangedEvt.class);
        assertTrue(primitive.getPropertyValue().getBooleanValue());

        // An object value keeps nested arrays of mixed types and explicit nulls; the "none" member
        // is present and isNull, not absent.
        DevicePropertyChangedEvt object = parser.fromJson(
                "{\"property_value\":{\"ids\":[1,\"b\"],\"none\":null}}", DevicePropertyChangedEvt.class);
        JsonObject value = object.getPropertyValue().getAsJsonObject();
        assertEquals(2, value.get("ids").getAsJsonArray().size());
        assertEquals("b", value.get("ids").getAsJsonArray().get(1).asString());
        assertTrue(value.get("none").isNull());

        // With property_value absent, the getter returns Java null rather than a JSON null value.
        DevicePropertyChangedEvt missing = parser.fromJson("{\"device_id\":5}", DevicePropertyChangedEvt.class);
        assertNull(missing.getPropertyValue());
    }

    @Test
    public void treeWritesBackTheSameJson() {
        // Key order, integer versus decimal numbers and nulls inside arrays must all survive the
        // parse and both serializers for the strings to match.
        String json = "{\"name\":\"Lamp\",\"level\":40,\"on\":false,\"tags\":[\"a\",null],\"cfg\":{\"x\":1.5}}";
        ServiceValue tree = JsonParser2.parseString(json);
        assertEquals(json, tree.toString());
        assertEquals(json, new JsonParser().toJson(tree));
    }
}
