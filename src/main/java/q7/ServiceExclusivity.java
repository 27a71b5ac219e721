/*
 * Mutable holder for one service's exclusivity entry: name, type, property, priority, value and
 * image id, with accessors and a readable toString.
 */
package q7;

import app.json.PrimitiveValue;
import app.json.ServiceValue;

public class ServiceExclusivity {
    public String serviceName = "";
    public String serviceType = "";
    public String property = "";
    /**
     * Starts at -1, as imageId does. The string fields start empty, and value starts as a
     * PrimitiveValue of an empty string.
     */
    public int priority = -1;
    public ServiceValue value = new PrimitiveValue("");

    public int getPriority() { return priority; }

    public String getServiceName() { return serviceName; }

    public void setPriority(int priority) { this.priority = priority; }

    public void setServiceName(String serviceName) { this.serviceName = serviceName; }

    public void setServiceType(String serviceType) { this.serviceType = serviceType; }

    public int imageId = -1;

    public int getImageId() { return imageId; }

    public void setImageId(int imageId) { this.imageId = imageId; }

    /**
     * setName and setType write the same fields as setServiceName and setServiceType.
     */
    public void setName(String serviceName) { this.serviceName = serviceName; }

    public void setType(String serviceType) { this.serviceType = serviceType; }

    @Override
    public String toString() {
        // imageId is left out of the text.
        return "ServiceExclusivity{" +
                "serviceName='" + serviceName + '\'' +
                ", serviceType='" + serviceType + '\'' +
                ", property='" + property + '\'' +
                ", priority=" + priority +
                ", value=" + value +
                '}';
    }
}
