package app.ui.property;

import app.devicedetails.DeviceDetailItem;

import app.model2.DeviceProperty;

import android.content.Context;

import logging.Logger2;

/**
 * This PropertyViewFactory is created to supply detail entries internal views with
 * correct PropertyViews, depending on device property data set
 */

public class PropertyViewFactory {

    public Context context;
    public Logger2 logger = null;

    public PropertyViewFactory(Context context) {

        this.context = context;
        // Created per factory, and only used to log combo box creation.
        logger = Logger2.forClass(PropertyViewFactory.class);
    }

    /**
     * Returns correct BasePropertyView supplied to detail entry depending on it's type
     *
     * @param propertyId the Integer id of the detail entry
     * @param property the DeviceProperty representing the detail entry
     * @param propertyType the type of this detail entry
     */
    public final BasePropertyView createView(Integer propertyId, DeviceProperty property, PropertyType propertyType) {

        // The property argument is only logged, never used to build the view. A null propertyType
        // throws a NullPointerException from the switch.
        switch (propertyType) {

            case TEXT:
            case NUMBER:
            case LIST:
            case MULTISELECTION:
            case DEVICE_ID:
            case COLOR:
            // All of these types, including UNKNOWN, get the same read-only text view, so no
            // property type ends without a view.
            case UNKNOWN:
                return TextValueView.create(context, propertyId, propertyType);
            case COMBO_BOX:
                logger.verbose("createPropertyView: COMBO BOX " + property);
                return ListValueView.create(context, propertyId, propertyType);
            case SWITCH:
                return SwitchPropertyView.create(context, propertyId, propertyType);
            case SEEK_BAR:
                return SliderView.create(context, propertyId, propertyType);
            default:
                // Reached only for a constant not listed above, such as one added to PropertyType
                // later. InternalError is an Error, so ordinary catch (Exception) blocks will not
                // catch it.
                throw new InternalError("Property type not supported");
        }
    }

    /**
     * Returns a correct BasePropertyView from DeviceDetailItems property data
     *
     * @param builder the DeviceDetailItem containing detail entry data
     * @param propertyType the type of this detail entry
     */
    public BasePropertyView createViewFor(DeviceDetailItem builder, PropertyType propertyType){

        // The item's position is used as the property id for the created view.
        return createView(builder.getPosition(), builder.getProperty(), propertyType);
    }

}
