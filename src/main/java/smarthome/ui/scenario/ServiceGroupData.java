package smarthome.ui.scenario;

import app.core.BindingKey;

import expandable.ExpandableGroup;

import java.util.List;

public class ServiceGroupData implements ExpandableGroup<BindingKey>  {
    private int id;
    private List<BindingKey> services;


    /**
     * Constructor
     * initializes all the fields of the class
     *
     * @param id       is the group's id
     * @param services is the group's list of services
     */
    public ServiceGroupData(int id, List<BindingKey> services) {
        this.id = id;
        // The list is kept by reference; getServices and getChildren return this same list.
        this.services = services;
    }


    public List<BindingKey> getServices() {
        return services;
    }

    @Override
    public boolean isInitiallyExpanded() {
        // Groups always start expanded.
        return true;
    }

    @Override
    public List<BindingKey> getChildren() {
        return services;
    }

    public int getId() {
        return id;
    }
}
