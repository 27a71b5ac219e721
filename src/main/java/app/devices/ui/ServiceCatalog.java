/*
 * Holds one process-wide catalog of service definitions and answers lookups over it. Each
 * definition pairs a service name with a type, a property, an interface name, a label string and
 * an integer level. The static list is created and filled once, when the class loads.
 * registerServices builds each entry through ServiceDefinitionBuilder, whose build hands the
 * builder to the ServiceDefinition constructor. The find and has methods pass the list through
 * FunctionalList.filter with one of three predicates, which compare strings exactly with equals.
 * Many names occur more than once with a different property or interface, so which fields pick out
 * a single entry depends on the lookup used.
 */
package app.devices.ui;

import java.util.List;

import collections.CollectionFactory;
import sortablelist.FunctionalList;

public class ServiceCatalog {

    /**
     * Static field initializers and static blocks run in textual order, so this list already
     * exists when the static block below calls registerServices; moving the block above this line
     * would make registerServices dereference a null field.
     */
    public static FunctionalList<ServiceDefinition> services = CollectionFactory.newList();

    static {
        // Fills the catalog exactly once per class load, before any static method of this class
        // can be reached from outside.
        registerServices();
    }

    /**
     * Hands back the live static list itself, so anything a caller adds or removes changes what
     * every later lookup in this class sees.
     */
    public static FunctionalList<ServiceDefinition> getServices() {
        return services;
    }

    /**
     * Returns the first registered entry whose name and interface both equal the arguments, or
     * null when nothing matches, so callers must check for null. Example: ("DoorLockService",
     * "DoorLockService") matches both the State and the DoorState entries and yields the State
     * one, since it was added first. For a name with several properties, such as
     * "SystemMonitorService", each interface (CPULoad, CPUTemperature, MemoryLoad, RAMLoad)
     * differs, so this pair picks one entry.
     */
    public static ServiceDefinition findServiceByNameAndInterface(String serviceName, String interfaceName) {
        // A null serviceName or interfaceName matches nothing here, because the predicate calls
        // equals on the entry's own non-null fields and equals(null) is false.
        List<ServiceDefinition> foundServices = services.filter(service ->
                matchesNameAndInterface(serviceName, interfaceName, service));

        // Treats a null result and an empty result alike, turning both into a null return.
        if (foundServices != null && foundServices.size() > 0) {
            return foundServices.get(0);
        } else {
            return null;
        }
    }

    /**
     * Unlike the interface lookup, this hands back every match rather than the first, since one
     * name and property can still occur twice. Example: ("outlet2", "State") yields two entries,
     * and ("power0", "Voltage") yields one entry with level 5.
     */
    public static FunctionalList<ServiceDefinition> findServicesByNameAndProperty(String serviceName, String propertyName) {
        FunctionalList<ServiceDefinition> foundServices = services.filter(service ->
                matchesNameAndProperty(serviceName, propertyName, service)
        );

        return foundServices;
    }

    /**
     * Matches only on the type field, so it collects every entry sharing that type whatever its
     * name or property. Example: "PowerConsumptionService" collects 18 entries: three name-only
     * ones plus five powerN entries for each of ActivePower, PowerConsumption and Voltage.
     */
    public static List<ServiceDefinition> findServicesByType(String type) {
        return services.filter(service ->
                matchesType(type, service)
        );
    }

    /**
     * True when at least one catalog entry has exactly this type; a null type or an unknown one
     * gives false.
     */
    public static boolean hasServicesOfType(String type) {
        // This local list hides the static field of the same name inside this method; it holds
        // only the filtered entries.
        final List<ServiceDefinition> services = findServicesByType(type);

        if(services == null || services.isEmpty()) {
            return false;
        }
        return true;
    }

    /**
     * Appends every built-in definition to the shared list. Each call adds the whole set again
     * without checking for existing entries, and the static block already makes one call, so a
     * further call leaves every entry present twice. Every entry here calls both withType and
     * withInterface, so the constructor's fallback to the name never applies to them.
     */
    public static void registerServices() {
        // Registration order matters: findServiceByNameAndInterface returns the earliest match, so
        // an entry placed earlier wins over a later one with the same name and interface.
        services.add(new ServiceDefinition.ServiceDefinitionBuilder("AlarmService")
                .withType("AlarmService")
                .withProperty("AlarmStatus")
                .withInterface("AlarmService")
                .withLabels("On/Off")
                .withLevel(1)
                .build());

        services.add(new ServiceDefinition.ServiceDefinitionBuilder("alarm0")
                .withType("AlarmService")
                .withProperty("AlarmStatus")
                .withInterface("AlarmService")
                .withLabels("On/Off")
                .withLevel(1)
                .build());

        services.add(new ServiceDefinition.ServiceDefinitionBuilder("Alarm1")
                .withType("AlarmService")
                .withProperty("AlarmStatus")
                .withInterface("AlarmService")
                .withLabels("On/Off")
                .withLevel(1)
                .build());

        services.add(new ServiceDefinition.ServiceDefinitionBuilder("Alarm11")
                .withType("AlarmService")
                .withProperty("AlarmStatus")
                .withInterface("AlarmService")
                .withLabels("On/Off")
                .withLevel(1)
                .build());

        services.add(new ServiceDefinition.ServiceDefinitionBuilder("Alarm2")
                .withType("AlarmService")
                .withProperty("AlarmStatus")
                .withInterface("AlarmService")
                .withLabels("On/Off")
                .withLevel(1)
                .build());

        services.add(new ServiceDefinition.ServiceDefinitionBuilder("Alarm21")
                .withType("AlarmService")
                .withProperty("AlarmStatus")
                .withInterface("AlarmService")
                .withLabels("On/Off")
                .withLevel(1)
                .build());

        // Name, type and interface need not agree: here the interface is MotionService while name
        // and type are PirService, so a lookup by interface has to use "MotionService".
        services.add(new ServiceDefinition.ServiceDefinitionBuilder("PirService")
                .withType("PirService")
                .withProperty("State")
                .withInterface("MotionService")
                .withLabels("Off/motion")
                .withLevel(1)
                .build());

        services.add(new ServiceDefinition.ServiceDefinitionBuilder("pir0")
                .withType("PirService")
                .withProperty("State")
                .withInterface("MotionService")
                .withLabels("Off/motion")
                .withLevel(1)
                .build());

        // Each contact name serves as both name and type, while all four share the ContactService
        // interface. findServicesByType("reedContact") therefore finds only the reedContact entry,
        // not the ContactService one.
        for(String contact : new String[] {"ContactService", "externalContact", "reedContact", "reedContact0"}) {
            services.add(new ServiceDefinition.ServiceDefinitionBuilder(contact)
                    .withType(contact)
                    .withProperty("State")
                    .withInterface("ContactService")
                    .withLabels("Open/close")
                    .withLevel(1)
                    .build());
        }

        services.add(new ServiceDefinition.ServiceDefinitionBuilder("DoorLockService")
                .withType("DoorLockService")
                .withProperty("State")
                .withInterface("DoorLockService")
                .withLabels("Locked/unlocked")
                .withLevel(1)
                .build());

        // Same name, type and interface as the entry above but a different property. Only
        // findServicesByNameAndProperty tells the two apart; the name-and-interface lookup always
        // returns the State entry above.
        services.add(new ServiceDefinition.ServiceDefinitionBuilder("DoorLockService")
                .withType("DoorLockService")
                .withProperty("DoorState")
                .withInterface("DoorLockService")
                .withLabels("Locked/unlocked")
                .withLevel(1)
                .build());

        services.add(new ServiceDefinition.ServiceDefinitionBuilder("doorLock0")
                .withType("DoorLockService")
                .withProperty("State")
                .withInterface("DoorLockService")
                .withLabels("Locked/unlocked")
                .withLevel(1)
                .build());

        services.add(new ServiceDefinition.ServiceDefinitionBuilder("FloodService")
                .withType("FloodService")
                .withProperty("Detected")
                .withInterface("FloodService")
                .withLabels("Dry/Flood")
                .withLevel(1)
                .build());

        services.add(new ServiceDefinition.ServiceDefinitionBuilder("flood0")
                .withType("FloodService")
                .withProperty("Detected")
                .withInterface("FloodService")
                .withLabels("Dry/Flood")
                .withLevel(1)
                .build());

        services.add(new ServiceDefinition.ServiceDefinitionBuilder("GasService")
                .withType("GasService")
                .withProperty("Detected")
                .withInterface("GasService")
                .withLabels("Off/gas")
                .withLevel(1)
                .build());

        services.add(new ServiceDefinition.ServiceDefinitionBuilder("co0")
                .withType("GasService")
                .withProperty("Detected")
                .withInterface("GasService")
                .withLabels("Off/gas")
                .withLevel(1)
                .build());

        services.add(new ServiceDefinition.ServiceDefinitionBuilder("co2")
                .withType("GasService")
                .withProperty("Detected")
                .withInterface("GasService")
                .withLabels("Off/gas")
                .withLevel(1)
                .build());

        services.add(new ServiceDefinition.ServiceDefinitionBuilder("co22")
                .withType("GasService")
                .withProperty("Detected")
                .withInterface("GasService")
                .withLabels("Off/gas")
                .withLevel(1)
                .build());

        services.add(new ServiceDefinition.ServiceDefinitionBuilder("co3")
                .withType("GasService")
                .withProperty("Detected")
                .withInterface("GasService")
                .withLabels("Off/gas")
                .withLevel(1)
                .build());

        services.add(new ServiceDefinition.ServiceDefinitionBuilder("LightService")
                .withType("LightService")
                .withProperty("State")
                .withInterface("BasicService")
                .withLabels("On/off")
                .withLevel(1)
                .build());

        services.add(new ServiceDefinition.ServiceDefinitionBuilder("SmokeService")
                .withType("SmokeService")
                .withProperty("Detected")
                .withInterface("SmokeService")
                .withLabels("Off/smoke")
                .withLevel(1)
                .build());

        services.add(new ServiceDefinition.ServiceDefinitionBuilder("smoke0")
                .withType("SmokeService")
                .withProperty("Detected")
                .withInterface("SmokeService")
                .withLabels("Off/smoke")
                .withLevel(1)
                .build());

        services.add(new ServiceDefinition.ServiceDefinitionBuilder("OutletService")
                .withType("OutletService")
                .withProperty("State")
                .withInterface("OutletService")
                .withLabels("On/off")
                .withLevel(1)
                .build());

        services.add(new ServiceDefinition.ServiceDefinitionBuilder("OutletService1")
                .withType("OutletService")
                .withProperty("State")
                .withInterface("OutletService")
                .withLabels("On/off")
                .withLevel(1)
                .build());


        services.add(new ServiceDefinition.ServiceDefinitionBuilder("outlet0")
                .withType("OutletService")
                .withProperty("State")
                .withInterface("OutletService")
                .withLabels("On/off")
                .withLevel(1)
                .build());

        services.add(new ServiceDefinition.ServiceDefinitionBuilder("outlet1")
                .withType("OutletService")
                .withProperty("State")
                .withInterface("OutletService")
                .withLabels("On/off")
                .withLevel(1)
                .build());

        services.add(new ServiceDefinition.ServiceDefinitionBuilder("outlet2")
                .withType("OutletService")
                .withProperty("State")
                .withInterface("OutletService")
                .withLabels("On/off")
                .withLevel(1)
                .build());

        // Identical in every field to the outlet2 entry just above. The name-and-interface lookup
        // returns the earlier of the two, while type and name-and-property searches yield both.
        services.add(new ServiceDefinition.ServiceDefinitionBuilder("outlet2")
                .withType("OutletService")
                .withProperty("State")
                .withInterface("OutletService")
                .withLabels("On/off")
                .withLevel(1)
                .build());

        // From here on, entries carry unit strings such as "%", "W" or "°C" in the labels field,
        // where the entries above carry two-state text, and their levels rise from 2 upward.
        services.add(new ServiceDefinition.ServiceDefinitionBuilder("DimService")
                .withType("DimService")
                .withProperty("Level")
                .withInterface("DimmingService")
                .withLabels("%")
                .withLevel(2)
                .build());

       services.add(new ServiceDefinition.ServiceDefinitionBuilder("HumidityService")
                .withType("HumidityService")
                .withProperty("Value")
                .withInterface("HumidityService")
                .withLabels("%")
                .withLevel(2)
                .build());

        services.add(new ServiceDefinition.ServiceDefinitionBuilder("humidity0")
                .withType("HumidityService")
                .withProperty("Value")
                .withInterface("HumidityService")
                .withLabels("%")
                .withLevel(2)
                .build());

        // WeatherService is registered twice, with Humidity here and Temperature further down,
        // each under its own interface (WeatherHumidity, WeatherTemperature) and level (2 and 3).
        services.add(new ServiceDefinition.ServiceDefinitionBuilder("WeatherService")
                .withType("WeatherService")
                .withProperty("Humidity")
                .withInterface("WeatherHumidity")
                .withLabels("%")
                .withLevel(2)
                .build());

        services.add(new ServiceDefinition.ServiceDefinitionBuilder("PowerConsumptionService")
                .withType("PowerConsumptionService")
                .withProperty("ActivePower")
                .withInterface("ActivePower")
                .withLabels("W")
                .withLevel(2)
                .build());

        // Adds power0 to power4 for the ActivePower property. The same five names are registered
        // again below for PowerConsumption and Voltage, so each name has three entries, told apart
        // by property or interface.
        for(String powerConsumption : new String[] {"power0", "power1", "power2","power3", "power4"}) {
            services.add(new ServiceDefinition.ServiceDefinitionBuilder(powerConsumption)
                    .withType("PowerConsumptionService")
                    .withProperty("ActivePower")
                    .withInterface("ActivePower")
                    .withLabels("W")
                    .withLevel(2)
                    .build());
        }

        services.add(new ServiceDefinition.ServiceDefinitionBuilder("TemperatureService")
                .withType("TemperatureService")
                .withProperty("Value")
                .withInterface("TemperatureService")
                .withLabels("°C")
                .withLevel(2)
                .build());

        services.add(new ServiceDefinition.ServiceDefinitionBuilder("temperature0")
                .withType("TemperatureService")
                .withProperty("Value")
                .withInterface("TemperatureService")
                .withLabels("°C")
                .withLevel(2)
                .build());

        services.add(new ServiceDefinition.ServiceDefinitionBuilder("WeatherService")
                .withType("WeatherService")
                .withProperty("Temperature")
                .withInterface("WeatherTemperature")
                .withLabels("°C")
                .withLevel(3)
                .build());

        services.add(new ServiceDefinition.ServiceDefinitionBuilder("RollerShutterService")
                .withType("RollerShutterService")
                .withProperty("Level")
                .withInterface("RollerShutterService")
                .withLabels("%")
                .withLevel(3)
                .build());

        services.add(new ServiceDefinition.ServiceDefinitionBuilder("BatteryService")
                .withType("BatteryService")
                .withProperty("Level")
                .withInterface("BatteryService")
                .withLabels("%")
                .withLevel(4)
                .build());

        services.add(new ServiceDefinition.ServiceDefinitionBuilder("BatteryService1")
                .withType("BatteryService")
                .withProperty("Level")
                .withInterface("BatteryService")
                .withLabels("%")
                .withLevel(4)
                .build());

        services.add(new ServiceDefinition.ServiceDefinitionBuilder("battery0")
                .withType("BatteryService")
                .withProperty("Level")
                .withInterface("BatteryService")
                .withLabels("%")
                .withLevel(4)
                .build());

        services.add(new ServiceDefinition.ServiceDefinitionBuilder("TamperService")
                .withType("TamperService")
                .withProperty("Activated")
                .withInterface("TamperActivated")
                .withLabels("Off/active")
                .withLevel(4)
                .build());

        services.add(new ServiceDefinition.ServiceDefinitionBuilder("tamper0")
                .withType("TamperService")
                .withProperty("Activated")
                .withInterface("TamperActivated")
                .withLabels("Off/active")
                .withLevel(4)
                .build());

        services.add(new ServiceDefinition.ServiceDefinitionBuilder("LightColorTemperatureService")
                .withType("LightColorTemperatureService")
                .withProperty("Temperature")
                .withInterface("ColorTemperatureService")
                .withLabels("K")
                .withLevel(4)
                .build());

        // Second PowerConsumptionService entry: its property and interface are both
        // PowerConsumption, with label "kWh", unlike the ActivePower entry whose label is "W".
        services.add(new ServiceDefinition.ServiceDefinitionBuilder("PowerConsumptionService")
                .withType("PowerConsumptionService")
                .withProperty("PowerConsumption")
                .withInterface("PowerConsumption")
                .withLabels("kWh")
                .withLevel(4)
                .build());

        for(String powerConsumption : new String[] {"power0", "power1", "power2","power3", "power4"}) {
            services.add(new ServiceDefinition.ServiceDefinitionBuilder(powerConsumption)
                    .withType("PowerConsumptionService")
                    .withProperty("PowerConsumption")
                    .withInterface("PowerConsumption")
                    .withLabels("kWh")
                    .withLevel(4)
                    .build());
        }

        services.add(new ServiceDefinition.ServiceDefinitionBuilder("PowerConsumptionService")
                .withType("PowerConsumptionService")
                .withProperty("Voltage")
                .withInterface("Voltage")
                .withLabels("V")
                .withLevel(4)
                .build());

        // The five powerN Voltage entries are built with level 5, while the name-only
        // PowerConsumptionService Voltage entry just above is built with level 4.
        for(String powerConsumption : new String[] {"power0", "power1", "power2","power3", "power4"}) {
            services.add(new ServiceDefinition.ServiceDefinitionBuilder(powerConsumption)
                    .withType("PowerConsumptionService")
                    .withProperty("Voltage")
                    .withInterface("Voltage")
                    .withLabels("V")
                    .withLevel(5)
                    .build());
        }

        services.add(new ServiceDefinition.ServiceDefinitionBuilder("LightIntensityService")
                .withType("LightIntensityService")
                .withProperty("Intensity")
                .withInterface("LightIntensityService")
                .withLabels("lux")
                .withLevel(6)
                .build());

        services.add(new ServiceDefinition.ServiceDefinitionBuilder("lightIntensity0")
                .withType("LightIntensityService")
                .withProperty("Intensity")
                .withInterface("LightIntensityService")
                .withLabels("lux")
                .withLevel(6)
                .build());

        services.add(new ServiceDefinition.ServiceDefinitionBuilder("SimpleAlertService")
                .withType("SimpleAlertService")
                .withProperty("PropAlertStartStop")
                .withInterface("BasicService")
                .withLabels("On/off")
                .withLevel(6)
                .build());

        services.add(new ServiceDefinition.ServiceDefinitionBuilder("BinarySwitchService")
                .withType("BinarySwitchService")
                .withProperty("State")
                .withInterface("BasicService")
                .withLabels("On/off")
                .withLevel(6)
                .build());

        // Adds six binary switches sharing the BinarySwitchService type and the BasicService
        // interface. Together with the two sensors below and the name-only entry above,
        // findServicesByType("BinarySwitchService") yields nine entries.
        for(String binarySwitch : new String[] {"binary0", "binary1", "binary2", "binary3", "binary5", "binary6"}) {
            services.add(new ServiceDefinition.ServiceDefinitionBuilder(binarySwitch)
                    .withType("BinarySwitchService")
                    .withProperty("State")
                    .withInterface("BasicService")
                    .withLabels("On/off")
                    .withLevel(6)
                    .build());
        }

        for(String binarySwitch : new String[] {"binarySensor1", "binarySensor2" }) {
            services.add(new ServiceDefinition.ServiceDefinitionBuilder(binarySwitch)
                    .withType("BinarySwitchService")
                    .withProperty("State")
                    .withInterface("BasicService")
                    .withLabels("On/off")
                    .withLevel(6)
                    .build());
        }


        // The four SystemMonitorService entries share one name and type and differ in property and
        // interface, each using the property name as its interface. They all have an empty label
        // string.
        services.add(new ServiceDefinition.ServiceDefinitionBuilder("SystemMonitorService")
                .withType("SystemMonitorService")
                .withProperty("CPULoad")
                .withInterface("CPULoad")
                .withLabels("")
                .withLevel(6)
                .build());

        services.add(new ServiceDefinition.ServiceDefinitionBuilder("SystemMonitorService")
                .withType("SystemMonitorService")
                .withProperty("CPUTemperature")
                .withInterface("CPUTemperature")
                .withLabels("")
                .withLevel(6)
                .build());

        services.add(new ServiceDefinition.ServiceDefinitionBuilder("SystemMonitorService")
                .withType("SystemMonitorService")
                .withProperty("MemoryLoad")
                .withInterface("MemoryLoad")
                .withLabels("")
                .withLevel(6)
                .build());

        services.add(new ServiceDefinition.ServiceDefinitionBuilder("SystemMonitorService")
                .withType("SystemMonitorService")
                .withProperty("RAMLoad")
                .withInterface("RAMLoad")
                .withLabels("")
                .withLevel(6)
                .build());

        services.add(new ServiceDefinition.ServiceDefinitionBuilder("EurotronicsSpiritDiagnoseService")
                .withType("EurotronicsSpiritDiagnoseService")
                .withProperty("ValveOpenPosition")
                .withInterface("ValveOpenPosition")
                .withLabels("")
                .withLevel(6)
                .build());

        services.add(new ServiceDefinition.ServiceDefinitionBuilder("ThermostatService")
                .withType("ThermostatService")
                .withProperty("CurrentValue")
                .withInterface("CurrentValue")
                .withLabels("")
                .withLevel(6)
                .build());

        // The property CurrentValue also appears on ThermostatService, so a name-and-property
        // search needs the name to tell the two apart.
        services.add(new ServiceDefinition.ServiceDefinitionBuilder("ThermostatSetpointService")
                .withType("ThermostatSetpointService")
                .withProperty("CurrentValue")
                .withInterface("ThermostatSetpoint")
                .withLabels("°C")
                .withLevel(6)
                .build());

        services.add(new ServiceDefinition.ServiceDefinitionBuilder("thermostatSetpoint0")
                .withType("ThermostatSetpointService")
                .withProperty("CurrentValue")
                .withInterface("ThermostatSetpoint")
                .withLabels("°C")
                .withLevel(6)
                .build());

        services.add(new ServiceDefinition.ServiceDefinitionBuilder("WindService")
                .withType("WindService")
                .withProperty("Speed")
                .withInterface("WindService")
                .withLabels("m/s")
                .withLevel(6)
                .build());

        // No withLevel call here, so this entry keeps the int default of 0. Its property is the
        // empty string, so findServicesByNameAndProperty("GatewayStatus", "") matches it.
        services.add(new ServiceDefinition.ServiceDefinitionBuilder("GatewayStatus")
                .withType("GatewayStatus")
                .withProperty("")
                .withInterface("GatewayStatus")
                .withLabels("Online/offline")
                .build());

    }

    /**
     * Calls equals on the entry's fields, so an entry with a null name or interface would throw
     * here. Entries built with no withInterface fall back to the name, which avoids a null
     * interface unless the name itself is null.
     */
    public static boolean matchesNameAndInterface(String serviceName, String interfaceName, ServiceDefinition service) {
        return service.getServiceName().equals(serviceName) && service.getInterfaceName().equals(interfaceName);
    }

    /**
     * The property has no fallback in the constructor, so an entry built without withProperty has
     * a null property and would throw here when its name matches. Every entry registered in this
     * class sets a property.
     */
    public static boolean matchesNameAndProperty(String serviceName, String propertyName, ServiceDefinition service) {
        return service.getServiceName().equals(serviceName) && service.getPropertyName().equals(propertyName);
    }

    /**
     * Exact, case-sensitive comparison: "pirservice" does not match the "PirService" type.
     */
    public static boolean matchesType(String type, ServiceDefinition service) {
        return service.getType().equals(type);
    }

    /**
     * Immutable only by convention: all fields are public and non-final, and the find methods
     * return these same shared objects, so a change made through one lookup is visible to every
     * later one.
     */
    public static class ServiceDefinition {
        public String interfaceName;
        public String propertyName;
        public String serviceName;
        public String serviceType;
        public String labels;
        /**
         * Set only through withLevel; an entry built without it gets 0.
         */
        public int level;

        public String getLabels() {
            return labels;
        }

        public int getLevel() {
            return level;
        }

        public String getServiceName() {
            return serviceName;
        }

        public String getType() {
            return serviceType;
        }

        public String getPropertyName() {
            return propertyName;
        }

        public String getInterfaceName() {
            return interfaceName;
        }

        // Type and interface fall back to the service name when not set
        public ServiceDefinition(ServiceDefinitionBuilder builder) {
            // Example of the fallback: new ServiceDefinitionBuilder("X").withProperty("P").build()
            // gives type "X" and interface "X", while the property stays "P" and the labels stay
            // null.
            this.serviceName = ServiceDefinitionBuilder.nameOf(builder);
            // The fallback tests only for null, so an empty type string set through withType is
            // kept as an empty type rather than replaced by the name.
            this.serviceType = ServiceDefinitionBuilder.typeOf(builder) != null ? ServiceDefinitionBuilder.typeOf(builder) : ServiceDefinitionBuilder.nameOf(builder);
            this.propertyName = ServiceDefinitionBuilder.propertyOf(builder);
            this.interfaceName = ServiceDefinitionBuilder.interfaceOf(builder) != null ? ServiceDefinitionBuilder.interfaceOf(builder) : ServiceDefinitionBuilder.nameOf(builder);
            this.labels = ServiceDefinitionBuilder.labelsOf(builder);
            this.level = ServiceDefinitionBuilder.levelOf(builder);
        }

        /**
         * Collects the fields through chained with… calls, each of which returns this builder, and
         * build() turns them into a definition. build can be called more than once and each call
         * yields a new ServiceDefinition from the builder's current values.
         */
        public static class ServiceDefinitionBuilder {
            /**
             * The only final field and the only one set in the constructor; it also supplies the
             * fallback for type and interface.
             */
            public final String name;
            public String property;
            public String interfaceName;
            public String labels;
            public int level;
            /**
             * Left null unless withType is called, which is the case the ServiceDefinition
             * constructor replaces with the name.
             */
            public String type;

            public ServiceDefinitionBuilder(String name) {
                this.name = name;
            }

            /**
             * Each setter overwrites its field, so calling it twice keeps only the last value.
             */
            public ServiceDefinitionBuilder withInterface(String interfaceName) {
                this.interfaceName = interfaceName;
                return this;
            }

            public ServiceDefinitionBuilder withProperty(String property) {
                this.property = property;
                return this;
            }

            public ServiceDefinitionBuilder withLevel(int level) {
                this.level = level;
                return this;
            }

            public ServiceDefinitionBuilder withType(String type) {
                this.type = type;
                return this;
            }

            public ServiceDefinitionBuilder withLabels(String labels) {
                this.labels = labels;
                return this;
            }

            /**
             * Reads the builder through the static accessors below when constructing, so values
             * set after this call do not reach a definition already built.
             */
            public ServiceDefinition build() {
                return new ServiceDefinition(this);
            }

            /**
             * The static accessors below return the raw builder fields, nulls included; the
             * fallback to the name is applied by the ServiceDefinition constructor, not here.
             */
            public static String interfaceOf(ServiceDefinitionBuilder serviceDefinitionBuilder) {
                return serviceDefinitionBuilder.interfaceName;
            }

            public static String propertyOf(ServiceDefinitionBuilder serviceDefinitionBuilder) {
                return serviceDefinitionBuilder.property;
            }

            public static String nameOf(ServiceDefinitionBuilder builder) {
                return builder.name;
            }

            /**
             * Returns the primitive level, 0 when withLevel was never called.
             */
            public static int levelOf(ServiceDefinitionBuilder builder) {
                return builder.level;
            }


            public static String typeOf(ServiceDefinitionBuilder builder) {
                return builder.type;
            }

            public static String labelsOf(ServiceDefinitionBuilder builder) {
                return builder.labels;
            }
        }

    }
}
