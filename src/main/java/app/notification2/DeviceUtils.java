/*
 * Static helpers that turn server alarm-notification responses into PushNotification objects and
 * translate the integer codes, positions and gateway names used by notification filters. toDevices
 * feeds each AlarmNotification2 through toDevice, which calls parseTimestamp to derive the UTC
 * time. Several helpers read the DeviceCacheManager singleton for the active gateway or the cached
 * gateway list, so they depend on that cache having been filled. The two SimpleDateFormat fields
 * are shared static state used by parseTimestamp and getLocalTimeMillis.
 */
package app.notification2;

import app.DeviceCacheManager;

import app.model2.Gateway;
import app.model2.PushNotification;

import com.smarthome.stratus.rest.entity.AlarmNotification2;
import com.smarthome.stratus.rest.entity.response.AlarmTypesListResponse;
import com.smarthome.stratus.rest.entity.response.DataListResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class DeviceUtils {

    /**
     * The pattern ends at the minutes and a colon. DateFormat.parse reads from the start of the
     * text and ignores what follows, so any seconds or offset in the input are dropped and the
     * value is read in the device's default time zone.
     */
    public static SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:");
    /**
     * Parses the gateway wall-clock text that getLocalTimeMillis builds, in the device's default
     * time zone.
     */
    public static SimpleDateFormat displayDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

    /**
     * Maps the codes 0, 1, 2, 3 onto 3, 2, 1, 0; any other code is dropped.
     */
    public static ArrayList<Integer> invertCodes(ArrayList<Integer> codes) {
        ArrayList<Integer> inverted = new ArrayList<>();

        // A null list yields an empty list rather than null.
        if (codes != null)
            for (int code : codes) {
                switch (code) {
                    case 0:
                        inverted.add(3);
                        break;
                    case 1:
                        inverted.add(2);
                        break;
                    case 2:
                        inverted.add(1);
                        break;
                    case 3:
                        inverted.add(0);
                        break;
                }
            }

        return inverted;
    }

    /**
     * True only when the list has a non-null first element equal to
     * NotificationConstants.MODE_FOURTH; a null or empty list gives false.
     */
    public static boolean startsWithCode(ArrayList<Integer> ids) {
        return ids != null && ids.size() > 0 && ids.get(0) != null && ids.get(0) == NotificationConstants.MODE_FOURTH;
    }

    /**
     * Converts each notification in response order; response.getData() must be non-null, and an
     * exception from any toDevice call aborts the whole conversion.
     */
    public static ArrayList<PushNotification> toDevices(DataListResponse response) {
        ArrayList<PushNotification> fromNotifications = new ArrayList<>();

        for (AlarmNotification2 notification : response.getData()) {
            PushNotification device = toDevice(notification);
            fromNotifications.add(device);
        }

        return fromNotifications;
    }

    /**
     * Treats each input value as a position in alarmTypes and replaces it with that entry's alarm
     * code, so input [2, 0] gives the codes of the third and first entries. A position outside
     * alarmTypes throws; a null input gives an empty list.
     */
    public static ArrayList<Integer> resolveIds(ArrayList<Integer> input, ArrayList<AlarmTypesListResponse> alarmTypes) {
        ArrayList<Integer> output = new ArrayList<>();

        if (input != null)
            for (int alarmId : input)
                output.add(alarmTypes.get(alarmId).getAlarmCode());

        return output;
    }

    /**
     * Returns the value only when exactly one is present; a null, empty or multi-element list
     * gives 0.
     */
    public static int getSingleValue(ArrayList<Integer> values) {
        return values != null && values.size() == 1 ? values.get(0) : 0;
    }

    /**
     * -1 marks an absent value, so a first element of -1 gives 0, as a null or empty list does.
     */
    public static int getFirstValue(ArrayList<Integer> values) {
        return values != null && values.size() > 0 && values.get(0) != -1 ? values.get(0) : 0;
    }

    /**
     * With exactly one value, 0 maps to null, 1 maps to true and any other number maps to false;
     * any other size, or null, returns NotificationConstants.NO_VALUE.
     */
    public static Boolean toBoolean(ArrayList<Integer> values) {
        if (values != null && values.size() == 1) {
            return values.get(0) == 0 ? null : values.get(0) == 1;
        } else {
            return NotificationConstants.NO_VALUE;
        }
    }

    /**
     * The current instant is printed as wall-clock text in the gateway's zone, and that text is
     * then parsed in the device's default zone. The result is the gateway's local time expressed
     * as if it were device-local. With no active gateway, or a gateway without a zone, the method
     * returns 0.
     */
    public static long getLocalTimeMillis() {
        Gateway gtw = DeviceCacheManager.getInstance().getActiveGateway();
        String localTimeZone = "";
        if (gtw != null)
            if ((gtw.getTimeZone() != null))
                localTimeZone = gtw.getTimeZone().replace(" ", "_");

        if (!localTimeZone.equals("")) {
            try {
                DateTimeFormatter fmt = DateTimeFormat.forPattern("dd/MM/yyyy HH:mm:ss");
                DateTime currentTime = new DateTime().withZone(DateTimeZone.forID(localTimeZone));
                return displayDateFormat.parse(fmt.print(currentTime)).getTime();
            } catch (IllegalArgumentException | ParseException | NullPointerException e) {
                // An unknown zone id makes DateTimeZone.forID throw IllegalArgumentException; in
                // that case the plain current time is returned.
                return DateTime.now().getMillis();
            }
        } else {
            return 0;
        }
    }

    /**
     * Skips -1 entries and, in input order, adds the name of the gateway that the cached gateway
     * list returns for each other id.
     */
    public static ArrayList<String> getDeviceNames(ArrayList<Integer> gatewayIds) {
        ArrayList<String> gatewayNames = new ArrayList<>();

        if (gatewayIds != null)
            for (int gatewayId : gatewayIds)
                if (gatewayId != -1) {
                    Gateway gateway = DeviceCacheManager.getInstance().getGatewayList()
                            .get(gatewayId);
                    gatewayNames.add(gateway.getName());
                }

        return gatewayNames;
    }

    /**
     * Collects serial numbers, not names: each cached gateway whose name appears in deviceNames
     * adds its serial number, in gateway-list order. A null argument gives an empty list.
     */
    public static ArrayList<String> findIdsByName(ArrayList<String> deviceNames) {
        ArrayList<String> gatewayIds = new ArrayList<>();

        if (deviceNames != null)
            DeviceCacheManager.getInstance().getGatewayList()
                              .forEachItem(gateway -> addIfNameMatches(deviceNames, gatewayIds, gateway));

        return gatewayIds;
    }

    /**
     * Copies the notification's fields onto a new PushNotification and tags it with the source
     * "SAS". Reading the priority colour requires getParams() and getPriority() to be non-null.
     */
    public static PushNotification toDevice(AlarmNotification2 notification) {
        PushNotification toReturn;
        toReturn = new PushNotification();
        toReturn.setGatewayName(notification.getDeviceName());
        toReturn.setTitle(notification.getAlarmName());
        toReturn.setMessage(notification.getDescription());
        toReturn.setTimeStamp(notification.getGenerationTime());
        toReturn.setTimeStampLocal(notification.getLocalGenerationTime());
        toReturn.setUtcTime(parseTimestamp(notification));
        toReturn.setNotificationId(notification.getRecordId());
        toReturn.setReacted(notification.isReacted());
        toReturn.setFromType("SAS");
        toReturn.setTextOfReaction(notification.getResponseMessage());
        toReturn.setColorOfPriority(notification.getParams().getPriority().getColor());
        return toReturn;
    }

    /**
     * Prefers the local generation time, parsed with an explicit numeric offset after the seconds
     * (such as +0100), so the result is an exact instant. Without a local time, the generation
     * time is parsed by isoDateFormat only up to the minutes.
     */
    public static Long parseTimestamp(AlarmNotification2 notification) {
        String timestamp = notification.getLocalGenerationTime();
        boolean localTimeMissing = false;

        // Falls back to the generation time when no local generation time is present
        if (timestamp == null || timestamp.isEmpty()) {
            timestamp = notification.getGenerationTime();
            localTimeMissing = true;
        }

        try {
            if (localTimeMissing)
                return isoDateFormat.parse(timestamp).getTime();
            else
                return DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ssZ").parseDateTime(timestamp).getMillis();
        } catch (ParseException | IllegalArgumentException ex) {
            // Unparseable text is printed as a stack trace and yields 0 instead of an exception.
            ex.printStackTrace();
            return 0L;
        }
    }

    /**
     * Called by findIdsByName for each cached gateway. A gateway is added at most once per call,
     * even if its name appears twice in names.
     */
    public static void addIfNameMatches(ArrayList<String> names, ArrayList<String> serialNumbers, Gateway gateway) {
        if (names.contains(gateway.getName()))
            serialNumbers.add(gateway.getSerialNumber());
    }

    /**
     * Removes every -1 in place and returns the same list object, so a caller holding the argument
     * sees the change; null is returned unchanged.
     */
    public static ArrayList<Integer> removeInvalidIds(ArrayList<Integer> ids) {
        if (ids != null) {
            Iterator<Integer> iterator = ids.iterator();

            while (iterator.hasNext())
                if (iterator.next() == -1)
                    iterator.remove();
        }

        return ids;
    }
}
