/*
 * Builds a list query for devices of the controller type, with replies typed as
 * ServiceGroupListResponse, and logs a debug line each time one is constructed.
 */
package app.devices.command;

import query.DeviceType;
import query.ListCommand;

import com.smarthome.stratus.mqtt.responses.ohm.ServiceGroupListResponse;
import com.smarthome.utils.logger.Logger;

public class GetAlarmControllerListDetailedCommand
        extends ListCommand<ServiceGroupListResponse> {

    public static final Logger LOG = Logger.create(GetAlarmControllerListDetailedCommand.class);

    public static final DeviceType CONTROLLER_TYPE = DeviceType.CONTROLLER;

    public GetAlarmControllerListDetailedCommand() {
        super(CONTROLLER_TYPE, ServiceGroupListResponse.class);
        LOG.debug("GetAlarmControllerListDetailed: ");
    }
}
