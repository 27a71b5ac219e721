/*
 * Describes one property of a device service: its name, type, read-only flag, current value, the
 * values it may take and the name of the service that owns it. It is filled either from a cached
 * PropertyWithOptions entity, which wraps the raw value and each option label in a PrimitiveValue,
 * or field by field through the setters after the no-argument constructor. Properties sort by
 * trimmed name, show their name as the Named label, and clone into a copy with its own options
 * list.
 */
package app.model2;

import com.telnovel.smarthome.data.cache.database.entities.device.Option;
import com.telnovel.smarthome.data.cache.database.entities.device.PropertyWithOptions;

import app.core.TextHolder;
import app.json.PrimitiveValue;
import app.json.ServiceValue;

import java.util.ArrayList;
import java.util.List;

public class DeviceProperty extends TextHolder implements Comparable<DeviceProperty>, Named
{
    public String desc;
    public String name;
    /**
     * Starts as an empty list so the entity constructor can append to it; setOptions replaces the
     * list itself rather than its contents.
     */
    public List<ServiceValue> options = new ArrayList<>();
    public Boolean readonly;
    public Integer type;
    public ServiceValue value;
    public String serviceName;

    /**
     * desc is not set here and stays null; options keep the order of the entity's option list.
     */
    public DeviceProperty(PropertyWithOptions propertyWithOptions, String serviceName) {
        this.name = propertyWithOptions.property.name;
        this.type = propertyWithOptions.property.type;
        this.readonly = propertyWithOptions.property.readOnly;
        this.value = new PrimitiveValue(propertyWithOptions.property.value);
        this.serviceName = serviceName;
        for(Option option : propertyWithOptions.options){
            options.add(new PrimitiveValue(option.label));
        }
    }

    public DeviceProperty()
    {
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOptions(List<ServiceValue> options) {
        this.options = options;
    }

    public void setReadonly(Boolean isReadonly) {
        this.readonly = isReadonly;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setValue(ServiceValue value) {
        this.value = value;
    }

    @Override
    public String getLabel() {
        return name;
    }

    /**
     * The options list is copied, so adding to or removing from the clone's options leaves this
     * property's list alone, but the value object and the option elements are shared by both.
     */
    @Override
    public DeviceProperty clone() {
        DeviceProperty stemProperty = new DeviceProperty();
        stemProperty.setServiceName(getServiceName());
        stemProperty.setValue(getValue());
        stemProperty.setDesc(desc);
        stemProperty.setName(name);
        stemProperty.setOptions(new ArrayList<>(getOptions()));
        stemProperty.setReadonly(readonly);
        stemProperty.setType(type);
        return stemProperty;
    }

    /**
     * Both names are trimmed first, so " Power" and "Power" compare as 0.
     */
    @Override
    public int compareTo(DeviceProperty stemProperty) {
        return name.trim().compareTo(stemProperty.getPropertyName().trim());
    }

    /**
     * Returns null when there are no options, -1 when the list has entries but none equals the
     * option, and otherwise its position; with options [A, B], asking for B gives 1.
     */
    public Integer indexOfOption(ServiceValue option) {
        if(options == null || options.isEmpty()){
            return null;
        }
        return options.indexOf(option);
    }

    public String getPropertyName() {
        return name;
    }

    /**
     * The values the property may take (its options).
     */
    public List<ServiceValue> getAllowedValues() {
        return options;
    }

    public List<ServiceValue> getOptions() {
        return options;
    }

    public Boolean getReadonly() {
        return readonly;
    }

    public String getServiceName() {
        return serviceName;
    }

    @Override
    public String toString() {
        // Leaves serviceName out.
        return "ObloProperty{" +
                "desc='" + desc + '\'' +
                ", name='" + name + '\'' +
                ", options=" + options +
                ", readonly=" + readonly +
                ", type=" + type +
                ", value=" + value +
                '}';
    }

    public Integer getType() {
        return type;
    }

    public ServiceValue getValue() {
        return value;
    }
}
