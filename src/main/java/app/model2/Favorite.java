package app.model2;

/**
 * A dashboard favourite as the dashboard shows it: one of the cached dashboard items
 * (GatewayInfo: identifier = the rule or device id, port = the favourite type, model = the
 * service name, address = the shown name, serial number = the gateway it belongs to).
 */
public class Favorite extends GatewayInfo {

    public Favorite() {
        super();
    }

    public Favorite(GatewayInfo item) {
        super(item);
    }

    public int getEntityId() {
        return getIdentifier();
    }

    public void setEntityId(int entityId) {
        setIdentifier(entityId);
    }

    public void setId(int entityId) {
        setIdentifier(entityId);
    }

    public int getType() {
        return getPort();
    }

    public void setType(int type) {
        setPort(type);
    }

    public String getServiceName() {
        return getModel();
    }

    public void setServiceName(String serviceName) {
        setModel(serviceName);
    }

    public String getName() {
        return getAddress();
    }

    public void setName(String name) {
        setAddress(name);
    }

    public String getHomeId() {
        return getSerialNumber();
    }
}
