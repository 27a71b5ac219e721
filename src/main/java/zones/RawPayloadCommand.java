package zones;

import app.zones.commands.CreateZoneLayoutCommand;

/**
 * The payload the messenger sends as it is: its only sender, the zone layout picker, sends a zone
 * layout, so this is the gateway command "create_zone_layout" with that layout.
 */
public class RawPayloadCommand extends CreateZoneLayoutCommand {

    public RawPayloadCommand(Object payload) {
        super(payload);
    }
}
