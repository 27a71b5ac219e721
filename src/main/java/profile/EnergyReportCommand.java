/*
 * Builds the gateway command "energy_report" with no params; its reply is parsed as an
 * AvailableTimezonesHolder.
 */
package profile;

import app.timezone.AvailableTimezonesHolder;
import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;

/**
 * Gateway command "energy_report"; its parameters are the constructor arguments.
 */
public class EnergyReportCommand extends BaseCommand<AvailableTimezonesHolder> {

    public EnergyReportCommand() {
        super(CommandType.COMMAND, "energy_report", AvailableTimezonesHolder.class);
        buildParams();
    }

    /**
     * The class has no fields, so nothing is added to params.
     */
    public void buildParams() {
    }
}
