package standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import app.json.PrimitiveValue;
import app.messaging.ResponseListener;

import com.google.gson.GsonBuilder;
import com.smarthome.stratus.mqtt.events.ohm.DevicePropertyChangedEvt;
import com.smarthome.stratus.mqtt.message.ModuleId;
import com.smarthome.stratus.mqtt.message.Tag;
import com.smarthome.stratus.mqtt.message.Topic;
import com.smarthome.stratus.mqtt.message.payload.EventPayload;
import com.smarthome.stratus.mqtt.message.payload.RequestPayload;
import com.smarthome.stratus.mqtt.message.payload.ResponsePayload;

import devicecommands.DeviceCommand;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.eclipse.paho.client.mqttv3.IMqttMessageListener;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import response.ResponseBody;
import response.ResponseFailed;
import response.ResponseHolder;

/**
 * The gateway stand-in on the real broker, spoken to as the app does on the cloud path: the app's
 * DeviceCommand (set_service_property_value) as a RequestPayload on the gateway's OHM request
 * topic; the answer comes back on the client's response topic and is read by the command itself,
 * and the change follows as a device_property_changed event that the app's event class reads.
 */
public class GatewayStandInTest {

    private StandIns standIns;
    private MqttClient app;
    private final BlockingQueue<String[]> received = new LinkedBlockingQueue<>();

    @Before
    public void setUp() throws Exception {
        standIns = new StandIns();
        app = new MqttClient(standIns.brokerUrl, "app-test", new MemoryPersistence());
        MqttConnectOptions options = new MqttConnectOptions();
        options.setCleanSession(true);
        app.connect(options);
    }

    @After
    public void tearDown() throws Exception {
        if (app.isConnected()) app.disconnect();
        app.close();
        standIns.close();
    }

    @Test
    public void switchCommandChangesStateAndPublishesEvent() throws Exception {
        String account = standIns.account.id();
        Tag client = Tag.forAccount(account).withClient("test");
        Tag gateway = Tag.empty().withGateway(StandIns.SERIAL).withModule(ModuleId.OHM);
        Tag gatewayOnCloud = Tag.forAccount(account).withSegment(gateway.asPath());
        IMqttMessageListener collect = (topic, m) -> received.add(new String[]{topic, new String(m.getPayload(), StandardCharsets.UTF_8)});
        app.subscribe(Topic.forResponse(client).toString(), 0, collect);
        app.subscribe(Topic.forEvent(gatewayOnCloud).toString(), 0, collect);

        int switchId = standIns.gateway.state().deviceIdNamed("Switch");
        DeviceCommand command = new DeviceCommand(switchId, "BinarySwitchService", "State", new PrimitiveValue(true));
        RequestPayload request = new GsonBuilder().create().fromJson(command.toJson(), RequestPayload.class);
        request.setSender("cli/test");
        app.publish(Topic.forRequest(gatewayOnCloud).toString(), new MqttMessage(request.toJson().getBytes(StandardCharsets.UTF_8)));

        final ResponseHolder<?>[] result = new ResponseHolder<?>[1];
        command.setResponseListener(new ResponseListener<ResponseBody>() {
            @Override public void onResult(ResponseHolder<ResponseBody> holder) { result[0] = holder; }
            @Override public void onFailure(ResponseFailed error) { throw new AssertionError(error.getMessage()); }
        });
        DevicePropertyChangedEvt event = null;
        for (int i = 0; i < 2; i++) {
            String[] message = received.poll(10, TimeUnit.SECONDS);
            assertNotNull("no answer from the gateway", message);
            if (message[0].endsWith("/rsp")) {
                ResponsePayload response = ResponsePayload.fromJson(message[1]);
                assertEquals(request.getUid(), response.getUid());
                command.onResponse(response);
            } else {
                EventPayload payload = EventPayload.fromJson(message[1]);
                assertEquals("device_property_changed", payload.getName());
                event = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()
                        .fromJson(payload.getParams().toJsonElement(), DevicePropertyChangedEvt.class);
            }
        }
        assertEquals(Long.valueOf(0), result[0].getCode());
        assertNotNull(event);
        assertEquals(Integer.valueOf(switchId), event.getDeviceId());
        assertEquals("State", event.getPropertyName());
        assertEquals("true", event.getPropertyValue().toJsonElement().toString());
        assertEquals(true, standIns.gateway.state().propertyValue(switchId, "BinarySwitchService", "State").getAsBoolean());
        assertEquals(1, standIns.cloud.state().history(StandIns.SERIAL + ":" + switchId + ":BinarySwitchService").size());
    }
}
