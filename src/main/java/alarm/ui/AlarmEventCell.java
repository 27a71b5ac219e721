/*
 * Shows one alarm event as a row: the elapsed time, the zone it came from, and a controller name
 * with a status icon chosen by event type. The constructor inflates the row layout and finds its
 * child views through initFields, so bind can only run after construction. bind reads the zone and
 * the controller from the shared DeviceCacheManager caches and uses a default name and icon when
 * either is absent. Recent events show a clock time, and older ones an hours-ago or days-ago text.
 */
package alarm.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.DeviceCacheManager;
import app.model2.DeviceTypeItem;
import app.model2.ObloDevice;
import app.model2.SmartEventRecord;
import app.model2.ZoneMember;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.ResourceIds2;
import app.res.StringIds2;
import app.ui.device.DeviceTypeRegistry;
import app.util2.CommonUtils;
import app.util2.StatusMaps;

import com.telnovel.smarthome.presentation.framework.Initializable;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class AlarmEventCell extends LinearLayout implements Initializable {

    public TextView nameText;
    public TextView typeText;
    public TextView timeText;
    public ImageView statusIcon;
    public ImageView iconView;
    public LinearLayout serviceContainer;

    public final SimpleDateFormat fullDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:");
    /**
     * Every formatTimestamp call on this cell uses this one instance and resets its time zone each
     * time.
     */
    public final SimpleDateFormat timeFormat;

    {
        timeFormat = new SimpleDateFormat("HH:mm");
    }



    /**
     * Calls onFinishInflate itself, since a view built in code never passes through an inflater
     * that would call it.
     */
    public static AlarmEventCell create(Context context) {
        AlarmEventCell view = new AlarmEventCell(context);
        view.onFinishInflate();
        return view;
    }

    public AlarmEventCell(Context context) {
        super(context);

        initFields();
    }

    // time is given in seconds
    private String formatTimeAgo(long time) {
        // Converts the seconds value to milliseconds before taking the difference. For an event 90
        // minutes old, timePast is 5,400,000 ms and integer division gives 1 hour; 30 minutes
        // gives 0, which formatHours turns into a clock time.
        long timePast = System.currentTimeMillis() - time * 1000;
        long time_in_hours = Math.round(timePast / (60 * 60 * 1000));
        if (time_in_hours < 24) {
            return formatHours(time, (int) time_in_hours);
        } else {
            // Days are rounded, not truncated: 36 hours is 1.5 days and rounds to 2, giving the
            // plural text, while 30 hours is 1.25 and rounds to 1, giving the singular text.
            long time_in_days = Math.round(timePast / (60 * 60 * 1000 * 24.0));
            if (time_in_days == 1)
                return time_in_days + " " + getResources().getString(StringIds2.dayAgo);
            else
                return time_in_days + " " + getResources().getString(StringIds2.daysAgo);
        }
    }

    private String formatHours(long time, int timePast) {
        // Under one hour shows the event's clock time instead of a count; exactly 1 uses the
        // singular prefix and suffix, and 2 to 23 use the plural ones.
        if (timePast < 1) {
            return formatTimestamp(time);
        } else if (timePast == 1) {
            return String.format("%s %s %s", getResources().getString(StringIds2.hourAgoPrefix).trim(), timePast, getResources().getString(StringIds2.hourAgoSuffix));
        } else {
            return String.format("%s %s %s", getResources().getString(StringIds2.hoursAgoPrefix).trim(), timePast, getResources().getString(StringIds2.hoursAgoSuffix));
        }
    }

    public void bind(SmartEventRecord event) {

        // A TextView must be selected for marquee ellipsizing to scroll a long name.
        nameText.setSelected(true);

        timeText.setText(formatTimeAgo(event.getTime()));

        // The zone is looked up by the event's zone id in the cached member map; a missing entry
        // gives the fallback name and the default zone icon.
        final ZoneMember zone = DeviceCacheManager.getInstance().getZoneMemberMap().get(event.getZoneId());

        if (zone != null) {
            typeText.setText(zone.getName());
            iconView.setImageResource(StatusMaps.getDeviceTypeOfDevice(zone));
        } else {
            typeText.setText(getResources().getString(StringIds2.fallbackName));
            iconView.setImageResource(ResourceIds.defaultZoneIcon);
        }

        // Known alarm types take their icon from the registry. Otherwise only types 0, 9 and 13
        // set a name and icon, and any other type clears both.
        final DeviceTypeItem alarmItem = DeviceTypeRegistry.findAlarmTypeById(event.getType());
        final ObloDevice controller = DeviceCacheManager.getInstance().getControllerByIdBoxed(event.getDeviceId());
        if (alarmItem != null) {
            nameText.setText(controller != null ? controller.getDeviceName() : "");
            statusIcon.setImageResource(alarmItem.getImageResource());
        } else {
            switch (event.getType()) {
                // Type 0 always shows the fallback name, even when the controller is known.
                case 0:
                    nameText.setText(getResources().getString(StringIds2.fallbackName));
                    statusIcon.setImageResource(ResourceIds.eventTypeZeroIcon);
                    break;
                case 9:
                    if (controller != null)
                        nameText.setText(controller.getDeviceName());
                    else
                        nameText.setText(getResources().getString(StringIds2.fallbackName));
                    statusIcon.setImageResource(ResourceIds.eventTypeNineIcon);
                    break;
                case 13:
                    if (controller != null)
                        nameText.setText(controller.getDeviceName());
                    else
                        nameText.setText(getResources().getString(StringIds2.fallbackName));
                    statusIcon.setImageResource(ResourceIds.eventTypeThirteenIcon);
                    break;
                default:
                    nameText.setText("");
                    statusIcon.setImageDrawable(null);
                    break;
            }
        }
    }

    public String formatTimestamp(Long timestamp) {
        // The calendar's GMT zone does not move the instant. The output zone comes from the device
        // default set on the shared formatter below, so the text is local HH:mm.
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        cal.setTime(new Date(CommonUtils.toMillis(timestamp)));

        SimpleDateFormat sdf = timeFormat;
        sdf.setTimeZone(TimeZone.getDefault());

        return sdf.format(cal.getTime());
    }


    public LinearLayout getServiceContainer() {
        return serviceContainer;
    }

    @Override
    public void initFields() {
        // Inflates into this view itself, so the lookups below search the child views just added.
        inflate(getContext(), LayoutIds.alarmEventCell, this);
        nameText = findViewById(ResourceIds2.cellName);
        typeText = findViewById(ResourceIds2.cellType);
        timeText = findViewById(ResourceIds2.cellTime);
        statusIcon = findViewById(ResourceIds2.cellStatusIcon);
        iconView = findViewById(ResourceIds2.cellIcon);

        serviceContainer = findViewById(ResourceIds2.cellServiceContainer);

    }

}
