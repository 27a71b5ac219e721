/*
 * Descriptive record for one device: model, serial, name, numeric code, label, category, address,
 * version, vendor, note, owner, location, creation time and enabled flag. Most values are only
 * written through setters; the code, label, model, name and creation time are the ones with
 * getters. Each instance creates its own logger.
 */
package app.model2;

import logging.Logger2;

public class DeviceInfo2 {

    public String model;
    public String serial;
    public String name;
    public int code;
    public String label;
    public String category;
    public String address;
    public String version;
    public String vendor;
    public String note;
    public String ownerId;
    public String location;
    /**
     * Boxed Long, so it stays null until setCreatedAt is called, and getCreatedAt returns it as
     * is.
     */
    public Long createdAt;
    public boolean enabled;

    public Logger2 logger = Logger2.forClass(DeviceInfo2.class);

    public DeviceInfo2() {
    }

    public int getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }

    public String getModel() {
        // Only the model falls back to an empty string when null; the other getters return their
        // fields unchanged.
        return model != null ? model : "";
    }

    public String getName() { return name; }

    public Long getCreatedAt() { return createdAt;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }


    public void setCode(int code) {
        this.code = code;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setLabel(String label) {
        this.label = label;
    }


    public void setModel(String model) {
        this.model = model;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }


    public void setName(String name) {
        this.name = name;
    }


    public void setCategory(String category) {
        this.category = category;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setCreatedAt(Long createdAt) {
        this.createdAt = createdAt;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }
}
