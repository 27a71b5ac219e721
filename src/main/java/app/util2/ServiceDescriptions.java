/*
 * Turns device service names and characteristic keys into readable, localized labels and "name is
 * value" sentences for the UI. Four static tables back the label lookups, and the static
 * initializer fills them once from application string resources: a stem-to-label map, an
 * exact-name override map, and two lists of service/characteristic label triples. Several lookups
 * first ask LocalizationRegistry for a screen-specific string and fall back to these tables. They
 * then append the number found in the service name, so "outlet2" becomes the outlet label followed
 * by " 2". describeValue chains these helpers with the device's property data into one sentence,
 * and appendIndex records its latest result in the shared lastUnit field.
 */
package app.util2;

import app.json.PrimitiveValue;

import app.json.ServiceValue;

import app.model2.DeviceProperty;
import app.model2.Service2;

import com.telnovel.smarthome.presentation.SmartHomeApplication;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.type.ControllerPresetBaseService;

import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import app.gateway.model.ScreenType;
import app.model2.ObloDevice;
import app.res.StringIds;
import app.ui.property.PropertyType;
import localization.LocalizationRegistry;
import app.maps.MapFactory;
import maps.MutableLookupMap;

/**
 * All members are static, so the four tables and lastUnit are shared by every caller in the
 * process. No method here keeps per-call state apart from what it writes into lastUnit.
 */
public class ServiceDescriptions {

    /**
     * Overwritten by every appendIndex call with the label that call returns, so it holds the
     * label most recently resolved through prefixLabel or label. The initial "Unknown" survives
     * only until the first such call. presetLabels hits and unmatched names leave it untouched.
     */
    public static String lastUnit = "Unknown";

    /**
     * Maps a service-name stem to its display label. prefixLabel and label look it up after
     * trailing digits are removed from the service name, or after cutting indexed co2 names to
     * their first three characters. One key such as "outlet" therefore serves "outlet0", "outlet1"
     * and so on, and keys ending in "_Endpoint_" serve names like "PirService_Endpoint_2".
     */
    public static MutableLookupMap<String, String> prefixLabels = MapFactory.newMap();

    /**
     * Exact full-name overrides, consulted before prefixLabels by prefixLabel and label. A hit is
     * returned as stored, with no number appended and no write to lastUnit.
     */
    public static MutableLookupMap<String, String> presetLabels = MapFactory.newMap();

    /**
     * Ordered (service, characteristic, label) triples searched linearly by entryLabelWithIndex
     * and labelFromEntries. Both fields are compared with String.equals, so matching is exact and
     * case-sensitive, and the first matching triple wins. Numbered names must each be listed
     * because no digits are stripped for this lookup.
     */
    public static List<LabelEntry> entries = new ArrayList<>();

    /**
     * Same triple format as entries, but searched only by labelFromFallback, which describeValue
     * uses for the name part of its sentence. A pair can appear in both lists with different
     * labels, for example thermostatFanMode0/FanMode or RollerShutterService/SlateAngle.
     */
    public static List<LabelEntry> fallbackEntries = new ArrayList<>();

    static {
        // Runs once when the class is initialized, before any method here can be reached. Every
        // init call reads strings through the application context, so that context must be
        // obtainable the first time the class is touched. The text is captured at that moment and
        // is not re-read by later lookups.
        initPrefixLabels();
        // Each init method writes only its own table, so the order of these four calls does not
        // change the result; all that matters is that they finish before the first lookup.
        initPresetLabels();
        initEntries();
        initFallbackEntries();
    }

    /**
     * Builds "<name> <connector> <value>[ <unit>]" for one characteristic of one service on the
     * device. The unit comes from the service's "Unit" property when present, otherwise from
     * ServiceUnits, and the value text depends on the property's type. The name comes from
     * labelFromFallback, or from prefixLabel plus the translated characteristic when that is
     * empty. If the device has no service with this name, unit and value stay empty and only the
     * name is derived, from the raw service name.
     */
    public static String describeValue(ObloDevice obloDevice, String serviceName, String characteristic, ServiceValue serviceValue) {
        // Starts as the raw name and may later be replaced by a preset's own name or the localized
        // "Preset" word. The unit and value lookups below must see the original name, which is why
        // that replacement comes after them.
        String serviceType = serviceName;
        // Exact-key lookup in the device's service map. A null result skips all unit and value
        // work, leaving both as "".
        Service2 serviceForServiceName = obloDevice.getServices().get(serviceName);
        String unit = "";
        String stateValue = "";
        if(serviceForServiceName != null) {
            // The "Unit" property stores the chosen unit as an index into its options. For
            // example, value 1 with options ["W", "kW"] yields "kW". The index must lie within the
            // options list. Without a "Unit" property the unit is asked of ServiceUnits with the
            // device id, the still-raw service name and the characteristic.
            if (serviceForServiceName.getPropertyMap().containsKey("Unit")) {
                DeviceProperty deviceProperty = serviceForServiceName.getPropertyMap().get("Unit");
                int index = deviceProperty.getValue().asInt();
                unit = deviceProperty.getOptions().get(index).asString();
            } else
                unit = ServiceUnits.getUnit(obloDevice.getDeviceId(), serviceType, characteristic, false);

            // UNKNOWN stays when the characteristic has no property, which sends control to the
            // default branch and produces the not-available string.
            PropertyType propType = PropertyType.UNKNOWN;
            DeviceProperty selected = serviceForServiceName.getPropertyMap().get(characteristic);
            if (selected != null) {
                // getType() is used as an ordinal into PropertyType.values(), so the stored type
                // must lie between 0 and values().length - 1; otherwise indexing throws
                // ArrayIndexOutOfBoundsException.
                propType = PropertyType.values()[selected.getType()];
            }
            // Chooses how the value text is produced. Switch properties go through
            // ValueTranslator, combo boxes map their selected option index to a localized option
            // name, and every other type shows the raw value string.
            switch (propType) {
                case SWITCH:
                    // selected is non-null here, because propType only leaves UNKNOWN when a
                    // property was found.
                    stateValue = ValueTranslator.translateSwitchValue(obloDevice.getDeviceId(), serviceType, characteristic, selected.getValue().asString());
                    break;
                case COMBO_BOX:
                    // A combo-box value is an index into its options. Negative or too-large
                    // indexes are rejected here and give an empty value text instead of throwing.
                    int index = selected.getValue().asInt();
                    if (index >= 0 && index < selected.getOptions().size()) {
                        // A device-specific option localization for the actuator screen wins, and
                        // it is fetched a second time to be used. Only an empty result falls back
                        // to Labels.translate of the raw option. An empty translation becomes the
                        // not-available string, so this path never ends with a blank value.
                        if (!LocalizationRegistry.getOptionLocalization(obloDevice.getDeviceId(), serviceType, characteristic, selected.getOptions().get(index).asString(), ScreenType.ACTUATOR).isEmpty()) {
                            stateValue = LocalizationRegistry.getOptionLocalization(obloDevice.getDeviceId(), serviceType, characteristic, selected.getOptions().get(index).asString(), ScreenType.ACTUATOR);
                        } else {
                            stateValue = Labels.translate(selected.getOptions().get(index).asString());
                            if (stateValue.isEmpty())
                                stateValue = SmartHomeApplication.getAppContext().getString(StringIds.valueNotAvailable);
                        }

                    } else {
                        stateValue = "";
                    }
                    break;
                default:
                    // A property whose value is null is treated like a missing property and shows
                    // the not-available string.
                    if (selected != null && selected.getValue() != null) {
                        stateValue = selected.getValue().asString();
                    } else {
                        stateValue = SmartHomeApplication.getAppContext().getString(StringIds.valueNotAvailable);
                    }
            }
            // For preset services the sentence names the preset itself. A name containing
            // "PtzPresetService" takes the "Name" property, and a service whose type equals the
            // controller preset type takes "SceneName". Both properties are read without null
            // checks, so such services must carry them.
            if (serviceName.contains("PtzPresetService")) {
                serviceType = serviceForServiceName.getPropertyMap().get("Name").getValue().asString();
            } else if (serviceForServiceName.getType().equals(ControllerPresetBaseService.TYPE)) {
                serviceType = serviceForServiceName.getPropertyMap().get("SceneName").getValue().asString();
            }
        }
        // A service type that is exactly "Preset", whether raw or taken from a Name/SceneName
        // property above, is shown as the localized preset word.
        if (serviceType.equals("Preset")) {
            serviceType = SmartHomeApplication.getAppContext().getResources().getString(StringIds.preset);
        }
        // The fallback label wins when non-empty; the device id is passed as labelFromFallback's
        // int gatewayType argument, and noNumber=true lets it append digits found in serviceType.
        // Otherwise prefixLabel output is joined to the lowercased translated characteristic.
        // Example: "battery3"/"Level" with no localization and no fallback triple becomes the
        // battery label + " 3" + " " + the lowercased translation of "Level", and lastUnit is
        // updated on the way.
        String serviceNameDisplay = ServiceDescriptions.labelFromFallback(serviceType, characteristic, true, obloDevice.getDeviceId()).isEmpty() ?
                ((ServiceDescriptions.prefixLabel(serviceType) + " " + Labels.translate(characteristic).toLowerCase())) : ServiceDescriptions.labelFromFallback(serviceType, characteristic, true, obloDevice.getDeviceId());

        return (serviceNameDisplay + " " + SmartHomeApplication.getAppContext().getResources().getString(StringIds.valueConnector) + " " + '\u200E' + stateValue.toLowerCase() + (!unit.isEmpty() ? " " + unit : ""));
    }

    /**
     * Returns the label of the first triple in entries matching serviceName and characteristic
     * exactly, with no localization step, or "" when none matches. With noShowZero true, a space
     * plus the first number in serviceName is appended, and the space is added even when the
     * number is 0. So "outlet2"/"State" gives the outlet-state label + " 2", while
     * "BasicService"/"State" gives that label + " ". With false the label is returned bare.
     */
    public static String entryLabelWithIndex(String serviceName, String characteristic, boolean noShowZero) {
        // Delimiter \D+ makes each run of non-digits a separator, and leading separators are
        // skipped, so the first token is the first run of digits. "ThermostatService_Endpoint_2"
        // gives 2, "co21" gives 21 and "a1b22" gives 1. With no digits, or a digit run too large
        // for an int, hasNextInt is false and the index is 0.
        Scanner scanner = new Scanner(serviceName);
        int index;
        if (scanner.useDelimiter("\\D+").hasNextInt())
            index = scanner.useDelimiter("\\D+").nextInt();
        else
            index = 0;
        // Insertion order decides between duplicate pairs, because the scan returns on the first
        // match.
        for (LabelEntry entry : entries) {
            if (entry.service().equals(serviceName) && entry.characteristic().equals(characteristic)) {
                return (entry.label() + (noShowZero ? " " + (index == 0 ? "" : index) : ""));
            }
        }
        // "" is the not-found signal that callers test with isEmpty, as describeValue does for
        // labelFromFallback.
        return "";
    }

    /**
     * Same matching rules as entryLabelWithIndex, but a non-empty trigger-screen localization from
     * LocalizationRegistry is returned first. That localized string gets no number suffix. The
     * number is derived with the same Scanner rule before either branch runs.
     */
    public static String labelFromEntries(String serviceName, String characteristic, boolean noNumber, int gatewayType) {
        Scanner scanner = new Scanner(serviceName);
        int index;
        if (scanner.useDelimiter("\\D+").hasNextInt())
            index = scanner.useDelimiter("\\D+").nextInt();
        else
            index = 0;
        // With noNumber true, "smoke3" gives " 3", while "smoke0" and "SmokeService" give a lone "
        // ". With noNumber false the suffix is "".
        String stringIndex = noNumber ? " " + (index == 0 ? "" : index) : "";
        // The localization is fetched twice on a hit: once to test for emptiness and once for the
        // returned text.
        if (!LocalizationRegistry.getTriggerLocalization(gatewayType, serviceName, characteristic).isEmpty())
            return LocalizationRegistry.getTriggerLocalization(gatewayType, serviceName, characteristic);
        for (LabelEntry entry : entries) {
            if (entry.service().equals(serviceName) && entry.characteristic().equals(characteristic)) {
                return (entry.label() + stringIndex);
            }
        }
        return "";
    }

    /**
     * Actuator-screen counterpart of labelFromEntries, searching fallbackEntries. The suffix is
     * added only when noNumber is true and the number is non-zero, so no trailing space appears,
     * and it is appended to a localized string as well. Example: "outlet1"/"State" without
     * localization gives the outlet-state label + " 1", and "outlet0"/"State" gives the label
     * alone.
     */
    public static String labelFromFallback(String serviceName, String characteristic, boolean noNumber, int gatewayType) {
        String stringIndex = "";
        Scanner scanner = new Scanner(serviceName);
        int index;
        if (scanner.useDelimiter("\\D+").hasNextInt())
            index = scanner.useDelimiter("\\D+").nextInt();
        else
            index = 0;
        if (noNumber && index != 0)
            stringIndex = " " + index;
        // The actuator localization for this gateway type, service and characteristic outranks
        // fallbackEntries; it is fetched twice on a hit.
        if (!LocalizationRegistry.getActuatorLocalization(gatewayType, serviceName, characteristic).isEmpty())
            return LocalizationRegistry.getActuatorLocalization(gatewayType, serviceName, characteristic) + stringIndex;
        for (LabelEntry entry : fallbackEntries) {
            if (entry.service().equals(serviceName) && entry.characteristic().equals(characteristic)) {
                return (entry.label() + stringIndex);
            }
        }

        return "";
    }

    /**
     * Replaces two alias labels with their target strings by comparing against freshly read
     * resource text, so label must be already-resolved text, not a key. Only when neither alias
     * matches do service names starting with "power" go to powerLabel. That method returns the
     * service name itself for anything other than power0 to power4, so "powerLimit" comes back as
     * "powerLimit", not as label. Both arguments must be non-null.
     */
    public static String adjustLabel(String label, String serviceName) {
        if (label.equals(SmartHomeApplication.getAppContext().getString(StringIds.powerAlias)))
            return SmartHomeApplication.getAppContext().getString(StringIds.power);
        if (label.equals(SmartHomeApplication.getAppContext().getString(StringIds.labelAlias)))
            return SmartHomeApplication.getAppContext().getString(StringIds.labelAliasTarget);
        return serviceName.startsWith("power") ? powerLabel(serviceName) : label;
    }

    /**
     * Resolves presetLabels by exact name, then prefixLabels by the name with its trailing digits
     * removed, appending the removed number via appendIndex. With no match the raw service name is
     * returned unchanged, untranslated and without touching lastUnit. Unlike label, it asks no
     * LocalizationRegistry and has no co2 special case.
     */
    public static String prefixLabel(String serviceName) {
        if (presetLabels.containsKey(serviceName))
            return presetLabels.get(serviceName);
        // strip trailing digits to find the prefix
        String prefix = serviceName;
        // Walks back over trailing digits, shortening prefix at each digit: "outlet12" goes to
        // "outlet1", then "outlet", and the loop stops at 't'. Index 0 is never examined, so an
        // all-digit name like "42" ends with prefix "4".
        for (int i = serviceName.length() - 1; i > 0; i--) {
            if (!Character.isDigit(serviceName.charAt(i)))
                break;
            prefix = serviceName.substring(0, i);
        }
        // On a hit, the full name rather than the stem goes to appendIndex so the digits can be
        // extracted again. For example "S3" strips to "S" and returns the PTZ preset label + " 3".
        return prefixLabels.containsKey(prefix) ?
                ServiceDescriptions.appendIndex(serviceName, prefixLabels.get(prefix)) :
                serviceName;
    }

    /**
     * Full resolver for a service name. It tries presetLabels first, then LocalizationRegistry's
     * service localization for the gateway type and screen (using the full name), then
     * prefixLabels on the stem via appendIndex, and finally Labels.translate of the stem. A
     * presetLabels hit returns before localization is asked.
     */
    public static String label(String serviceName, int gatewayType, ScreenType screenType) {

        if (presetLabels.containsKey(serviceName))
            return presetLabels.get(serviceName);
        String prefix = serviceName;
        // For names containing "co2" and longer than three characters, the stem becomes the first
        // three characters, but only if the fourth character is a digit. "co21" thus keeps stem
        // "co2" instead of being reduced to "co" by trailing-digit stripping, while "co2x" keeps
        // its full name as stem.
        if (hasIndexedCo2Name(serviceName)) {
            for (int i = 3; i < serviceName.length(); i++) {
                if (!Character.isDigit(serviceName.charAt(i)))
                    break;
                prefix = serviceName.substring(0, 3);
            }
        } else {
            // Same trailing-digit stripping as prefixLabel; the first character is never removed.
            for (int i = serviceName.length() - 1; i > 0; i--) {
                if (!Character.isDigit(serviceName.charAt(i)))
                    break;
                prefix = serviceName.substring(0, i);
            }
        }
        // The localized string is fetched twice on a hit and returned without any number suffix;
        // the stem computed above is then unused.
        if(!LocalizationRegistry.getServiceLocalization(gatewayType, serviceName, screenType).isEmpty())
            return LocalizationRegistry.getServiceLocalization(gatewayType, serviceName, screenType);

        // The order is inverted compared with prefixLabel: a stem absent from prefixLabels goes
        // through Labels.translate, with no number appended and no write to lastUnit. A known stem
        // goes to appendIndex with the full name, so "co21" yields the gas-sensor label + " 1".
        return !prefixLabels.containsKey(prefix) ?
                Labels.translate(prefix) :
                ServiceDescriptions.appendIndex(serviceName, prefixLabels.get(prefix));
    }

    /**
     * Returns a new list with the same length and order as values. Each element with a non-empty
     * trigger-screen option localization becomes a PrimitiveValue holding that text, and every
     * other element is the original object. The input list is not modified, and an empty input
     * gives an empty result. The localization is fetched twice per replaced value.
     */
    public static List<ServiceValue> resolveTriggers(int gatewayType, String serviceType, String characteristic, List<ServiceValue> values) {
        List<ServiceValue> result = new ArrayList<>();
        for (ServiceValue val: values) {
            if(!LocalizationRegistry.getOptionLocalization(gatewayType, serviceType, characteristic, val.asString(), ScreenType.TRIGGER).isEmpty()) {
                val = new PrimitiveValue(LocalizationRegistry.getOptionLocalization(gatewayType, serviceType, characteristic, val.asString(), ScreenType.TRIGGER));
                result.add(val);
                continue;
            }
            result.add(val);
        }
        return result;
    }

    /**
     * True when "co2" occurs anywhere in the name (case-sensitive) and the name is longer than
     * three characters. "co21" gives true, while "co2" and "co3" give false, so the bare "co2"
     * name follows the trailing-digit path in label and appendIndex.
     */
    public static boolean hasIndexedCo2Name(String serviceName) {
        return (serviceName.contains("co2") && serviceName.length() > 3);
    }

    /**
     * Maps exactly "power0" through "power4" to their resource strings, with "power0" using the
     * plain power string, and returns any other name unchanged. serviceName must not be null,
     * because a switch on a null String throws NullPointerException. Within this class only
     * adjustLabel calls it.
     */
    public static String powerLabel(String serviceName) {
        String result = serviceName;
        switch (serviceName) {
            case "power0":
                result = SmartHomeApplication.getAppContext().getString(StringIds.power);
                break;
            case "power1":
                result = SmartHomeApplication.getAppContext().getString(StringIds.power1);
                break;
            case "power2":
                result = SmartHomeApplication.getAppContext().getString(StringIds.power2);
                break;
            case "power3":
                result = SmartHomeApplication.getAppContext().getString(StringIds.power3);
                break;
            case "power4":
                result = SmartHomeApplication.getAppContext().getString(StringIds.power4);
                break;
        }
        return result;
    }

    /**
     * Extracts the service's number, appends it to label, and stores the result in lastUnit as
     * well as returning it. A zero number leaves a trailing space ("power0" gives label + " "),
     * and leading zeros are kept ("outlet01" gives label + " 01"). No digits returns label
     * unchanged. A digit run too long for an int makes Integer.valueOf throw
     * NumberFormatException.
     */
    public static String appendIndex(String name, String label) {
        int i;
        String prefix = "";
        // Indexed co2 names read digits forward from the fourth character until the first
        // non-digit: "co215" gives "15" and "co21a" gives "1". Any trailing digits after that
        // point are not read.
        if (hasIndexedCo2Name(name)) {
            for (i = 3; i < name.length(); i++) {
                if (!Character.isDigit(name.charAt(i)))
                    break;
                prefix = prefix + name.charAt(i);
            }
        } else {
            // Other names read trailing digits backward, prepending each one so that the order is
            // kept: "outlet12" collects '2', then "12". As in the stripping loops, index 0 is
            // never read.
            for (i = name.length() - 1; i > 0; i--) {
                if (!Character.isDigit(name.charAt(i)))
                    break;
                prefix = name.charAt(i) + prefix;
            }
        }
        // The numeric value only decides whether the digits are shown; the original digit text,
        // leading zeros included, is what gets appended.
        if (!prefix.isEmpty()) {
            lastUnit = label + " " + ((Integer.valueOf(prefix) != 0) ? prefix : "");
            return lastUnit;
        }
        // Without digits the label is returned as given, but lastUnit is still overwritten with
        // it.
        lastUnit = label;
        return label;
    }

    /**
     * Fills prefixLabels with stem-to-label pairs. Keys are compared case-sensitively, which is
     * why spellings such as "alarm", "Alarm" and "AlarmService" each need their own entry. Many
     * stems share one label; for example, several configuration services all map to the
     * configuration string. Lower-camel keys such as "association" serve numbered names like
     * "association1". Upper-camel service names without trailing digits strip to themselves and
     * match whole.
     */
    public static void initPrefixLabels() {
        prefixLabels.put("association", SmartHomeApplication.getAppContext().getResources().getString(StringIds.association));
        prefixLabels.put("multiAssociation", SmartHomeApplication.getAppContext().getResources().getString(StringIds.multiAssociation));
        prefixLabels.put("outlet", SmartHomeApplication.getAppContext().getResources().getString(StringIds.outlet));
        prefixLabels.put("binary", SmartHomeApplication.getAppContext().getResources().getString(StringIds.binarySwitch));
        prefixLabels.put("wakeup", SmartHomeApplication.getAppContext().getResources().getString(StringIds.wakeUp));
        prefixLabels.put("sensor", SmartHomeApplication.getAppContext().getResources().getString(StringIds.sensor));
        prefixLabels.put("multilevel", SmartHomeApplication.getAppContext().getResources().getString(StringIds.multilevelSwitch));
        prefixLabels.put("security", SmartHomeApplication.getAppContext().getResources().getString(StringIds.motionSensor));
        prefixLabels.put("battery", SmartHomeApplication.getAppContext().getResources().getString(StringIds.battery));
        prefixLabels.put("water", SmartHomeApplication.getAppContext().getResources().getString(StringIds.floodSensor));
        prefixLabels.put("color", SmartHomeApplication.getAppContext().getResources().getString(StringIds.color));
        prefixLabels.put("temperature", SmartHomeApplication.getAppContext().getResources().getString(StringIds.temperature));
        prefixLabels.put("humidity", SmartHomeApplication.getAppContext().getResources().getString(StringIds.humidity));
        prefixLabels.put("lightIntensity", SmartHomeApplication.getAppContext().getResources().getString(StringIds.lightIntensity));
        prefixLabels.put("basic", SmartHomeApplication.getAppContext().getResources().getString(StringIds.basic));
        prefixLabels.put("light", SmartHomeApplication.getAppContext().getResources().getString(StringIds.light));
        prefixLabels.put("power", SmartHomeApplication.getAppContext().getResources().getString(StringIds.power));
        // "co2" is reached through label's co2 rule ("co21" keeps stem "co2"), while "co" is
        // reached by trailing-digit stripping ("co3", and also "co21" in prefixLabel, both reduce
        // to "co"). Both map to the gas-sensor label, so either path gives the same text.
        prefixLabels.put("co2", SmartHomeApplication.getAppContext().getResources().getString(StringIds.gasSensor));
        prefixLabels.put("co", SmartHomeApplication.getAppContext().getResources().getString(StringIds.gasSensor));

        prefixLabels.put("heat", SmartHomeApplication.getAppContext().getResources().getString(StringIds.heat));
        // Numbered heat services such as "HeatService2" strip to "HeatService" and get the heat
        // label + " 2".
        prefixLabels.put("HeatService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.heat));
        prefixLabels.put("HeatService1", SmartHomeApplication.getAppContext().getResources().getString(StringIds.heat));

        prefixLabels.put("smoke", SmartHomeApplication.getAppContext().getResources().getString(StringIds.smoke));
        prefixLabels.put("thermostatMode", SmartHomeApplication.getAppContext().getResources().getString(StringIds.thermostatMode));
        prefixLabels.put("thermostatSetpoint", SmartHomeApplication.getAppContext().getResources().getString(StringIds.thermostatSetpoint));

        // "flood" and "water" stems both resolve to the flood-sensor label, so "water1" and
        // "flood1" read the same.
        prefixLabels.put("flood", SmartHomeApplication.getAppContext().getResources().getString(StringIds.floodSensor));
        prefixLabels.put("reedContact", SmartHomeApplication.getAppContext().getResources().getString(StringIds.contact));
        prefixLabels.put("externalContact", SmartHomeApplication.getAppContext().getResources().getString(StringIds.externalContact));
        prefixLabels.put("pir", SmartHomeApplication.getAppContext().getResources().getString(StringIds.motionSensor));
        prefixLabels.put("tamper", SmartHomeApplication.getAppContext().getResources().getString(StringIds.tamper));
        prefixLabels.put("velocity", SmartHomeApplication.getAppContext().getResources().getString(StringIds.velocity));
        prefixLabels.put("rainRate", SmartHomeApplication.getAppContext().getResources().getString(StringIds.rainRate));
        prefixLabels.put("direction", SmartHomeApplication.getAppContext().getResources().getString(StringIds.direction));

        prefixLabels.put("binarySensor", SmartHomeApplication.getAppContext().getResources().getString(StringIds.binarySensor));
        prefixLabels.put("doorLock", SmartHomeApplication.getAppContext().getResources().getString(StringIds.doorLock));

        prefixLabels.put("ConfigurationQubinoService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.configuration));
        prefixLabels.put("ManufacturerSpecific", SmartHomeApplication.getAppContext().getResources().getString(StringIds.manufacturerSpecific));
        prefixLabels.put("AGIService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.agi));
        prefixLabels.put("AlarmService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.alarm));
        // "alarm" and "Alarm" are both needed because a name like "Alarm1" strips to "Alarm", and
        // the map lookup is exact.
        prefixLabels.put("alarm", SmartHomeApplication.getAppContext().getResources().getString(StringIds.alarm));
        prefixLabels.put("Alarm", SmartHomeApplication.getAppContext().getResources().getString(StringIds.alarm));

        prefixLabels.put("AssocService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.association));
        prefixLabels.put("AudioService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.audio));
        prefixLabels.put("AuthorizationService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.authorization));
        prefixLabels.put("BasicService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.basic));
        prefixLabels.put("BatteryService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.batteryService));
        prefixLabels.put("BinarySwitchService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.binarySwitch));
        prefixLabels.put("BootService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.boot));
        prefixLabels.put("ButtonService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.button));
        prefixLabels.put("ChannelService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.channel));
        prefixLabels.put("ContactService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.contact));

        prefixLabels.put("DeviceInfoService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.deviceInfo));
        prefixLabels.put("DimOutletService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.dimOutlet));
        prefixLabels.put("DimService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.dim));
        prefixLabels.put("FibaroFGRM222ConfigurationService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.configuration));

        prefixLabels.put("FileOptionService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.fileOption));
        prefixLabels.put("FloodService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.floodSensor));
        prefixLabels.put("HueService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.hue));
        prefixLabels.put("HumidityService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.humidity));
        prefixLabels.put("IdentifyService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.identify));
        prefixLabels.put("ImgService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.image));
        prefixLabels.put("InitDeviceService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.initDevice));
        prefixLabels.put("IpService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.ip));
        prefixLabels.put("LightColorTemperatureService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.lightColorTemperature));
        prefixLabels.put("ColorTemperature", SmartHomeApplication.getAppContext().getResources().getString(StringIds.colorTemperature));
        prefixLabels.put("LightIntensityService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.lightIntensity));
        prefixLabels.put("LightService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.light));
        prefixLabels.put("ManufacturerSpecificService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.manufacturerSpecificService));
        prefixLabels.put("MediaPlaybackService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.mediaPlayback));
        prefixLabels.put("MemoryService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.memory));
        prefixLabels.put("MovementService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.movement));
        prefixLabels.put("MotionDetectionService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.motionDetection));
        prefixLabels.put("MultiAssocService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.multiAssociation));
        prefixLabels.put("MultilevelSwitchService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.multilevelSwitch));
        prefixLabels.put("NotificationService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.notification));
        prefixLabels.put("ObloDimService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.obloDim));
        prefixLabels.put("ObloMaintenanceService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.obloMaintenance));
        prefixLabels.put("ObloSmartOutletService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.obloSmartOutlet));
        prefixLabels.put("OhnConfigService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.ohnConfig));
        prefixLabels.put("OutletService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.outlet));
        // "PirService" and the lower-case "pir" stem share the motion-sensor label with
        // "security", so those numbered names read alike.
        prefixLabels.put("PirService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.motionSensor));
        prefixLabels.put("PoppSirenConfigurationService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.configuration));
        prefixLabels.put("PowerConsumptionService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.powerConsumption));
        prefixLabels.put("RepeaterService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.repeater));
        prefixLabels.put("RollerShutterService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.rollerShutter));
        prefixLabels.put("SeismographService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.seismograph));
        prefixLabels.put("SensorService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.sensor));
        prefixLabels.put("SmokeService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.smoke));
        prefixLabels.put("SwitchTypeService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.switchType));
        prefixLabels.put("TamperService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.tamper));
        prefixLabels.put("TemperatureService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.temperature));
        prefixLabels.put("ThermostatService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.thermostat));
        prefixLabels.put("ThermostatModeService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.thermostatMode));
        prefixLabels.put("ThermostatSetpointService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.thermostatSetpoint));
        prefixLabels.put("VideoService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.video));
        prefixLabels.put("VideoStreamingService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.video));
        prefixLabels.put("VocoContentService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.vocoContent));
        prefixLabels.put("VolumeService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.volume));
        prefixLabels.put("WakeUpService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.wakeUp));
        prefixLabels.put("ZigBeeService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.zigBee));
        prefixLabels.put("ZwaveSecurityService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.zwaveSecurity));
        prefixLabels.put("ZWaveService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.zWave));

        prefixLabels.put("QubinoConfigurationService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.configuration));
        prefixLabels.put("GasService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.gasSensor));
        prefixLabels.put("PowerLimitService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.powerLimit));
        prefixLabels.put("RGBConfigService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.rgbConfig));
        prefixLabels.put("ConfigService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.configuration));
        prefixLabels.put("ObloLEDIndicationConfigService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.ledIndicationConfig));

        prefixLabels.put("WarningConfigurationService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.warningConfiguration));
        prefixLabels.put("WarningService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.warning));
        prefixLabels.put("ConfigurationService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.configuration));

        prefixLabels.put("QubinoDimmerConfigurationService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.configuration));
        prefixLabels.put("LedConfigService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.ledConfig));

        prefixLabels.put("BasicAlarmService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.basicAlarm));
        prefixLabels.put("SimpleAlertService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.simpleAlert));
        prefixLabels.put("SimpleAlertStartStopService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.simpleAlertStartStop));
        prefixLabels.put("SimpleAlertTypeService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.simpleAlertType));
        prefixLabels.put("ColorService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.color));
        prefixLabels.put("MeteringService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.metering));
        prefixLabels.put("OTAService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.ota));
        prefixLabels.put("ObloDecorationLEDConfigService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.decorationLedConfig));
        prefixLabels.put("DefaultNotification", SmartHomeApplication.getAppContext().getResources().getString(StringIds.defaultNotification));
        // Some entries read through getString on the context and others through
        // getResources().getString; both return the resource text for the given id.
        prefixLabels.put("protection", SmartHomeApplication.getAppContext().getString(StringIds.protection));
        prefixLabels.put("thermostatOperatingState", SmartHomeApplication.getAppContext().getResources().getString(StringIds.thermostatOperatingState));

        prefixLabels.put("time", SmartHomeApplication.getAppContext().getResources().getString(StringIds.time));
        prefixLabels.put("ThermostatUserInterfaceConfigurationService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.thermostatUserInterfaceConfiguration));
        prefixLabels.put("TimeService",SmartHomeApplication.getAppContext().getResources().getString(StringIds.timeService));
        prefixLabels.put("IRBlasterService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.irBlaster));
        prefixLabels.put("irControllerDeviceService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.irControllerDevice));

        prefixLabels.put("SimpleAVControlService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.simpleAvControl));
        prefixLabels.put("TutkInfoService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.tutkInfo));
        prefixLabels.put("TutkMemoryService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.tutkMemory));
        prefixLabels.put("MediaPlaybackServiceUpnp", SmartHomeApplication.getAppContext().getResources().getString(StringIds.mediaPlaybackUpnp));
        prefixLabels.put("UpnpDeviceService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.upnpDevice));

        prefixLabels.put("speech", SmartHomeApplication.getAppContext().getResources().getString(StringIds.speech));
        prefixLabels.put("radio", SmartHomeApplication.getAppContext().getResources().getString(StringIds.radio));
        prefixLabels.put("mysonos", SmartHomeApplication.getAppContext().getResources().getString(StringIds.mySonos));
        prefixLabels.put("seis", SmartHomeApplication.getAppContext().getResources().getString(StringIds.seismograph));
        prefixLabels.put("accelerationX", SmartHomeApplication.getAppContext().getResources().getString(StringIds.accelerationX));
        prefixLabels.put("accelerationY", SmartHomeApplication.getAppContext().getResources().getString(StringIds.accelerationY));
        prefixLabels.put("accelerationZ", SmartHomeApplication.getAppContext().getResources().getString(StringIds.accelerationZ));
        prefixLabels.put("eurotronicsSpirit", SmartHomeApplication.getAppContext().getResources().getString(StringIds.eurotronicsSpirit));

        prefixLabels.put("MultimediaService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.multimedia));
        prefixLabels.put("ActivityService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.activity));
        prefixLabels.put("HueDeviceInfoService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.hueDeviceInfo));
        prefixLabels.put("HueBridgeAuthService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.hueBridgeAuth));

        prefixLabels.put("AddressService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.address));
        prefixLabels.put("AstronomyTimeService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.astronomyTime));
        prefixLabels.put("LocationService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.location));
        prefixLabels.put("WeatherConfigService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.weatherConfig));
        prefixLabels.put("WeatherService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.weather));
        prefixLabels.put("WindService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.wind));
        prefixLabels.put("Activity", SmartHomeApplication.getAppContext().getResources().getString(StringIds.activity));

        prefixLabels.put("SnapshotService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.snapshot));
        // A name like "PtzPresetService0" strips to "PtzPresetService", whose own key appears
        // further down.
        prefixLabels.put("PtzPresetService0", SmartHomeApplication.getAppContext().getResources().getString(StringIds.ptzPreset));
        prefixLabels.put("VRecService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.videoRecording));
        prefixLabels.put("DoorbellService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.doorbell));

        prefixLabels.put("thermostatFanMode", SmartHomeApplication.getAppContext().getResources().getString(StringIds.thermostatFanMode));
        prefixLabels.put("thermostatFanState", SmartHomeApplication.getAppContext().getResources().getString(StringIds.thermostatFanState));

        prefixLabels.put("waterTemperature", SmartHomeApplication.getAppContext().getResources().getString(StringIds.waterTemperature));
        prefixLabels.put("roomTemperature", SmartHomeApplication.getAppContext().getResources().getString(StringIds.roomTemperature));
        prefixLabels.put("button", SmartHomeApplication.getAppContext().getResources().getString(StringIds.button));
        prefixLabels.put("Button", SmartHomeApplication.getAppContext().getResources().getString(StringIds.button));
        prefixLabels.put("dim", SmartHomeApplication.getAppContext().getResources().getString(StringIds.dim));
        prefixLabels.put("onOff", SmartHomeApplication.getAppContext().getResources().getString(StringIds.binarySwitch));
        prefixLabels.put("remoteControl", SmartHomeApplication.getAppContext().getResources().getString(StringIds.remoteControl));
        prefixLabels.put("DoorbirdRelayService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.doorbirdRelay));
        prefixLabels.put("AbsenceControlService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.absenceControl));
        prefixLabels.put("MediaInfoService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.mediaInfo));
        prefixLabels.put("StateSyncService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.stateSync));

        prefixLabels.put("TZ68ConfigurationService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.ledConfig));
        prefixLabels.put("RollerShutterConfigurationService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.rollerShutterConfiguration));
        prefixLabels.put("ObloNetworkDiagnostic", SmartHomeApplication.getAppContext().getResources().getString(StringIds.networkDiagnostic));
        prefixLabels.put("WallmoteQuadConfigService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.wallmoteQuadConfig));
        prefixLabels.put("AlarmConfigurationService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.alarmConfiguration));
        prefixLabels.put("powerLimit", SmartHomeApplication.getAppContext().getResources().getString(StringIds.powerLimit));
        prefixLabels.put("BlueLEDConfiguration", SmartHomeApplication.getAppContext().getResources().getString(StringIds.ledConfig));

        // The one-letter key matches only "S" followed by digits: "S3" becomes the PTZ preset
        // label + " 3", while "SS3" strips to "SS" and misses.
        prefixLabels.put("S", SmartHomeApplication.getAppContext().getResources().getString(StringIds.ptzPreset));
        prefixLabels.put("power0", SmartHomeApplication.getAppContext().getResources().getString(StringIds.powerConsumption));
        prefixLabels.put("SafetyAlarmEventService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.safetyAlarmEvent));
        prefixLabels.put("SecurityAlarmEventService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.securityAlarmEvent));
        prefixLabels.put("MalfunctionAlarmEventService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.malfunctionAlarmEvent));

        // "scene0" strips to "scene" and becomes the button label + " ", because its number is 0.
        // Day names have no digits and match only as whole names.
        prefixLabels.put("scene", SmartHomeApplication.getAppContext().getResources().getString(StringIds.button));
        prefixLabels.put("Monday", SmartHomeApplication.getAppContext().getResources().getString(StringIds.monday));
        prefixLabels.put("Tuesday", SmartHomeApplication.getAppContext().getResources().getString(StringIds.tuesday));
        prefixLabels.put("Wednesday", SmartHomeApplication.getAppContext().getResources().getString(StringIds.wednesday));
        prefixLabels.put("Thursday", SmartHomeApplication.getAppContext().getResources().getString(StringIds.thursday));
        prefixLabels.put("Friday", SmartHomeApplication.getAppContext().getResources().getString(StringIds.friday));
        prefixLabels.put("Saturday", SmartHomeApplication.getAppContext().getResources().getString(StringIds.saturday));
        prefixLabels.put("Sunday", SmartHomeApplication.getAppContext().getResources().getString(StringIds.sunday));
        // Keys ending in "_Endpoint_" catch endpoint-numbered names: "GasService_Endpoint_3"
        // strips to "GasService_Endpoint_" and becomes the gas-sensor label + " 3". The heat
        // variant uses its own endpoint string rather than the plain heat label.
        prefixLabels.put("PirService_Endpoint_", SmartHomeApplication.getAppContext().getResources().getString(StringIds.motionSensor));

        prefixLabels.put("HeatService_Endpoint_", SmartHomeApplication.getAppContext().getResources().getString(StringIds.heatEndpoint));
        prefixLabels.put("GasService_Endpoint_", SmartHomeApplication.getAppContext().getResources().getString(StringIds.gasSensor));
        prefixLabels.put("SmokeService_Endpoint_", SmartHomeApplication.getAppContext().getResources().getString(StringIds.smoke));
        prefixLabels.put("FloodService_Endpoint_", SmartHomeApplication.getAppContext().getResources().getString(StringIds.floodSensor));

        prefixLabels.put("ActivityConfigZCService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.activityConfig));
        prefixLabels.put("AirQualityService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.airQuality));
        prefixLabels.put("DoorLockService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.doorLock));
        prefixLabels.put("FallDetectionService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.fallDetection));
        prefixLabels.put("GlassBreakService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.glassBreak));
        prefixLabels.put("PressureService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.pressure));
        prefixLabels.put("PressureInfoService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.pressureInfo));
        prefixLabels.put("ThermostatWiseService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.thermostatWise));
        prefixLabels.put("AlleVelService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.alleVel));
        prefixLabels.put("WiseDiagnosticService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.wiseDiagnostic));
        prefixLabels.put("WiseScheduleManagementService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.wiseScheduleManagement));
        prefixLabels.put("WiseUserAccessControlService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.wiseUserAccessControl));
        prefixLabels.put("WiseUserManagementService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.wiseUserManagement));
        prefixLabels.put("WiseControllerService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.wiseController));
        prefixLabels.put("SecurityButtonService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.securityButton));
        prefixLabels.put("WiseTimerService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.wiseTimer));
        prefixLabels.put("WiseFaultService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.wiseFault));
        prefixLabels.put("FanService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.fan));
        prefixLabels.put("ThermostatOperatingStateService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.thermostatOperatingStateService));
        prefixLabels.put("WiseACConfigurationService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.wiseAcConfiguration));
        prefixLabels.put("WiseAirPurificationService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.wiseAirPurification));
        prefixLabels.put("WiseLouverService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.wiseLouver));
        prefixLabels.put("WiseBackupService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.wiseBackup));
        prefixLabels.put("ButtonConfigurationService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.buttonConfiguration));

        prefixLabels.put("AlarmNotificationService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.alarmNotification));
        prefixLabels.put("ShutterConfig", SmartHomeApplication.getAppContext().getResources().getString(StringIds.rollerShutterConfiguration));
        prefixLabels.put("ObloRGBWConfigurationService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.rgbwConfiguration));
        prefixLabels.put("OutletConfigService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.outletConfig));
        prefixLabels.put("RebootService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.reboot));
        prefixLabels.put("StorageStatusService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.storageStatus));
        // Catches numbered presets like "PtzPresetService2". describeValue, however, swaps such
        // names for their "Name" property before it calls prefixLabel.
        prefixLabels.put("PtzPresetService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.ptzPreset));
        prefixLabels.put("ACPresetService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.acPreset));
        prefixLabels.put("IRControllerDeviceService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.irControllerDeviceService));
        prefixLabels.put("BroadLinkDeviceService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.broadLinkDevice));
        prefixLabels.put("EnergyZCService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.energy));
        prefixLabels.put("LastEnergyAlarmReportedService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.alarmNotification));

        prefixLabels.put("AlarmConfigService", SmartHomeApplication.getAppContext().getString(StringIds.alarmConfiguration));
        prefixLabels.put("BatteryConfigService", SmartHomeApplication.getAppContext().getString(StringIds.batteryConfig));
        prefixLabels.put("ContactConfigService", SmartHomeApplication.getAppContext().getString(StringIds.contactConfig));
        prefixLabels.put("FloodConfigService", SmartHomeApplication.getAppContext().getString(StringIds.floodConfig));
        prefixLabels.put("GasConfigService", SmartHomeApplication.getAppContext().getString(StringIds.gasConfig));
        prefixLabels.put("HeatConfigService", SmartHomeApplication.getAppContext().getString(StringIds.heatConfig));
        prefixLabels.put("OfflineConfigService", SmartHomeApplication.getAppContext().getString(StringIds.offlineConfig));
        prefixLabels.put("PirConfigService", SmartHomeApplication.getAppContext().getString(StringIds.pirConfig));
        prefixLabels.put("SmokeConfigService", SmartHomeApplication.getAppContext().getString(StringIds.smokeConfig));
        prefixLabels.put("TamperConfigService", SmartHomeApplication.getAppContext().getString(StringIds.tamperConfig));
        prefixLabels.put("AbsenceTimePeriodService", SmartHomeApplication.getAppContext().getString(StringIds.absenceTimePeriod));
        prefixLabels.put("LastEventService", SmartHomeApplication.getAppContext().getString(StringIds.lastEvent));
        prefixLabels.put("LightSimulationService", SmartHomeApplication.getAppContext().getString(StringIds.lightSimulation));
        prefixLabels.put("NextEventService", SmartHomeApplication.getAppContext().getString(StringIds.nextEvent));
        prefixLabels.put("NoiseSimulationService", SmartHomeApplication.getAppContext().getString(StringIds.noiseSimulation));
        prefixLabels.put("ShutterOpennessService", SmartHomeApplication.getAppContext().getString(StringIds.shutterOpenness));
        prefixLabels.put("RollerShutterConfigureZC", SmartHomeApplication.getAppContext().getString(StringIds.rollerShutterConfiguration));
        // "buttonMap" and "Button"/"button" all lead to the button label, with "Button2" resolving
        // to that label + " 2".
        prefixLabels.put("buttonMap", SmartHomeApplication.getAppContext().getString(StringIds.button));
        prefixLabels.put("RCSmartConfigService", SmartHomeApplication.getAppContext().getString(StringIds.smartConfig));
        prefixLabels.put("LightConfigureZC", SmartHomeApplication.getAppContext().getString(StringIds.smartConfig));
        prefixLabels.put("ThermostatPresetControlService", SmartHomeApplication.getAppContext().getString(StringIds.thermostatPresetControl));

        prefixLabels.put("ActivityZCLocalHistoryService", SmartHomeApplication.getAppContext().getString(StringIds.activityLocalHistory));
        prefixLabels.put("ActivityZCService", SmartHomeApplication.getAppContext().getString(StringIds.activityZc));
        prefixLabels.put("PowerLimitConfigService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.powerLimitConfig));
        prefixLabels.put("OnlineConfigService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.onlineConfig));
        prefixLabels.put("ZoneCtrl", SmartHomeApplication.getAppContext().getString(StringIds.velbeZo));
        prefixLabels.put("EnergyConfigureZC", SmartHomeApplication.getAppContext().getString(StringIds.energyConfig));
        prefixLabels.put("DeviceStatusService", SmartHomeApplication.getAppContext().getString(StringIds.deviceStatus));
        prefixLabels.put("ModbusDeviceService", SmartHomeApplication.getAppContext().getString(StringIds.modbusDevice));
        prefixLabels.put("ModbusHubService", SmartHomeApplication.getAppContext().getString(StringIds.modbusHub));

        // Numbered actuator services such as "ActuatorOperatingStateService3" strip to this key
        // and reuse the thermostat operating-state label + " 3".
        prefixLabels.put("ActuatorOperatingStateService", SmartHomeApplication.getAppContext().getString(StringIds.thermostatOperatingState));
        prefixLabels.put("ActuatorReturnTemperatureService", SmartHomeApplication.getAppContext().getString(StringIds.actuatorReturnTemperature));
        prefixLabels.put("ThermostatProfileService", SmartHomeApplication.getAppContext().getResources().getString(StringIds.thermostatProfile));
        prefixLabels.put("PowerLevelService", SmartHomeApplication.getAppContext().getString(StringIds.powerLevel));
        prefixLabels.put("TemperatureMeasurementService", SmartHomeApplication.getAppContext().getString(StringIds.temperatureMeasurement));
        prefixLabels.put("ThermostatOperationService", SmartHomeApplication.getAppContext().getString(StringIds.thermostatOperation));

        prefixLabels.put("ObloRollerShutterService", SmartHomeApplication.getAppContext().getString(StringIds.obloRollerShutter));
        prefixLabels.put("OnOffSwitchConfigurationService", SmartHomeApplication.getAppContext().getString(StringIds.onOffSwitchConfiguration));
        prefixLabels.put("ZigBeeNetworkDiagnosticsService", SmartHomeApplication.getAppContext().getString(StringIds.zigBeeNetworkDiagnostics));

        prefixLabels.put("HoymilesGenericInverterDeviceService", SmartHomeApplication.getAppContext().getString(StringIds.inverterDevice));
        prefixLabels.put("RESTDeviceService", SmartHomeApplication.getAppContext().getString(StringIds.restDevice));

        prefixLabels.put("EnergyStatsService", SmartHomeApplication.getAppContext().getString(StringIds.energyStats));
        prefixLabels.put("ChartConfigurationService", SmartHomeApplication.getAppContext().getString(StringIds.chartConfiguration));
    }

    /**
     * Gives two numbered decoration-LED config names their own labels. Because presetLabels is
     * checked first, the "1" name returns its dedicated string rather than the generic decoration
     * label + " 1", and lastUnit is left unchanged.
     */
    public static void initPresetLabels() {
        presetLabels.put("ObloDecorationLEDConfigService1", SmartHomeApplication.getAppContext().getResources().getString(StringIds.decorationLedConfig1));
        presetLabels.put("ObloDecorationLEDConfigService2", SmartHomeApplication.getAppContext().getResources().getString(StringIds.decorationLedConfig2));
    }

    /**
     * Fills entries with exact (service, characteristic) pairs. Lookups here strip no digits, so
     * each numbered variant is listed separately, and an unlisted name such as "smoke5" gets ""
     * from entryLabelWithIndex and labelFromEntries. Calling this again would append duplicate
     * triples, though lookups still stop at the first match.
     */
    public static void initEntries() {
        // Generic names and their "0" twins carry the same label. With the number flag set, both
        // come back as label + " ", since the Scanner rule gives index 0 for each.
        entries.add(new LabelEntry("BasicService", "State", SmartHomeApplication.getAppContext().getResources().getString(StringIds.basicState)));
        entries.add(new LabelEntry("basic0", "State", SmartHomeApplication.getAppContext().getResources().getString(StringIds.basicState)));

        entries.add(new LabelEntry("LightService", "State", SmartHomeApplication.getAppContext().getResources().getString(StringIds.lightState)));
        entries.add(new LabelEntry("light0", "State", SmartHomeApplication.getAppContext().getResources().getString(StringIds.lightState)));

        entries.add(new LabelEntry("DimService", "Level", SmartHomeApplication.getAppContext().getResources().getString(StringIds.dimLevel)));
        entries.add(new LabelEntry("dim0", "Level", SmartHomeApplication.getAppContext().getResources().getString(StringIds.dimLevel)));

        entries.add(new LabelEntry("OutletService", "State", SmartHomeApplication.getAppContext().getResources().getString(StringIds.outletState)));
        entries.add(new LabelEntry("OutletService1", "State", SmartHomeApplication.getAppContext().getResources().getString(StringIds.outletState)));
        entries.add(new LabelEntry("outlet0", "State", SmartHomeApplication.getAppContext().getResources().getString(StringIds.outletState)));
        entries.add(new LabelEntry("outlet1", "State", SmartHomeApplication.getAppContext().getResources().getString(StringIds.outletState)));
        entries.add(new LabelEntry("outlet2", "State", SmartHomeApplication.getAppContext().getResources().getString(StringIds.outletState)));

        // The endpoint names resolve their number from "_Endpoint_2"/"_Endpoint_3".
        // labelFromEntries("ThermostatService_Endpoint_2", "Value", true, …) without localization
        // gives the setpoint label + " 2".
        entries.add(new LabelEntry("ThermostatService", "Value", SmartHomeApplication.getAppContext().getResources().getString(StringIds.thermostatSetpoint)));
        entries.add(new LabelEntry("thermostatSetpoint0", "Value", SmartHomeApplication.getAppContext().getResources().getString(StringIds.thermostatSetpoint)));
        entries.add(new LabelEntry("ThermostatService_Endpoint_2", "Value", SmartHomeApplication.getAppContext().getResources().getString(StringIds.thermostatSetpoint)));
        entries.add(new LabelEntry("ThermostatService_Endpoint_3", "Value", SmartHomeApplication.getAppContext().getResources().getString(StringIds.thermostatSetpoint)));
        entries.add(new LabelEntry("ThermostatSetpointService", "Value", SmartHomeApplication.getAppContext().getResources().getString(StringIds.thermostatSetpoint)));
        entries.add(new LabelEntry("thermostatOperatingState0", "State", SmartHomeApplication.getAppContext().getResources().getString(StringIds.thermostatOperatingState)));

        // Upper- and lower-case button names are both listed because matching is case-sensitive,
        // and numbers beyond those listed get no label.
        entries.add(new LabelEntry("Button1", "State", SmartHomeApplication.getAppContext().getResources().getString(StringIds.button)));
        entries.add(new LabelEntry("Button2", "State", SmartHomeApplication.getAppContext().getResources().getString(StringIds.button)));
        entries.add(new LabelEntry("Button3", "State", SmartHomeApplication.getAppContext().getResources().getString(StringIds.button)));
        entries.add(new LabelEntry("Button4", "State", SmartHomeApplication.getAppContext().getResources().getString(StringIds.button)));
        entries.add(new LabelEntry("button1", "State", SmartHomeApplication.getAppContext().getResources().getString(StringIds.button)));
        entries.add(new LabelEntry("button2", "State", SmartHomeApplication.getAppContext().getResources().getString(StringIds.button)));
        entries.add(new LabelEntry("button3", "State", SmartHomeApplication.getAppContext().getResources().getString(StringIds.button)));
        entries.add(new LabelEntry("button4", "State", SmartHomeApplication.getAppContext().getResources().getString(StringIds.button)));
        entries.add(new LabelEntry("ButtonService", "State", SmartHomeApplication.getAppContext().getResources().getString(StringIds.button)));
        entries.add(new LabelEntry("ButtonService1", "State", SmartHomeApplication.getAppContext().getResources().getString(StringIds.button)));
        entries.add(new LabelEntry("ButtonService2", "State", SmartHomeApplication.getAppContext().getResources().getString(StringIds.button)));
        entries.add(new LabelEntry("ButtonService3", "State", SmartHomeApplication.getAppContext().getResources().getString(StringIds.button)));
        entries.add(new LabelEntry("ButtonService4", "State", SmartHomeApplication.getAppContext().getResources().getString(StringIds.button)));
        entries.add(new LabelEntry("ButtonService5", "State", SmartHomeApplication.getAppContext().getResources().getString(StringIds.button)));
        entries.add(new LabelEntry("ButtonService6", "State", SmartHomeApplication.getAppContext().getResources().getString(StringIds.button)));
        // One service can carry several triples, one per characteristic, and they are told apart
        // by the characteristic string.
        entries.add(new LabelEntry("SimpleAlertService", "PropAlertType", SmartHomeApplication.getAppContext().getResources().getString(StringIds.alertType)));
        entries.add(new LabelEntry("SimpleAlertService", "PropAlertStartStop", SmartHomeApplication.getAppContext().getResources().getString(StringIds.alertStartStop)));

        entries.add(new LabelEntry("TemperatureService", "Value", SmartHomeApplication.getAppContext().getResources().getString(StringIds.temperature)));
        entries.add(new LabelEntry("temperature0", "Value", SmartHomeApplication.getAppContext().getResources().getString(StringIds.temperature)));
        entries.add(new LabelEntry("temperature1", "Value", SmartHomeApplication.getAppContext().getResources().getString(StringIds.temperature)));
        entries.add(new LabelEntry("temperature2", "Value", SmartHomeApplication.getAppContext().getResources().getString(StringIds.temperature)));
        // Only these temperature numbers have triples; "temperature3"/"Value", for example, gets
        // "".
        entries.add(new LabelEntry("temperature6", "Value", SmartHomeApplication.getAppContext().getResources().getString(StringIds.temperature)));
        entries.add(new LabelEntry("temperature9", "Value", SmartHomeApplication.getAppContext().getResources().getString(StringIds.temperature)));

        entries.add(new LabelEntry("SmokeService", "Detected", SmartHomeApplication.getAppContext().getResources().getString(StringIds.smokeDetected)));
        entries.add(new LabelEntry("smoke0", "Detected", SmartHomeApplication.getAppContext().getResources().getString(StringIds.smokeDetected)));
        entries.add(new LabelEntry("smoke1", "Detected", SmartHomeApplication.getAppContext().getResources().getString(StringIds.smokeDetected)));
        entries.add(new LabelEntry("smoke2", "Detected", SmartHomeApplication.getAppContext().getResources().getString(StringIds.smokeDetected)));
        entries.add(new LabelEntry("smoke3", "Detected", SmartHomeApplication.getAppContext().getResources().getString(StringIds.smokeDetected)));
        entries.add(new LabelEntry("smoke4", "Detected", SmartHomeApplication.getAppContext().getResources().getString(StringIds.smokeDetected)));
        entries.add(new LabelEntry("SmokeService_Endpoint_2", "Detected", SmartHomeApplication.getAppContext().getResources().getString(StringIds.smokeDetected)));
        entries.add(new LabelEntry("SmokeService_Endpoint_3", "Detected", SmartHomeApplication.getAppContext().getResources().getString(StringIds.smokeDetected)));

        entries.add(new LabelEntry("FloodService", "Detected", SmartHomeApplication.getAppContext().getResources().getString(StringIds.floodDetected)));
        entries.add(new LabelEntry("flood0", "Detected", SmartHomeApplication.getAppContext().getResources().getString(StringIds.floodDetected)));
        entries.add(new LabelEntry("FloodService_Endpoint_2", "Detected", SmartHomeApplication.getAppContext().getResources().getString(StringIds.floodDetected)));
        entries.add(new LabelEntry("FloodService_Endpoint_3", "Detected", SmartHomeApplication.getAppContext().getResources().getString(StringIds.floodDetected)));
        entries.add(new LabelEntry("water0", "Detected", SmartHomeApplication.getAppContext().getResources().getString(StringIds.floodDetected)));
        entries.add(new LabelEntry("water1", "Detected", SmartHomeApplication.getAppContext().getResources().getString(StringIds.floodDetected)));
        entries.add(new LabelEntry("water2", "Detected", SmartHomeApplication.getAppContext().getResources().getString(StringIds.floodDetected)));
        entries.add(new LabelEntry("water3", "Detected", SmartHomeApplication.getAppContext().getResources().getString(StringIds.floodDetected)));
        entries.add(new LabelEntry("water4", "Detected", SmartHomeApplication.getAppContext().getResources().getString(StringIds.floodDetected)));

        entries.add(new LabelEntry("HumidityService", "Value", SmartHomeApplication.getAppContext().getResources().getString(StringIds.humidity)));
        entries.add(new LabelEntry("humidity0", "Value", SmartHomeApplication.getAppContext().getResources().getString(StringIds.humidity)));

        entries.add(new LabelEntry("PirService", "State", SmartHomeApplication.getAppContext().getResources().getString(StringIds.motionState)));
        entries.add(new LabelEntry("pir0", "State", SmartHomeApplication.getAppContext().getResources().getString(StringIds.motionState)));
        entries.add(new LabelEntry("pir2", "State", SmartHomeApplication.getAppContext().getResources().getString(StringIds.motionState)));
        entries.add(new LabelEntry("security0", "State", SmartHomeApplication.getAppContext().getResources().getString(StringIds.motionState)));
        entries.add(new LabelEntry("security1", "State", SmartHomeApplication.getAppContext().getResources().getString(StringIds.motionState)));
        entries.add(new LabelEntry("security2", "State", SmartHomeApplication.getAppContext().getResources().getString(StringIds.motionState)));
        entries.add(new LabelEntry("security3", "State", SmartHomeApplication.getAppContext().getResources().getString(StringIds.motionState)));
        entries.add(new LabelEntry("security4", "State", SmartHomeApplication.getAppContext().getResources().getString(StringIds.motionState)));
        entries.add(new LabelEntry("PirService_Endpoint_2", "State", SmartHomeApplication.getAppContext().getResources().getString(StringIds.motionState)));
        entries.add(new LabelEntry("PirService_Endpoint_3", "State", SmartHomeApplication.getAppContext().getResources().getString(StringIds.motionState)));

        entries.add(new LabelEntry("LightIntensityService", "Intensity", SmartHomeApplication.getAppContext().getResources().getString(StringIds.lightIntensityValue)));
        entries.add(new LabelEntry("lightIntensity0", "Intensity", SmartHomeApplication.getAppContext().getResources().getString(StringIds.lightIntensityValue)));

        entries.add(new LabelEntry("SeismographService", "Intensity", SmartHomeApplication.getAppContext().getResources().getString(StringIds.seismographIntensity)));
        entries.add(new LabelEntry("seis0", "Intensity", SmartHomeApplication.getAppContext().getResources().getString(StringIds.seismographIntensity)));

        // The generic and the "0" tamper names map to different strings, so the same
        // characteristic reads differently depending on the name form.
        entries.add(new LabelEntry("TamperService", "Activated", SmartHomeApplication.getAppContext().getResources().getString(StringIds.tamperActivated)));
        entries.add(new LabelEntry("tamper0", "Activated", SmartHomeApplication.getAppContext().getResources().getString(StringIds.tamperState)));

        entries.add(new LabelEntry("BinarySwitchService", "State", SmartHomeApplication.getAppContext().getResources().getString(StringIds.binarySwitchState)));
        // Numbered binary names use the plain binary-switch label, while the two service names use
        // the binary-switch-state label.
        entries.add(new LabelEntry("binary0", "State", SmartHomeApplication.getAppContext().getResources().getString(StringIds.binarySwitch)));
        entries.add(new LabelEntry("binary1", "State", SmartHomeApplication.getAppContext().getResources().getString(StringIds.binarySwitch)));
        entries.add(new LabelEntry("binary2", "State", SmartHomeApplication.getAppContext().getResources().getString(StringIds.binarySwitch)));
        entries.add(new LabelEntry("binary3", "State", SmartHomeApplication.getAppContext().getResources().getString(StringIds.binarySwitch)));
        entries.add(new LabelEntry("binary4", "State", SmartHomeApplication.getAppContext().getResources().getString(StringIds.binarySwitch)));
        entries.add(new LabelEntry("binary5", "State", SmartHomeApplication.getAppContext().getResources().getString(StringIds.binarySwitch)));
        entries.add(new LabelEntry("binary6", "State", SmartHomeApplication.getAppContext().getResources().getString(StringIds.binarySwitch)));
        entries.add(new LabelEntry("BinaryService", "State", SmartHomeApplication.getAppContext().getResources().getString(StringIds.binarySwitchState)));
        entries.add(new LabelEntry("binarySensor1", "State", SmartHomeApplication.getAppContext().getResources().getString(StringIds.binarySensor)));
        entries.add(new LabelEntry("binarySensor2", "State", SmartHomeApplication.getAppContext().getResources().getString(StringIds.binarySensor)));

        entries.add(new LabelEntry("MultilevelSwitchService", "Level", SmartHomeApplication.getAppContext().getResources().getString(StringIds.multilevelLevel)));
        entries.add(new LabelEntry("multilevel0", "Level", SmartHomeApplication.getAppContext().getResources().getString(StringIds.multilevelLevel)));

        entries.add(new LabelEntry("AlarmService", "AlarmStatus", SmartHomeApplication.getAppContext().getResources().getString(StringIds.alarmStatus)));
        entries.add(new LabelEntry("AlarmService0", "AlarmStatus", SmartHomeApplication.getAppContext().getResources().getString(StringIds.alarmStatus)));
        entries.add(new LabelEntry("Alarm1", "AlarmStatus", SmartHomeApplication.getAppContext().getResources().getString(StringIds.alarmStatus)));
        entries.add(new LabelEntry("Alarm2", "AlarmStatus", SmartHomeApplication.getAppContext().getResources().getString(StringIds.alarmStatus)));
        entries.add(new LabelEntry("alarm0", "AlarmStatus", SmartHomeApplication.getAppContext().getResources().getString(StringIds.alarmStatus)));

        entries.add(new LabelEntry("LightColorTemperatureService", "Temperature", SmartHomeApplication.getAppContext().getResources().getString(StringIds.colorTemperatureValue)));
        entries.add(new LabelEntry("GasService", "Detected", SmartHomeApplication.getAppContext().getResources().getString(StringIds.gasDetected)));
        entries.add(new LabelEntry("GlassBreakService", "State", SmartHomeApplication.getAppContext().getResources().getString(StringIds.glassBreakState)));
        entries.add(   new LabelEntry("PressureService", "Value", SmartHomeApplication.getAppContext().getResources().getString(StringIds.pressure)));
        entries.add(new LabelEntry("PressureInfoService", "Leak", SmartHomeApplication.getAppContext().getResources().getString(StringIds.pressureLeak)));
        entries.add(new LabelEntry("AirQualityService", "Index", SmartHomeApplication.getAppContext().getResources().getString(StringIds.airQualityIndex)));
        entries.add(new LabelEntry("AirQualityService", "Category", SmartHomeApplication.getAppContext().getResources().getString(StringIds.airQualityCategory)));
        entries.add(new LabelEntry("FallDetectionService", "Detected", SmartHomeApplication.getAppContext().getResources().getString(StringIds.fallDetected)));

        // "co2" is a plain CO entry like co0 to co4, while co20 to co24 carry the CO2 label. The
        // Scanner number for "co21" is 21, so the suffix is " 21", whereas appendIndex would show
        // " 1" for the same name.
        entries.add(new LabelEntry("co0", "Detected", SmartHomeApplication.getAppContext().getResources().getString(StringIds.coDetected)));
        entries.add(new LabelEntry("co1", "Detected", SmartHomeApplication.getAppContext().getResources().getString(StringIds.coDetected)));
        entries.add(new LabelEntry("co2", "Detected", SmartHomeApplication.getAppContext().getResources().getString(StringIds.coDetected)));
        entries.add(new LabelEntry("co3", "Detected", SmartHomeApplication.getAppContext().getResources().getString(StringIds.coDetected)));
        entries.add(new LabelEntry("co4", "Detected", SmartHomeApplication.getAppContext().getResources().getString(StringIds.coDetected)));
        entries.add(new LabelEntry("co20", "Detected", SmartHomeApplication.getAppContext().getResources().getString(StringIds.co2Detected)));
        entries.add(new LabelEntry("co21", "Detected", SmartHomeApplication.getAppContext().getResources().getString(StringIds.co2Detected)));
        entries.add(new LabelEntry("co22", "Detected", SmartHomeApplication.getAppContext().getResources().getString(StringIds.co2Detected)));
        entries.add(new LabelEntry("co23", "Detected", SmartHomeApplication.getAppContext().getResources().getString(StringIds.co2Detected)));
        entries.add(new LabelEntry("co24", "Detected", SmartHomeApplication.getAppContext().getResources().getString(StringIds.co2Detected)));
        entries.add(new LabelEntry("GasService_Endpoint_2", "Detected", SmartHomeApplication.getAppContext().getResources().getString(StringIds.gasEndpointDetected)));
        entries.add(new LabelEntry("GasService_Endpoint_3", "Detected", SmartHomeApplication.getAppContext().getResources().getString(StringIds.gasEndpointDetected)));
        entries.add(new LabelEntry("WarningService", "Status", SmartHomeApplication.getAppContext().getResources().getString(StringIds.warningStatus)));

        entries.add(new LabelEntry("reedContact", "State", SmartHomeApplication.getAppContext().getResources().getString(StringIds.contactState)));
        entries.add(new LabelEntry("reedContact0", "State", SmartHomeApplication.getAppContext().getResources().getString(StringIds.contactState)));
        entries.add(new LabelEntry("DimOutletService", "Level", SmartHomeApplication.getAppContext().getResources().getString(StringIds.dimLevel)));
        entries.add(new LabelEntry("MovementService", "Direction", SmartHomeApplication.getAppContext().getResources().getString(StringIds.movementDirection)));
        entries.add(new LabelEntry("FileOptionService", "File", SmartHomeApplication.getAppContext().getResources().getString(StringIds.file)));
        entries.add(new LabelEntry("DirectionService", "Direction", SmartHomeApplication.getAppContext().getResources().getString(StringIds.direction)));
        entries.add(new LabelEntry("direction2", "Direction", SmartHomeApplication.getAppContext().getResources().getString(StringIds.direction)));
        entries.add(new LabelEntry("VelocityService", "Value", SmartHomeApplication.getAppContext().getResources().getString(StringIds.velocityValue)));
        entries.add(new LabelEntry("velocity3", "Value", SmartHomeApplication.getAppContext().getResources().getString(StringIds.velocityValue)));
        entries.add(new LabelEntry("RainRateService", "Value", SmartHomeApplication.getAppContext().getResources().getString(StringIds.rainRate)));
        entries.add(new LabelEntry("rainRate7", "Value", SmartHomeApplication.getAppContext().getResources().getString(StringIds.rainRate)));
        entries.add(new LabelEntry("MeteringService", "Consumption", SmartHomeApplication.getAppContext().getResources().getString(StringIds.consumption)));
        entries.add(new LabelEntry("externalContact", "State", SmartHomeApplication.getAppContext().getResources().getString(StringIds.externalContact)));

        // ActivePower and PowerConsumption each need one triple per power name, since a name
        // matches only its own listed characteristics.
        entries.add(new LabelEntry("PowerConsumptionService", "ActivePower", SmartHomeApplication.getAppContext().getResources().getString(StringIds.activePower)));
        entries.add(new LabelEntry("power0", "ActivePower", SmartHomeApplication.getAppContext().getResources().getString(StringIds.activePower)));
        entries.add(new LabelEntry("power1", "ActivePower", SmartHomeApplication.getAppContext().getResources().getString(StringIds.activePower)));
        entries.add(new LabelEntry("power2", "ActivePower", SmartHomeApplication.getAppContext().getResources().getString(StringIds.activePower)));
        entries.add(new LabelEntry("power3", "ActivePower", SmartHomeApplication.getAppContext().getResources().getString(StringIds.activePower)));
        entries.add(new LabelEntry("power4", "ActivePower", SmartHomeApplication.getAppContext().getResources().getString(StringIds.activePower)));

        entries.add(new LabelEntry("PowerConsumptionService", "PowerConsumption", SmartHomeApplication.getAppContext().getResources().getString(StringIds.powerConsumptionValue)));
        entries.add(new LabelEntry("power0", "PowerConsumption", SmartHomeApplication.getAppContext().getResources().getString(StringIds.powerConsumptionValue)));
        entries.add(new LabelEntry("power1", "PowerConsumption", SmartHomeApplication.getAppContext().getResources().getString(StringIds.powerConsumptionValue)));
        entries.add(new LabelEntry("power2", "PowerConsumption", SmartHomeApplication.getAppContext().getResources().getString(StringIds.powerConsumptionValue)));
        entries.add(new LabelEntry("power3", "PowerConsumption", SmartHomeApplication.getAppContext().getResources().getString(StringIds.powerConsumptionValue)));
        entries.add(new LabelEntry("power4", "PowerConsumption", SmartHomeApplication.getAppContext().getResources().getString(StringIds.powerConsumptionValue)));

        entries.add(new LabelEntry("PowerService", "ActivePower", SmartHomeApplication.getAppContext().getResources().getString(StringIds.activePower)));
        entries.add(new LabelEntry("PowerService", "PowerConsumption", SmartHomeApplication.getAppContext().getResources().getString(StringIds.powerConsumptionValue)));

        // Critical and Level are listed for the same battery names in parallel; only "battery0"
        // also has a Charging triple.
        entries.add(new LabelEntry("BatteryService", "Critical", SmartHomeApplication.getAppContext().getResources().getString(StringIds.batteryCritical)));
        entries.add(new LabelEntry("BatteryService1", "Critical", SmartHomeApplication.getAppContext().getResources().getString(StringIds.batteryCritical)));
        entries.add(new LabelEntry("battery0", "Critical", SmartHomeApplication.getAppContext().getResources().getString(StringIds.batteryCritical)));
        entries.add(new LabelEntry("battery3", "Critical", SmartHomeApplication.getAppContext().getResources().getString(StringIds.batteryCritical)));
        entries.add(new LabelEntry("battery7", "Critical", SmartHomeApplication.getAppContext().getResources().getString(StringIds.batteryCritical)));
        entries.add(new LabelEntry("battery8", "Critical", SmartHomeApplication.getAppContext().getResources().getString(StringIds.batteryCritical)));
        entries.add(new LabelEntry("battery9", "Critical", SmartHomeApplication.getAppContext().getResources().getString(StringIds.batteryCritical)));

        entries.add(new LabelEntry("BatteryService", "Level", SmartHomeApplication.getAppContext().getResources().getString(StringIds.batteryLevel)));
        entries.add(new LabelEntry("BatteryService1", "Level", SmartHomeApplication.getAppContext().getResources().getString(StringIds.batteryLevel)));
        entries.add(new LabelEntry("battery0", "Level", SmartHomeApplication.getAppContext().getResources().getString(StringIds.batteryLevel)));
        entries.add(new LabelEntry("battery3", "Level", SmartHomeApplication.getAppContext().getResources().getString(StringIds.batteryLevel)));
        entries.add(new LabelEntry("battery7", "Level", SmartHomeApplication.getAppContext().getResources().getString(StringIds.batteryLevel)));
        entries.add(new LabelEntry("battery8", "Level", SmartHomeApplication.getAppContext().getResources().getString(StringIds.batteryLevel)));
        entries.add(new LabelEntry("battery9", "Level", SmartHomeApplication.getAppContext().getResources().getString(StringIds.batteryLevel)));
        entries.add(new LabelEntry("battery0", "Charging", SmartHomeApplication.getAppContext().getResources().getString(StringIds.batteryCharging)));

        // A single service name carries four characteristics. The SlateAngle text here differs
        // from the one in fallbackEntries, so the caller's choice of lookup decides which appears.
        entries.add(new LabelEntry("RollerShutterService", "Level", SmartHomeApplication.getAppContext().getResources().getString(StringIds.shutterLevel)));
        entries.add(new LabelEntry("RollerShutterService", "StopLevelChange", SmartHomeApplication.getAppContext().getResources().getString(StringIds.stopLevelChange)));
        entries.add(new LabelEntry("RollerShutterService", "MoveToDefaultPosition", SmartHomeApplication.getAppContext().getResources().getString(StringIds.moveToDefaultPosition)));
        entries.add(new LabelEntry("RollerShutterService", "SlateAngle", SmartHomeApplication.getAppContext().getResources().getString(StringIds.slateAngle)));

        entries.add(new LabelEntry("DoorLockService", "State", SmartHomeApplication.getAppContext().getResources().getString(StringIds.doorLockState)));
        entries.add(new LabelEntry("DoorLockService", "DoorState", SmartHomeApplication.getAppContext().getResources().getString(StringIds.doorState)));
        // The reported lock state reuses the door-lock-state label, so the State and
        // DoorLockReportedState characteristics display identically.
        entries.add(new LabelEntry("DoorLockService", "DoorLockReportedState", SmartHomeApplication.getAppContext().getResources().getString(StringIds.doorLockState)));

        entries.add(new LabelEntry("doorLock0", "State", SmartHomeApplication.getAppContext().getResources().getString(StringIds.doorLockState)));
        entries.add(new LabelEntry("doorLock0", "DoorState", SmartHomeApplication.getAppContext().getResources().getString(StringIds.doorState)));

        entries.add(new LabelEntry("ContactService", "State", SmartHomeApplication.getAppContext().getResources().getString(StringIds.contactState)));

        entries.add(new LabelEntry("ThermostatOperatingStateService", "State", SmartHomeApplication.getAppContext().getResources().getString(StringIds.thermostatOperatingState)));

        //AstronomyTimeService
        entries.add(new LabelEntry("AstronomyTimeService", "Sunrise", SmartHomeApplication.getAppContext().getResources().getString(StringIds.sunrise)));
        entries.add(new LabelEntry("AstronomyTimeService", "Sunset", SmartHomeApplication.getAppContext().getResources().getString(StringIds.sunset)));

        // Weather and wind services have no numbered forms here, so their suffix is always a lone
        // " " or nothing, depending on the flag.
        entries.add(new LabelEntry("WeatherService", "Humidity", SmartHomeApplication.getAppContext().getResources().getString(StringIds.weatherHumidity)));
        entries.add(new LabelEntry("WeatherService", "Pressure", SmartHomeApplication.getAppContext().getResources().getString(StringIds.weatherPressure)));
        entries.add(new LabelEntry("WeatherService", "Summary", SmartHomeApplication.getAppContext().getResources().getString(StringIds.weatherSummary)));
        entries.add(new LabelEntry("WeatherService", "Temperature", SmartHomeApplication.getAppContext().getResources().getString(StringIds.weatherTemperature)));
        entries.add(new LabelEntry("WeatherService", "CloudCoverage", SmartHomeApplication.getAppContext().getResources().getString(StringIds.cloudCoverage)));
        entries.add(new LabelEntry("WindService", "Speed", SmartHomeApplication.getAppContext().getResources().getString(StringIds.windSpeed)));
        entries.add(new LabelEntry("WindService", "Direction", SmartHomeApplication.getAppContext().getResources().getString(StringIds.windDirection)));

        entries.add(new LabelEntry("HeatService", "Detected", SmartHomeApplication.getAppContext().getResources().getString(StringIds.heatDetected)));
        entries.add(new LabelEntry("heat0", "Detected", SmartHomeApplication.getAppContext().getResources().getString(StringIds.heatDetected)));
        entries.add(new LabelEntry("heat1", "Detected", SmartHomeApplication.getAppContext().getResources().getString(StringIds.heatDetected)));
        entries.add(new LabelEntry("heat2", "Detected", SmartHomeApplication.getAppContext().getResources().getString(StringIds.heatDetected)));
        entries.add(new LabelEntry("heat3", "Detected", SmartHomeApplication.getAppContext().getResources().getString(StringIds.heatDetected)));
        entries.add(new LabelEntry("heat4", "Detected", SmartHomeApplication.getAppContext().getResources().getString(StringIds.heatDetected)));
        entries.add(new LabelEntry("HeatService_Endpoint_2", "Detected", SmartHomeApplication.getAppContext().getResources().getString(StringIds.heatDetected)));
        entries.add(new LabelEntry("HeatService_Endpoint_3", "Detected", SmartHomeApplication.getAppContext().getResources().getString(StringIds.heatDetected)));

        entries.add(new LabelEntry("DoorbellService", "Ring", SmartHomeApplication.getAppContext().getResources().getString(StringIds.doorbellRing)));

        // This pair maps to the fan-mode string, while fallbackEntries maps the same pair to the
        // thermostat fan-mode string.
        entries.add(new LabelEntry("thermostatFanMode0", "FanMode", SmartHomeApplication.getAppContext().getResources().getString(StringIds.fanMode)));
        entries.add(new LabelEntry("thermostatMode0", "ThermostatMode", SmartHomeApplication.getAppContext().getResources().getString(StringIds.thermostatModeValue)));

        entries.add(new LabelEntry("roomTemperature0", "Value", SmartHomeApplication.getAppContext().getResources().getString(StringIds.roomTemperature)));
        entries.add(new LabelEntry("waterTemperature0", "Value", SmartHomeApplication.getAppContext().getResources().getString(StringIds.waterTemperature)));

        entries.add(new LabelEntry("AbsenceControlService", "Running", SmartHomeApplication.getAppContext().getResources().getString(StringIds.absenceRunning)));
        entries.add(new LabelEntry("WarningService", "WarningStatus", SmartHomeApplication.getAppContext().getResources().getString(StringIds.warningStatusValue)));
        entries.add(new LabelEntry("scene0", "State", SmartHomeApplication.getAppContext().getResources().getString(StringIds.sceneState)));

        // Keys and Set are listed for numbers 1 to 5 only; "irControllerDeviceService6" gets ""
        // from these lookups.
        entries.add(new LabelEntry("irControllerDeviceService1", "Keys", SmartHomeApplication.getAppContext().getResources().getString(StringIds.irKeys)));
        entries.add(new LabelEntry("irControllerDeviceService2", "Keys", SmartHomeApplication.getAppContext().getResources().getString(StringIds.irKeys)));
        entries.add(new LabelEntry("irControllerDeviceService3", "Keys", SmartHomeApplication.getAppContext().getResources().getString(StringIds.irKeys)));
        entries.add(new LabelEntry("irControllerDeviceService4", "Keys", SmartHomeApplication.getAppContext().getResources().getString(StringIds.irKeys)));
        entries.add(new LabelEntry("irControllerDeviceService5", "Keys", SmartHomeApplication.getAppContext().getResources().getString(StringIds.irKeys)));

        entries.add(new LabelEntry("irControllerDeviceService1", "Set", SmartHomeApplication.getAppContext().getResources().getString(StringIds.irSet)));
        entries.add(new LabelEntry("irControllerDeviceService2", "Set", SmartHomeApplication.getAppContext().getResources().getString(StringIds.irSet)));
        entries.add(new LabelEntry("irControllerDeviceService3", "Set", SmartHomeApplication.getAppContext().getResources().getString(StringIds.irSet)));
        entries.add(new LabelEntry("irControllerDeviceService4", "Set", SmartHomeApplication.getAppContext().getResources().getString(StringIds.irSet)));
        entries.add(new LabelEntry("irControllerDeviceService5", "Set", SmartHomeApplication.getAppContext().getResources().getString(StringIds.irSet)));

        entries.add(new LabelEntry("SecurityButtonService", "State", SmartHomeApplication.getAppContext().getResources().getString(StringIds.securityButtonState)));
        entries.add(new LabelEntry("SecurityButtonService1", "State", SmartHomeApplication.getAppContext().getResources().getString(StringIds.securityButtonState)));
        entries.add(new LabelEntry("SecurityButtonService2", "State", SmartHomeApplication.getAppContext().getResources().getString(StringIds.securityButtonState)));
        entries.add(new LabelEntry("SecurityButtonService3", "State", SmartHomeApplication.getAppContext().getResources().getString(StringIds.securityButtonState)));

        entries.add(new LabelEntry("FanService", "Mode", SmartHomeApplication.getAppContext().getResources().getString(StringIds.fanMode)));
        entries.add(new LabelEntry("FanService", "Level", SmartHomeApplication.getAppContext().getResources().getString(StringIds.fanLevel)));

        entries.add(new LabelEntry("EnergyZCService", "BillingCyclePowerConsumption", SmartHomeApplication.getAppContext().getResources().getString(StringIds.billingCycleConsumption)));
        entries.add(new LabelEntry("EnergyZCService", "DailyPowerConsumption", SmartHomeApplication.getAppContext().getResources().getString(StringIds.dailyConsumption)));

        entries.add(new LabelEntry("LastEnergyAlarmReportedService", "AlarmType", SmartHomeApplication.getAppContext().getResources().getString(StringIds.alarmNotification)));

        // Only numbered names 1 to 4 are listed. The unnumbered name has a prefixLabels entry, but
        // no triple here.
        entries.add(new LabelEntry("ActuatorReturnTemperatureService1", "Value", SmartHomeApplication.getAppContext().getResources().getString(StringIds.actuatorReturnTemperature)));
        entries.add(new LabelEntry("ActuatorReturnTemperatureService2", "Value", SmartHomeApplication.getAppContext().getResources().getString(StringIds.actuatorReturnTemperature)));
        entries.add(new LabelEntry("ActuatorReturnTemperatureService3", "Value", SmartHomeApplication.getAppContext().getResources().getString(StringIds.actuatorReturnTemperature)));
        entries.add(new LabelEntry("ActuatorReturnTemperatureService4", "Value", SmartHomeApplication.getAppContext().getResources().getString(StringIds.actuatorReturnTemperature)));

        entries.add(new LabelEntry("ActuatorOperatingStateService1", "State", SmartHomeApplication.getAppContext().getResources().getString(StringIds.thermostatOperatingStateService)));
        entries.add(new LabelEntry("ActuatorOperatingStateService2", "State", SmartHomeApplication.getAppContext().getResources().getString(StringIds.thermostatOperatingStateService)));
        entries.add(new LabelEntry("ActuatorOperatingStateService3", "State", SmartHomeApplication.getAppContext().getResources().getString(StringIds.thermostatOperatingStateService)));
        entries.add(new LabelEntry("ActuatorOperatingStateService4", "State", SmartHomeApplication.getAppContext().getResources().getString(StringIds.thermostatOperatingStateService)));

        entries.add(new LabelEntry("PowerLevelService", "Value", SmartHomeApplication.getAppContext().getResources().getString(StringIds.powerLevel)));

        entries.add(new LabelEntry("ThermostatModeService", "ThermostatMode", SmartHomeApplication.getAppContext().getResources().getString(StringIds.thermostatModeState)));

        entries.add(new LabelEntry("TemperatureMeasurementService", "Value", SmartHomeApplication.getAppContext().getResources().getString(StringIds.temperatureMeasurement)));
        // New pairs can be added anywhere in this method; position matters only if the same
        // service and characteristic already appear, because the earlier triple would win.
        entries.add(new LabelEntry("EnergyStatsService", "PowerGeneratedToday", SmartHomeApplication.getAppContext().getResources().getString(StringIds.powerGeneratedToday)));

    }

    /**
     * Fills the smaller table that labelFromFallback searches for describeValue sentences. It
     * repeats some pairs from entries with the same labels (outlet, dim, setpoint) and adds media,
     * content and color characteristics. Numbered variants must again be listed one by one.
     */
    public static void initFallbackEntries() {
        fallbackEntries.add(new LabelEntry("OutletService", "State", SmartHomeApplication.getAppContext().getResources().getString(StringIds.outletState)));
        fallbackEntries.add(new LabelEntry("OutletService1", "State", SmartHomeApplication.getAppContext().getResources().getString(StringIds.outletState)));
        fallbackEntries.add(new LabelEntry("outlet0", "State", SmartHomeApplication.getAppContext().getResources().getString(StringIds.outletState)));
        fallbackEntries.add(new LabelEntry("outlet1", "State", SmartHomeApplication.getAppContext().getResources().getString(StringIds.outletState)));
        fallbackEntries.add(new LabelEntry("outlet2", "State", SmartHomeApplication.getAppContext().getResources().getString(StringIds.outletState)));

        fallbackEntries.add(new LabelEntry("thermostatFanMode0", "FanMode", SmartHomeApplication.getAppContext().getResources().getString(StringIds.thermostatFanMode)));
        fallbackEntries.add(new LabelEntry("thermostatSetpoint0", "Value", SmartHomeApplication.getAppContext().getResources().getString(StringIds.thermostatSetpoint)));
        fallbackEntries.add(new LabelEntry("ThermostatSetpointService", "Value", SmartHomeApplication.getAppContext().getResources().getString(StringIds.thermostatSetpoint)));

        fallbackEntries.add(new LabelEntry("DimService", "Level", SmartHomeApplication.getAppContext().getResources().getString(StringIds.dimLevel)));
        fallbackEntries.add(new LabelEntry("dim0", "Level", SmartHomeApplication.getAppContext().getResources().getString(StringIds.dimLevel)));
        // HueService has separate triples for saturation and hue, each matched by its own
        // characteristic string.
        fallbackEntries.add(new LabelEntry("HueService", "SaturationLevel", SmartHomeApplication.getAppContext().getResources().getString(StringIds.saturation)));

        fallbackEntries.add(new LabelEntry("HueService", "HueLevel", SmartHomeApplication.getAppContext().getResources().getString(StringIds.hueColor)));
        fallbackEntries.add(new LabelEntry("LightColorTemperatureService", "Temperature", SmartHomeApplication.getAppContext().getResources().getString(StringIds.colorTemperatureValue)));
        fallbackEntries.add(new LabelEntry("VolumeService", "Level", SmartHomeApplication.getAppContext().getResources().getString(StringIds.volumeLevel)));

        fallbackEntries.add(new LabelEntry("MediaPlaybackServiceUpnp", "Source", SmartHomeApplication.getAppContext().getResources().getString(StringIds.mediaSource)));
        fallbackEntries.add(new LabelEntry("MediaPlaybackServiceUpnp", "State", SmartHomeApplication.getAppContext().getResources().getString(StringIds.mediaState)));
        // These lower-case source names have no digits, so labelFromFallback returns the content
        // label with no suffix even with noNumber true.
        fallbackEntries.add(new LabelEntry("radio", "Content", SmartHomeApplication.getAppContext().getResources().getString(StringIds.radioContent)));
        fallbackEntries.add(new LabelEntry("alarm", "Content", SmartHomeApplication.getAppContext().getResources().getString(StringIds.alarmContent)));
        fallbackEntries.add(new LabelEntry("mysonos", "Content", SmartHomeApplication.getAppContext().getResources().getString(StringIds.radioContent)));
        fallbackEntries.add(new LabelEntry("speech", "Content", SmartHomeApplication.getAppContext().getResources().getString(StringIds.speechContent)));

        // RGB on "color0" and "ColorService" both show the hue-color label; the "0" adds no suffix
        // in labelFromFallback.
        fallbackEntries.add(new LabelEntry("color0", "RGB", SmartHomeApplication.getAppContext().getResources().getString(StringIds.hueColor)));
        fallbackEntries.add(new LabelEntry("ColorService", "RGB", SmartHomeApplication.getAppContext().getResources().getString(StringIds.hueColor)));

        fallbackEntries.add(new LabelEntry("RollerShutterService", "Level", SmartHomeApplication.getAppContext().getResources().getString(StringIds.shutterLevel)));

        // SlateAngle maps to the blind-angle string here, while entries maps the same pair to the
        // slate-angle string.
        fallbackEntries.add(new LabelEntry("RollerShutterService", "SlateAngle", SmartHomeApplication.getAppContext().getResources().getString(StringIds.blindAngle)));
    }

    /**
     * Immutable triple holding a resolved label string, fixed when the tables are built. Lookups
     * compare only service() and characteristic() and never the whole record, so the label plays
     * no part in matching.
     */
    public record LabelEntry(String service, String characteristic, String label) {
    }

}
