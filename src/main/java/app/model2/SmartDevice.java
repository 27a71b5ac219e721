package app.model2;

import sortablelist.FunctionalList;

import java.util.List;

/**
 * A device of the gateway as the setup, zone and controller screens use it (see ObloDevice).
 */
public interface SmartDevice extends Device {

    Integer getSortOrder();

    void setSortName(String sortName);

    String getDeviceManufacturer();

    String getDeviceModelName();

    boolean isUnsavedChanges();

    void setUnsavedChanges(boolean unsavedChanges);

    boolean isHidden();

    List<String> getLabels();

    FunctionalList<Service2> findServices(String serviceName);
}
