/*
 * Shows one smart activity event from the service's properties. Time becomes an hour-and-minute
 * label, ZoneId is looked up in the cached zone members for a name and icon, and the numeric Type
 * picks one of eleven images. The whole container is shown or hidden by the parent service's
 * Running flag. initFields only finds the views, and updateService fills them each time it runs.
 */
package com.telnovel.smarthome.presentation.oblo.service;

import app.model2.Service2;
import app.model2.DeviceProperty;
import app.model2.ZoneMember;

import app.DeviceCacheManager;

import app.json.ServiceValue;

import app.res.ResourceIds;
import app.res.ResourceIds2;
import app.res.LayoutIds;
import app.res.StringIds2;

import app.util2.StatusMaps;

import logging.Logger2;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnovel.smarthome.presentation.oblo.DeviceControlView;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public abstract class SmartActivityServiceView extends DeviceControlView {
    private static final String PROPERTY_TIME = "Time";
    private static final String PROPERTY_TYPE = "Type";
    private static final String PROPERTY_ZONE_ID = "ZoneId";
    private static final String RUNNING = "Running";
    private static final Logger2 mLogger = Logger2.forClass(SmartActivityServiceView.class);
    protected RelativeLayout mSmartActivityContainer;
    protected ImageView mSmartEventImage;
    protected TextView mSmartEventLabel;
    protected TextView mSmartEventTime;
    protected ImageView mSmartEventZoneImage;
    protected TextView mSmartEventZoneName;
    protected LinearLayout serviceContainer;
    /**
     * Parses only up to the minutes. SimpleDateFormat.parse(String) ignores trailing text such as
     * seconds.
     */
    private final SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:");
    private final SimpleDateFormat mDateFormat = new SimpleDateFormat("dd.MM.yyyy");
    private final SimpleDateFormat mTimeFormat = new SimpleDateFormat("HH:mm");
    /**
     * Eleven drawables, indexed 0 to 10 by the numeric Type property.
     */
    private int[] imagesForSmartActivities = {ResourceIds.smartActivityImage0, ResourceIds.smartActivityImage1, ResourceIds.smartActivityImage2, ResourceIds.smartActivityImage3, ResourceIds.smartActivityImage4, ResourceIds.smartActivityImage5,
            ResourceIds.smartActivityImage6, ResourceIds.smartActivityImage7, ResourceIds.smartActivityImage8, ResourceIds.smartActivityImage9, ResourceIds.smartActivityImage10};

    public SmartActivityServiceView(Context context, String deviceType, String serviceName) {
        super(context, deviceType, serviceName);
    }

    /**
     * Returns a drawable id and sets nothing itself. A position outside 0 to 10 throws
     * ArrayIndexOutOfBoundsException.
     */
    private int setActivityImage(int position) {
        return imagesForSmartActivities[position];
    }

    public ServiceValue getCurrentServiceValue() {
        return null;
    }

    /**
     * A null value gives an empty string, while an unparsable one keeps "-". Example: a value
     * ending in T14:05:30 yields 14:05.
     */
    public String getTime(String dateTime) {
        String time = "-";
        if (dateTime != null) {
            try {
                time = this.mTimeFormat.format(this.mSimpleDateFormat.parse(dateTime));
            } catch (ParseException e) {
                // an unparsable value keeps the "-" placeholder
            }
        } else {
            time = "";
        }
        return time;
    }

    public void initFields() {
        mLogger.verbose("---> onViewChanged()");
        this.mSmartEventTime = findViewById(ResourceIds2.smartEventTime);
        this.mSmartEventZoneName = findViewById(ResourceIds2.smartEventZoneName);
        this.mSmartEventImage = findViewById(ResourceIds2.smartEventImage);
        this.mSmartEventZoneImage = findViewById(ResourceIds2.smartEventZoneImage);
        this.mSmartEventLabel = findViewById(ResourceIds2.smartEventLabel);
        this.mSmartActivityContainer = findViewById(ResourceIds2.smartActivityContainer);
    }

    public void onFinishInflate() {
        mLogger.verbose("---> onFinishInflate()");
        if (!this.alreadyInflated_) {
            this.alreadyInflated_ = true;
            inflate(getContext(), LayoutIds.smartActivityServiceView, this);
        }
        super.onFinishInflate();
        mLogger.verbose("<--- onFinishInflate() ");
    }

    /**
     * Each block runs only when its key is present, so a missing property leaves the earlier text
     * or image in place.
     */
    public void updateService() {
        DeviceProperty deviceProperty;
        ZoneMember zoneMember;
        if (this.service.getPropertyMap().containsKey("Time")) {
            deviceProperty = this.service.getPropertyMap().get("Time");
            this.mSmartEventTime.setText(getTime(deviceProperty.getValue().asString()));
        }
        if (this.service.getPropertyMap().containsKey("ZoneId")) {
            deviceProperty = this.service.getPropertyMap().get("ZoneId");
            // The ZoneId value, read as an id, is the key into the cached zone member map.
            zoneMember = DeviceCacheManager.getInstance().getZoneMemberMap().get(deviceProperty.getValue().asId());
            if (zoneMember != null) {
                this.mSmartEventZoneName.setText(zoneMember.getName());
                int rId = StatusMaps.getDeviceTypeOfDevice(zoneMember);
                // A result of -1 is replaced with the default zone image.
                if (rId == -1) {
                    rId = ResourceIds.defaultZoneImage;
                }
                this.mSmartEventZoneImage.setImageResource(rId);
            } else {
                this.mSmartEventZoneName.setText(getResources().getString(StringIds2.zoneNotFound));
                this.mSmartEventZoneImage.setImageResource(ResourceIds.defaultZoneImage);
            }
        }
        if (this.service.getPropertyMap().containsKey("Type")) {
            deviceProperty = this.service.getPropertyMap().get("Type");
            // Type must be a numeric string, since Integer.parseInt throws NumberFormatException
            // otherwise.
            this.mSmartEventImage.setImageResource(setActivityImage(Integer.parseInt(deviceProperty.getValue().asString())));
        }
        // Without a parent service or its Running property, the container keeps its previous
        // visibility.
        if (this.service.getParentService() != null) {
            Service2 parentService = this.service.getParentService();
            if (parentService.getPropertyMap().containsKey("Running")) {
                deviceProperty = parentService.getPropertyMap().get("Running");
                RelativeLayout container = this.mSmartActivityContainer;
                int visibility;
                if (deviceProperty.getValue().asBoolean()) {
                    visibility = VISIBLE;
                } else {
                    visibility = GONE;
                }
                container.setVisibility(visibility);
            }
        }
    }
}
