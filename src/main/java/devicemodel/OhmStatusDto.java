/*
 * Holds three values copied from an MqttStatusInfo: reason into minValue, status into maxValue,
 * since into timestamp.
 */
package devicemodel;

import com.smarthome.stratus.mqtt.responses.ohm.MqttStatusInfo;

public class OhmStatusDto {

    public Integer minValue;
    public Integer  maxValue;
    public Long timestamp;

    public OhmStatusDto(){};

    public OhmStatusDto(MqttStatusInfo mqttStatusInfo){
        minValue = mqttStatusInfo.getReason();
        maxValue = mqttStatusInfo.getStatus();
        timestamp = mqttStatusInfo.getSince();
    }
}
