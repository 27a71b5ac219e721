/*
 * Builds a replace_device command that carries the device id plus a nested params object, which
 * holds only the identifiers that differ from their default of 1.
 */
package app.devices.command;

import app.json.JsonObject;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;
import com.smarthome.stratus.mqtt.responses.ohm.FaultResponse;

/**
 * Command to replace a device.
 */
public class ReplaceDeviceCommand
        extends BaseCommand<FaultResponse> {

    public final int deviceId;

    public long vendorId;
    public long productId;
    public long nodeId;

    public ReplaceDeviceCommand(int deviceId) {
        super(CommandType.COMMAND, "replace_device", FaultResponse.class);

        this.deviceId = deviceId;

        // 1 acts as the default for each identifier, and buildParams leaves any field still equal
        // to 1 out of the nested object.
        this.vendorId = 1;
        this.productId = 1;
        this.nodeId = 1;

        buildParams();
    }

    /**
     * {@link #vendorId}, {@link #productId} and {@link #nodeId} (when
     * different from 1) are passed in a nested `params` object.
     */
    public void buildParams() {
        params.addNumber("device_id", deviceId);

        JsonObject jsonParams = new JsonObject();

        // Example: vendorId 5 with productId and nodeId at 1 gives a nested object holding only
        // vendor_id 5; all three at 1 give an empty nested object.
        if (vendorId != 1)
            jsonParams.addNumber("vendor_id", vendorId);

        if (productId != 1)
            jsonParams.addNumber("product_id", productId);

        if (nodeId != 1)
            jsonParams.addNumber("node_id", nodeId);

        params.add("params", jsonParams);
    }
}
