/*
 * Mutable holder for one smart event's zone id, device id, type code and time, with plain getters
 * and setters that do no checks. It has the same fields as ActivitySmartEventItem but no toString,
 * so it prints in Object's default form.
 */
package app.model2;

public class SmartEventRecord {

    public Integer zoneId;
    public Integer deviceId;
    public long time;
    public Integer type;

    public Integer getDeviceId() {
        return deviceId;
    }

    public long getTime() {
        return time;
    }

    public Integer getType() {
        return type;
    }

    public Integer getZoneId() {
        return zoneId;
    }

    public void setDeviceId(Integer deviceId) {
        this.deviceId = deviceId;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setZoneId(Integer zoneId) {
        this.zoneId = zoneId;
    }

}
