/*
 * Event payload for the type string all-users-alarm-gtw-oo whose JSON holds a nested data object
 * with a serial number and an enabled flag. Gson fills the inner GatewayStatusData, and process
 * reduces it to the single boolean the processor's gateway callback takes, so the serial number is
 * not forwarded.
 */
package com.smarthome.stratus.mqtt.events.ohm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.smarthome.stratus.mqtt.annotations.Event;
import com.smarthome.stratus.mqtt.events.BaseEvent;
import com.smarthome.stratus.mqtt.events.EventProcessor;

@Event(eventType = "all-users-alarm-gtw-oo")
public class GatewayStatusChanged extends BaseEvent
{
    
    @Expose
    @SerializedName("data")
    private GatewayStatusData gatewayData;
    
    
    /**
     * extractStatus reads the field directly, so a payload without a data object leaves
     * gatewayData null and this call throws NullPointerException.
     */
    @Override
    public void process(final EventProcessor processor)
    {
        processor.onGatewayStatusChanged(GatewayStatusData.extractStatus(gatewayData));
    }
    
    public class GatewayStatusData
    {
        
        @Expose
        @SerializedName("serialNumber")
        private String serialNumber;
        
        /**
         * The JSON key enabled maps to this field named status, which both isStatus and
         * extractStatus return.
         */
        @Expose
        @SerializedName("enabled")
        private boolean status;
        
        private GatewayStatusData()
        {
        }
        
        public static boolean extractStatus(final GatewayStatusData data)
        {
            return data.status;
        }
        
        public String getSerialNumber()
        {
            return serialNumber;
        }
        
        public boolean isStatus()
        {
            return status;
        }
        
        public void setSerialNumber(final String serialNumber)
        {
            this.serialNumber = serialNumber;
        }
        
        public void setStatus(final boolean status)
        {
            this.status = status;
        }
    }
}
