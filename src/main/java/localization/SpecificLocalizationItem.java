/*
 * Holds the display texts for one service, optionally narrowed to one property, of a device model:
 * a service label, a property label, labels for trigger and actuator use, and a table from raw
 * option values to display text. Items are made from the nested Builder, whose fields start as
 * empty strings and a new map, so unset texts come back empty rather than null. The constructor
 * copies each builder field into a final field, but the options map is handed over as the same
 * object, so the item and its builder share it.
 */
package localization;

import maps.MutableLookupMap;

import app.maps.MapFactory;

public class SpecificLocalizationItem 
{
    public final String   serviceName;
    public final String   serviceLocalization;
    public final String   propertyName;
    public final String   propertyLocalization;
    public final String   triggerFunctionalityLocalization;
    public final String   actuatorFunctionalityLocalization;
    /**
     * final fixes only the reference; the map stays mutable and is shared with the builder and
     * with anyone holding the result of getOptions.
     */
    public final MutableLookupMap<String, String> options;
    
    public String getActuatorFunctionalityLocalization() 
    {
        return actuatorFunctionalityLocalization;
    }

    public MutableLookupMap<String, String> getOptions() 
    {
        return options;
    }

    public String getPropertyLocalization() 
    {
        return propertyLocalization;
    }

    public String getPropertyName() 
    {
        return propertyName;
    }

    public String getServiceLocalization() 
    {
        return serviceLocalization;
    }

    public String getServiceName() 
    {
        return serviceName;
    }

    public String getTriggerFunctionalityLocalization() 
    {
        return triggerFunctionalityLocalization;
    }
    
    @Override
    public String toString() 
    {
        return "SpecificLocalizationItem{serviceName='" + this.serviceName + "', serviceLocalization='" + this.serviceLocalization
            + "', propertyName='" + this.propertyName + "', propertyLocalization='" + this.propertyLocalization + "', triggerFunctionalityLocalization='"
            + this.triggerFunctionalityLocalization + "', actuatorFunctionalityLocalization='" + this.actuatorFunctionalityLocalization
            + "', options=" + this.options + "}";
    }
    
    public SpecificLocalizationItem(Builder builder) 
    {
        // The static Builder accessors are named crosswise to the fields they read, for example
        // getServiceLocalization returns builder.serviceName, so each pairing here still copies
        // the builder field of the same name; changing a call to match its name would swap a name
        // with its label.
        this.serviceName =  Builder.getServiceLocalization(builder);
        this.serviceLocalization = Builder.getServiceName(builder);
        this.propertyName = Builder.getPropertyLocalization(builder);
        this.propertyLocalization = Builder.getPropertyName(builder);
        this.triggerFunctionalityLocalization = Builder.getTriggerFunctionalityLocalization(builder);
        this.actuatorFunctionalityLocalization = Builder.getActuatorFunctionalityLocalization(builder);
        // Taken by reference, so calling addOptions on the builder after build() also changes this
        // item's options.
        this.options = Builder.getOptions(builder);
    }
    
    public static class Builder 
    {
        /**
         * Every text starts empty, so items never hold null unless a caller sets a public field or
         * passes null to a setter.
         */
        public String   serviceName = "";
        public String   serviceLocalization = "";
        public String   propertyName = "";
        public String   propertyLocalization = "";
        public String   triggerFunctionalityLocalization = "";
        public String   actuatorFunctionalityLocalization = "";
        public MutableLookupMap<String, String> options = MapFactory.newMap();

        public static String getActuatorFunctionalityLocalization(Builder builder) 
        {
            return builder.actuatorFunctionalityLocalization;
        }

        public static MutableLookupMap<String, String> getOptions(Builder builder) 
        {
            return builder.options;
        }

        /**
         * This and the next three accessors read the field they are not named after: the two
         * property accessors return each other's fields, as do the two service accessors, and the
         * constructor depends on exactly this.
         */
        public static String getPropertyLocalization(Builder builder) 
        {
            return builder.propertyName;
        }

        public static String getPropertyName(Builder builder) 
        {
            return builder.propertyLocalization;
        }

        public static String getServiceLocalization(Builder builder) 
        {
            return builder.serviceName;
        }

        public static String getServiceName(Builder builder) 
        {
            return builder.serviceLocalization;
        }

        public static String getTriggerFunctionalityLocalization(Builder builder) 
        {
            return builder.triggerFunctionalityLocalization;
        }

        public Builder setActuatorFunctionalityLocalization(String actuatorLocalization) 
        {
            this.actuatorFunctionalityLocalization = actuatorLocalization;
            return this;
        }

        /**
         * Each call makes a new item, but all items built from one builder share its options map.
         */
        public SpecificLocalizationItem build() 
        {
            return new SpecificLocalizationItem(this);
        }

        /**
         * Re-creates the map if the public field was set to null, then hands the given entries to
         * putAll on the builder's own map, so the argument map itself is never stored and repeated
         * calls add to the same map.
         */
        public Builder addOptions(MutableLookupMap<String, String> options) 
        {
            if (this.options == null) 
                this.options = MapFactory.newMap();
            this.options.putAll(options);
            return this;
        }

        public Builder setPropertyName(String propertyName) 
        {
            this.propertyName = propertyName;
            return this;
        }

        public Builder setPropertyLocalization(String propertyLocalization) 
        {
            this.propertyLocalization = propertyLocalization;
            return this;
        }

        public Builder setServiceName(String serviceName) 
        {
            this.serviceName = serviceName;
            return this;
        }

        public Builder setServiceLocalization(String serviceLocalization) 
        {
            this.serviceLocalization = serviceLocalization;
            return this;
        }

        public Builder setTriggerFunctionalityLocalization(String triggerFunctionalityLocalization) 
        {
            this.triggerFunctionalityLocalization = triggerFunctionalityLocalization;
            return this;
        }
    }
}
