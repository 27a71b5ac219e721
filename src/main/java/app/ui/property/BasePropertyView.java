package app.ui.property;

import app.cloud.requests.ChangePropertyCommand;

import app.json.ServiceValue;

import app.model2.DeviceProperty;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * This BasePropertyView is extended by other PropertyViews and represents a Widget that contains structure
 * defined in XML file.
 */

public abstract class BasePropertyView  extends LinearLayout {

    public final Context context;

    public String propertyName;
    /**
     * Starts as "" so dispatch never passes null, even before bind has stored a value.
     */
    public String propertyValue  = "";

    public PropertyType propertyType;

    /**
     * The factory passes the detail item's position here, and dispatch uses it to identify the
     * property.
     */
    public Integer propertyId;

    /**
     * Creates instance of BasePropertyView with given context and property data
     *
     * @param context the Context where this view will be added
     * @param propertyId the Integer id of the detail entry
     * @param propertyType the type of this view
     */
    public BasePropertyView(Context context, Integer propertyId, PropertyType propertyType) {
        super(context);

        this.context = context;
        this.propertyId = propertyId;
        this.propertyType = propertyType;
    }

    /**
     * Fills the view with property data
     *
     * @param propertyName the String representing the detail entry name
     * @param property the DeviceProperty representing the detail entry
     */
    public abstract void bind(String propertyName, DeviceProperty property);

    /**
     * Dispatches change property value command depending on detail property data set
     *
     * @param value the ServiceValue that represents value from device property
     */
    public void dispatch(ServiceValue value) {
        // Sends the id, name and value stored for this view together with the new value. A
        // subclass must have been bound first, or the name is still null and the value is "".
        new ChangePropertyCommand(propertyId, propertyName, propertyValue, value).execute();
    }
}
