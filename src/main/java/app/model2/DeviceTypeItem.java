/*
 * A selectable list item for one DeviceType with an image resource id and a display name, made
 * observable so watchers learn when its selection changes. setSelected stores the flag and then
 * notifies every registered Observer, passing the item itself. The two constructors fill different
 * fields: one sets a mode, the other a service type and a gateway-given name.
 */
package app.model2;

import app.gateway.model.DeviceType;

import java.util.Observable;

public class DeviceTypeItem extends Observable {

    public String gatewayGivenName;

    public int imageResource;
    public String name;
    public int serviceType;
    public DeviceType deviceType;
    public boolean mSelected = false;

    public int mode;


    public DeviceTypeItem(DeviceType deviceType, int imageResource, String name, int mode) {
        this.imageResource = imageResource;
        this.name = name;
        // In this form there is no service type: -1 and an empty gateway name mark that absence.
        this.serviceType = -1;
        this.gatewayGivenName="";

        this.deviceType = deviceType;
        this.mode = mode;

    }


    /**
     * mode is not assigned here and stays 0.
     */
    public DeviceTypeItem(DeviceType deviceType, int imageResource, String name, int serviceType, String gatewayGivenName) {
        this.imageResource = imageResource;
        this.name = name;
        this.serviceType = serviceType;
        this.gatewayGivenName= gatewayGivenName;

        this.deviceType = deviceType;
    }

    public DeviceType getDeviceType() {
        return deviceType;
    }

    public String getGatewayGivenName() {
        return gatewayGivenName;
    }

    public int getImageResource() {
        return imageResource;
    }

    public String getName() {
        return name;
    }

    public int getMode() {
        return mode;
    }

    public int getServiceType() {
        return serviceType;
    }

    public boolean isSelected() {
        return mSelected;
    }

    public void setImageResource(int imageResource) {
        this.imageResource = imageResource;
    }

    public void setSelected(boolean isSelected) {
        this.mSelected = isSelected;
        // Observable.notifyObservers does nothing unless setChanged was called first, so this call
        // must come before it.
        setChanged();
        notifyObservers(this);
    }

    @Override
    public String toString() {
        return "TypeItem{" +
                "\n\timageResource=" + imageResource +
                ",\n\tname='" + name + '\'' +
                ",\n\tserviceType=" + serviceType +
                ",\n\tgatewayGivenName='" + gatewayGivenName + '\'' +
                ",\n\tdeviceType=" + deviceType +
                ",\n\tmSelected=" + mSelected +
                "\n}";
    }
}
