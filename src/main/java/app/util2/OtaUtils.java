/*
 * Reads over-the-air firmware state from the "OTAService" service of each device, groups devices
 * with pending updates, and picks a release description for the current locale. Every device
 * lookup assumes the service map and its "NewFirmwareAvailable" or requested property exist once
 * "OTAService" is present. The description parser turns a JSON array of language-tagged entries
 * into a map keyed by language prefix before choosing one. JSON parse failures are logged, not
 * thrown.
 */
package app.util2;

import app.json.JsonPayloadBuilder;
import app.model2.ObloDevice;

import app.json.JsonParser2;
import app.json.ServiceValue;

import app.model2.DeviceGroup;
import app.model2.DeviceProperty;

import sortablelist.FunctionalList;

import android.content.Context;

import com.google.gson.JsonSyntaxException;
import com.smarthome.utils.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class OtaUtils {

    public static final Logger logger = Logger.create(OtaUtils.class);

    /**
     * Returns 1 when an update is flagged, 0 when not, and -1 when the device has no "OTAService"
     * at all.
     */
    public static int getNewFirmwareAvailable(ObloDevice device) {
        if (device.getServices().containsKey("OTAService")) {
            return device.getServices().get("OTAService").getPropertyMap().get("NewFirmwareAvailable").getValue().getAsBoolean() ? 1 : 0;
        }
        else return -1;
    }

    /**
     * The first pass keeps only flagged devices and collects their distinct "manufacturer - model"
     * keys. The second pass builds one group per key. Group order follows HashSet iteration, so it
     * is unspecified.
     */
    public static List<DeviceGroup> groupByFirmwareUpdate(FunctionalList<ObloDevice> deviceList) {
        Set<String> keys = new HashSet<>();
        List<DeviceGroup> groupList = new ArrayList<>();
        List<ObloDevice> newList = new ArrayList<>();
        for (ObloDevice d : deviceList) {
            if (d.getServices().containsKey("OTAService") && d.getServices().get("OTAService").getPropertyMap().get("NewFirmwareAvailable").getValue().getAsBoolean())
            {
                    keys.add(d.getDeviceManufacturer() + " - " + d.getDeviceModelName());
                    newList.add(d);
                }
        }

        for (String key : keys) {
            DeviceGroup groups = new DeviceGroup();
            groups.setGroupName(key);
            for (ObloDevice device : newList) {
                // The key is rebuilt with the same " - " separator. Two flagged devices with keys
                // "M - A" and one with "M - B" give two groups, holding 2 and 1 devices.
                if ((device.getDeviceManufacturer() + " - " + device.getDeviceModelName()).equals(key)) {
                    groups.putZone(device.getDeviceId(), device);
                }
            }
            groupList.add(groups);
        }


       return groupList;
    }

    public static String getOtaCharacteristicValue(ObloDevice device, String characteristicId){
        DeviceProperty dp = device.getServices().get("OTAService").getPropertyMap().get(characteristicId);
        // An absent characteristic yields "" instead of null.
        return dp != null ? dp.getValue().getAsString() : "";
    }

    public static String getLocalizedDescription(String releaseDescription, Context context) {
        Locale locale = CommonUtils.getCurrentLocale(context);
        String description = "";
        if (releaseDescription != null && !releaseDescription.isEmpty()) {
            try {
                JsonPayloadBuilder descriptionArray = JsonParser2.parseString(releaseDescription).getAsJsonArray();
                Map<String, String> descriptionMap = new HashMap<>();
                for (ServiceValue o : descriptionArray) {
                    if (o.getAsJsonObject().get("lang") != null && o.getAsJsonObject().get("description") != null)
                        descriptionMap.put(o.getAsJsonObject().get("lang").toString().replace("\"", "").split("_")[0], o.getAsJsonObject().get("description").getAsString());
                }
                if (!descriptionMap.isEmpty()) {
                    // The current locale's language prefix is tried first, then "en". If neither
                    // is present the lookup gives null, which the final return turns into "".
                    description = descriptionMap.containsKey(locale.toString().split("_")[0]) ? descriptionMap.get(locale.toString().split("_")[0]) : descriptionMap.get("en");
                }
            } catch (JsonSyntaxException e) {
                logger.error("Json syntax error: " + e);
            } catch (IllegalStateException e) {
                logger.error("Not a JsonPayloadBuilder: " + e);
            }
        }
        // A missing description becomes "".
        return description != null ? description : "";
    }

    
}
