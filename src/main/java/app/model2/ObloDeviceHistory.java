/*
 * Holds one history series of a device: a list of timestamped values for a collection name and a
 * service name, plus optional additional properties. Its setters and the three-argument
 * constructor turn null into an empty string or an empty list. equals treats two histories as the
 * same series when both names match, and ObloDevice.updateHistories relies on that through
 * contains and indexOf.
 */
package app.model2;

import java.util.ArrayList;
import java.util.List;

public
class
ObloDeviceHistory {
    public List<ObloDeviceHistoryValue> values = new ArrayList<ObloDeviceHistoryValue>();
    public AdditionalProperties additionalProperties = null;
    public String collectionName = "";
    public String serviceName = "";

    public AdditionalProperties  getAdditionalProperties() {
        return additionalProperties;
    }

    public String getCollectionName() {
        return collectionName;
    }

    public String getServiceName() {
        return serviceName;
    }

    public List<ObloDeviceHistoryValue> getValues() {
        return values;
    }

    public void setAdditionalProperties(AdditionalProperties  additionalProperties) {
        this.additionalProperties = additionalProperties;
    }

    @Override
    public boolean equals(Object ohd2) {
        // Values and additional properties play no part, so two "temperature"/"TemperatureService"
        // histories with different values are equal. A null collection name on either side makes
        // them unequal.
        if (!(ohd2 instanceof ObloDeviceHistory)) return false;
        ObloDeviceHistory that = (ObloDeviceHistory) ohd2;
        boolean eq = false;

        if ( null != collectionName && null != that.collectionName &&
                collectionName.equals(that.collectionName)) {
            if (serviceName.equals(that.serviceName))
                eq = true;
        }
        return eq;
    }

    public void setCollectionName(String collectionName) {
        this.collectionName = ((collectionName == null) ? "" : collectionName);
    }

    public void setServiceName(String serviceName) {
        this.serviceName = ((serviceName == null) ? "" : serviceName);
    }

    public void setValues(List<ObloDeviceHistoryValue> values) {
        // null becomes a new empty list, so getValues returns a list after this call;
        // ObloDevice.updateHistories passes an empty list to clear a series.
        this.values = ((values == null) ? (new ArrayList<ObloDeviceHistoryValue>()) : values);
    }

    @Override
    public String toString() {
        return "ObloDeviceHistory{" +
                "values=" + values +
                ", additionalProperties=" + additionalProperties +
                ", collectionName='" + collectionName + '\'' +
                ", serviceName='" + serviceName + '\'' +
                '}';
    }

    public ObloDeviceHistory() {
        super();
        this.collectionName="";
        this.serviceName="";
    }

    public ObloDeviceHistory(List<ObloDeviceHistoryValue> values, String collectionName, String serviceName) {
        super();
        this.values = ((values== null) ? (new ArrayList<ObloDeviceHistoryValue>()) : values);
        this.collectionName = ((collectionName== null) ? "" : collectionName);
        this.serviceName = ((serviceName== null) ? "" : serviceName);
    }
}
