/*
 * Models one device service with its name, type, category and description and the properties it
 * holds, built from a cached ServiceWithProperties or through setters. Properties live twice, in
 * propertyMap keyed by name and in propertyList, and setPropertyMap rebuilds the list from the map
 * so the two agree. Equality and ordering go by name, while getLabel and getId return the type.
 * clone makes a new service whose properties are cloned one by one, and the flags available and
 * inActionSet mark how the service is shown in lists.
 */
package app.model2;

import com.telnovel.smarthome.data.cache.database.entities.device.PropertyWithOptions;
import com.telnovel.smarthome.data.cache.database.entities.device.ServiceWithProperties;

import app.core.TextHolder;
import sortablelist.FunctionalList;
import collections.CollectionFactory;
import app.maps.MapFactory;
import maps.MutableLookupMap;

import java.util.ArrayList;
import java.util.List;

public class Service2 extends TextHolder implements Comparable<Service2>, Named {
    public String name, type, category, description;
    /**
     * Keyed by property name; putting into this map directly does not add to propertyList, so use
     * setPropertyMap when both must change.
     */
    public MutableLookupMap<String, DeviceProperty> propertyMap = MapFactory.newMap();
    public List<DeviceProperty> propertyList = new ArrayList<>();
    /**
     * parentService, previousLevel and childServices are not copied by clone.
     */
    public Service2 parentService;
    public int previousLevel;
    public FunctionalList<Service2> childServices = CollectionFactory.newList();
    public boolean active = false;

    /**
     * Each property receives this service's name as its serviceName; two properties with the same
     * name both enter propertyList, but the later one replaces the earlier in propertyMap.
     */
    public Service2(ServiceWithProperties serviceWithProperties) {
        this.name = serviceWithProperties.service.name;
        this.type = serviceWithProperties.service.type;
        this.category = serviceWithProperties.service.category;
        this.description = serviceWithProperties.service.timestamp;

        for(PropertyWithOptions propertyWithOptions : serviceWithProperties.properties){
            DeviceProperty deviceProperty = new DeviceProperty(propertyWithOptions, name);
            propertyMap.put(propertyWithOptions.property.name, deviceProperty);
            propertyList.add(deviceProperty);
        }
    }

    public Service2() {

    }

    public boolean isActive() {
        return active;
    }

    public void setParentService(Service2 parentService) {
        this.parentService = parentService;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * Clears and refills propertyList from the map's values, so after the call the list holds
     * exactly what the map holds.
     */
    public void setPropertyMap(MutableLookupMap<String, DeviceProperty> propertyMap) {
        this.propertyMap = propertyMap;
        propertyList.clear();
        propertyList.addAll(propertyMap.valueList());
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Compares names only, so two services named "light" with different types are equal.
     */
    @Override
    public boolean equals(Object obj)
    {
        if (!(obj instanceof Service2)) return false;
        return this.name.equals(((Service2)(obj)).getName());
    }

    /**
     * The service type (what the scene settings carry as serviceType).
     */
    public String getId() {
        return type;
    }

    public String getServiceName() {
        return name;
    }

    /**
     * Returns the name, whereas getId returns the type.
     */
    public String getServiceId() {
        return name;
    }

    /**
     * Shown state of the service in the lists: not offered in this context, or already part of an
     * action set.
     */
    public boolean available = true;
    public boolean inActionSet = false;

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setInActionSet(boolean inActionSet) {
        this.inActionSet = inActionSet;
    }

    public boolean isInActionSet() {
        return inActionSet;
    }

    public String getServiceType() {
        return type;
    }

    public String getType() {
        return type;
    }

    @Override
    public String getLabel() {
        return type;
    }

    /**
     * Stores a clone, so later edits to the stored property do not reach the original.
     */
    public static void putProperty(MutableLookupMap<String, DeviceProperty> result, DeviceProperty property) {
        result.put(property.getPropertyName(), property.clone());
    }

    /**
     * The copy keeps name, type, category and cloned properties; description, active, available,
     * inActionSet, parent, level and children start at the no-argument defaults.
     */
    @Override
    public Service2 clone() {
        Service2 service = new Service2();
        MutableLookupMap<String, DeviceProperty> newPropertyMap = MapFactory.newMap();
        getPropertyMap().forEachItem(property -> putProperty(newPropertyMap, property));

        service.setName(getName());
        service.setType(getType());
        service.setCategory(getCategory());
        service.setPropertyMap(newPropertyMap);

        return service;
    }

    /**
     * Compares names as they are, without the trimming DeviceProperty applies.
     */
    @Override
    public int compareTo(Service2 service) {
        return name.compareTo(service.getName());
    }

    public Service2 getParentService() {
        return parentService;
    }

    public String getCategory() {
        return category;
    }

    public String getName() {
        return name;
    }

    public List<DeviceProperty> getProperties() {
        return propertyList;
    }

    @Override
    public String toString() {
        // Prints parentService under the key associatedService, and that service prints its own
        // parent in turn.
        return "ObloService{" +
                "name='" + name + '\'' +
                ", propertyMap=" + propertyMap +
                ", propertyList=" + propertyList +
                ", associatedService=" + parentService +
                ", previousLevel=" + previousLevel +
                ", type='" + type + '\'' +
                ", category='" + category + '\'' +
                '}';
    }

    public MutableLookupMap<String, DeviceProperty> getPropertyMap() {
        return propertyMap;
    }

    public String getDescription() {
        return description;
    }
}
