package app.ssdp;

/**
 * A gateway as an SSDP answer describes it: its serial number (from the USN), its name and the
 * address it answered from.
 */
public class GatewayInfo {
    public final String serialNumber;
    public final String friendlyName;
    public final String ipAddress;

    public GatewayInfo(String serialNumber, String friendlyName, String ipAddress) {
        this.serialNumber = serialNumber;
        this.friendlyName = friendlyName;
        this.ipAddress = ipAddress;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public String getIpAddress() {
        return ipAddress;
    }
}
