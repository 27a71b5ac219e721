/*
 * Drives an Android control view for a roller shutter device service, turning the service's
 * property map into icons, a level picture and value texts, and turning taps and hold-to-repeat
 * steps into property commands. updateService reads the Type, SlateAngle and Level properties,
 * while a RepeatCounter and one debounced click listener feed user input back through onIncrement,
 * onDecrement, onButtonReleased and the preset buttons. Two shared values steer the level display:
 * mCurrentPercentage is the level last reported by the device and mSetPercentage is the level the
 * user asked for. Level commands go out two seconds after the last step-button release, and a
 * mismatched display falls back to the device level about five seconds after the last update. The
 * view fields are filled by initFields and read by nearly every other method, and the scene
 * methods export the displayed level plus the device's slat angle.
 */
package com.telnovel.smarthome.presentation.oblo.service;

import app.automation.ActionSetDeviceSettings;
import app.json.PrimitiveValue;
import app.json.ServiceValue;
import app.model2.DeviceProperty;
import app.res.DimenIds;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.ResourceIds2;
import app.util2.DebouncedClickListener;
import app.util2.RepeatCounter;
import app.util2.ServiceUnits;

import android.content.Context;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telnovel.smarthome.presentation.SmartHomeApplication;
import com.telnovel.smarthome.presentation.oblo.DeviceControlView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements RepeatCounter.ValueListener so that increments, decrements and releases from the step
 * counter come back to onIncrement, onDecrement and onButtonReleased.
 */
public abstract class RollerShutterWidget extends DeviceControlView implements RepeatCounter.ValueListener{

    public static final String SERVICE_SHUTTER_CONFIG = "ShutterConfig";

    /**
     * Option strings matched by getRollerShutterType against the Type property's allowed values;
     * "Roller shade", "Undefined" and any other unmatched text all resolve to ROLLER_SHADE.
     */
    public static final String OPTIONS_PROP_ROLLER_SHADE = "Roller shade";
    public static final String OPTIONS_PROP_BLINDS = "Blinds";
    public static final String OPTIONS_PROP_DRAPERY_RIGHT = "Drapery right";
    public static final String OPTIONS_PROP_DRAPERY_MIDDLE = "Drapery middle";
    public static final String OPTIONS_PROP_DRAPERY_LEFT = "Drapery left";
    public static final String OPTIONS_PROP_DRAPERY_AWING = "Awing";
    public static final String OPTIONS_PROP_ROLLER_PROJECTOR = "Projector";
    public static final String OPTIONS_PROP_ROLLER_SHEER_HORIZONTAL = "Sheer horizontal";
    public static final String OPTIONS_PROP_ROLLER_GARAGE_DOOR = "Garage door";
    public static final String OPTIONS_PROP_UNDEFINED = "Undefined";

    /**
     * Roller Shutter Widget Local Supportive Class
     */
    public enum RollerShutterType {
        /**
         * Only DRAPERY_MIDDLE, DRAPERY_LEFT and DRAPERY_RIGHT get their own icons and pictures;
         * every other type uses the default up/down icons and the blinds pictures.
         */
        ROLLER_SHADE, BLINDS, DRAPERY_RIGHT, DRAPERY_MIDDLE, DRAPERY_LEFT, AWING, GARAGE_DOOR, PROJECTOR, SHEER_HORIZONTAL;


        /**
         * Returns a new array on each call with all nine types in declaration order, so callers
         * may change it freely.
         */
        public static RollerShutterType[] getAllTypes() {
            return new RollerShutterType[] { ROLLER_SHADE, BLINDS, DRAPERY_RIGHT, DRAPERY_MIDDLE, DRAPERY_LEFT, AWING, GARAGE_DOOR, PROJECTOR, SHEER_HORIZONTAL };
        }


    }

    public static final String SERVICE_NAME = "RollerShutterService";

    // Service Properties
    public static final String PROPERTY_LEVEL = "Level";
    /**
     * Key used both to read the slat angle from the property map and to send the slat presets.
     */
    public static final String PROPERTY_SLAT_ANGLE = "SlateAngle";
    public static final String PROPERTY_TYPE = "Type";
    public static final String PROPERTY_SHADE_TYPE = "ShadeType";
    public static final String PROPERTY_STOP_LEVEL_CHANGE = "StopLevelChange";
    public static final String CONFIGURATION_SERVICE = "RollerShutterConfigurationService";
    public static final String QUBINO_CONFIGURATION_SERVICE = "ConfigurationQubinoService";
    public static final String PROPERTY_OPERATING_MODE = "OperatingMode";
    public static final String OPTIONS_PROP_ONLY_TILT = "Only Tilt";
    public static final String OPTIONS_PROP_ONLY_LIFT = "Only Lift";
    public static final String OPTIONS_PROP_LIFT_AND_TILT = "Lift and Tilt";


    /**
     * Left null by the context-only constructor, which makes icon and picture selection take their
     * default branches until updateService sets it from the Type property.
     */
    protected RollerShutterType mRollerShutterType;

    protected LinearLayout shutterButtonsContainer;
    protected LinearLayout shutterSlatAngleButtonsContainer;
    protected LinearLayout shutterContainer;
    protected LinearLayout fineSetupButtonsContainer;
    protected RelativeLayout dashboardButtonsContainer;
    protected TextView shutterSlatAngleButtonsTextValue;
    protected ImageButton shutterButtonUpper;
    protected ImageButton shutterButtonLower;
    protected ImageButton shutterMiddleButton;
    protected ImageButton shutterSlatAngleButtonUpLeft;
    protected ImageButton shutterSlatAngleButtonUpRight;
    protected ImageButton shutterSlatAngleButtonBottomLeft;
    protected ImageButton shutterSlatAngleButtonBottomRight;
    protected ImageButton shutterButtonFullUp;
    protected ImageButton shutterButtonFullLow;
    protected ImageView shutterImage;
    protected TextView shutterTextValue;

    /**
     * Set on each updateService from the property map; the scene export methods read the slat flag
     * to decide whether to add a slat angle setting.
     */
    protected boolean mHasLevelProperty = false;
    protected boolean mHasSlateProperty = false;
    protected boolean mHasTypeProperty = false;


    /**
     * Milliseconds passed to the click listener and used as the wait between a step-button release
     * and the level command.
     */
    private static final int SEND_COMMAND_DELAY = 2 * 1000;
    /**
     * Milliseconds to wait before the displayed level is reset to the device-reported level when
     * the two differ.
     */
    private static final int SHUTTER_PERCENTAGE_UPDATE_DELAY = 5200;
    /**
     * Last level read from the Level property; updateService uses it to pick the shutter picture.
     */
    protected int mCurrentPercentage;
    /**
     * Level requested by the user and shown in the text; sendCommand reads it, so it must be
     * assigned before each send.
     */
    private int mSetPercentage;
    /**
     * Created lazily by onButtonReleased; the step callbacks check it for null before cancelling a
     * pending send.
     */
    private Handler mSendCommandHandler;
    private Handler mShutterTextValueUpdateHandler;
    /**
     * Held as fields so that each post to a handler reuses one Runnable instance.
     */
    private final Runnable mShutterTextValueUpdateRunnable = this::updateShutterValueText;
    private final Runnable mCommandRunnable = this::sendCommand;
    protected final RepeatCounter mCounterHandler;

    /**
     * Builds the step counter and wires the preset and stop buttons; the view fields it touches
     * must already be filled at this point.
     */
    public RollerShutterWidget(Context context, RollerShutterType type) {
        super(context, PROPERTY_LEVEL, PROPERTY_LEVEL);

        mRollerShutterType = type;

        // The 0 to 100 bounds are only a starting range; updateService swaps them for the first
        // two allowed Level values when the property has at least two.
        mCounterHandler = new RepeatCounter.Builder().setListener(this)
                .setIncrementView(shutterButtonUpper)
                .setDecrementView(shutterButtonLower)
                .setMinValue(0)
                .setMaxValue(100)
                .setHoldDelay(300)
                .setLargeStep(10)
                .setSmallStep(1)
                .build();

        // One listener serves all seven preset buttons and picks the action by view id; ids that
        // match no branch are ignored.
        DebouncedClickListener listener = new DebouncedClickListener(SEND_COMMAND_DELAY) {
            @Override
            public void onDebouncedClick(View view) {
                int id = view.getId();
                if (id == ResourceIds2.slatAngleUpLeftButton) {
                    // The four slat presets 0, 34, 67 and 100 each land in a different band of
                    // getAngleText (below 16.5, below 49.5, below 82.5, up to 100), so the button
                    // tapped is the one shown as activated once the device reports back.
                    sendChangePropertyCommand(PROPERTY_SLAT_ANGLE, new PrimitiveValue(0), false);
                }
                else if (id == ResourceIds2.slatAngleUpRightButton) {
                    sendChangePropertyCommand(PROPERTY_SLAT_ANGLE, new PrimitiveValue(34), false);

                }
                else if (id == ResourceIds2.slatAngleBottomLeftButton) {
                    sendChangePropertyCommand(PROPERTY_SLAT_ANGLE, new PrimitiveValue(67), false);
                }
                else if (id == ResourceIds2.slatAngleBottomRightButton) {
                    sendChangePropertyCommand(PROPERTY_SLAT_ANGLE, new PrimitiveValue(100), false);
                }
                else if (id == ResourceIds2.shutterMiddleButton) {
                    // The middle button does not send a level; it asks the device to halt a level
                    // change that is in progress.
                    sendRollerShutterCommand(PROPERTY_STOP_LEVEL_CHANGE, new PrimitiveValue(true));
                }
                else if (id == ResourceIds2.shutterFullUpButton) {
                    // Full up and full down go through setRollerShutterLevel, so the command is
                    // sent at once and the counter and text follow without the release delay.
                    setRollerShutterLevel(100);
                }
                else if (id == ResourceIds2.shutterFullLowButton) {
                    setRollerShutterLevel(0);
                }
            }
        };

        // Only the preset and stop buttons get this listener; the upper and lower step buttons are
        // left to the RepeatCounter.
        shutterMiddleButton.setOnClickListener(listener);
        shutterSlatAngleButtonUpLeft.setOnClickListener(listener);
        shutterSlatAngleButtonUpRight.setOnClickListener(listener);
        shutterSlatAngleButtonBottomLeft.setOnClickListener(listener);
        shutterSlatAngleButtonBottomRight.setOnClickListener(listener);
        shutterButtonFullLow.setOnClickListener(listener);
        shutterButtonFullUp.setOnClickListener(listener);
    }

    /**
     * Builds a counter with builder defaults only, with no listener, views or bounds set here, and
     * applies the default icons because mRollerShutterType is still null.
     */
    public RollerShutterWidget(Context context) {
        super(context, PROPERTY_LEVEL, PROPERTY_LEVEL);
        mCounterHandler = new RepeatCounter.Builder().build();

        setupRollerShutterButtons();
    }


    @Override
    public ServiceValue getCurrentServiceValue() {
        // Returns null in every case; this widget reports its values through getSceneSettings and
        // getSceneServiceValues instead.
        return null;
    }


    /**
     * Maps an option string to a type by exact, case-sensitive match; a null argument throws,
     * because Java's switch on a null String raises NullPointerException.
     */
    public RollerShutterType getRollerShutterType(String type) {
        switch (type) {
            case OPTIONS_PROP_DRAPERY_AWING:
                return RollerShutterType.AWING;
            case OPTIONS_PROP_DRAPERY_RIGHT:
                return RollerShutterType.DRAPERY_RIGHT;
            case OPTIONS_PROP_DRAPERY_MIDDLE:
                return RollerShutterType.DRAPERY_MIDDLE;
            case OPTIONS_PROP_DRAPERY_LEFT:
                return RollerShutterType.DRAPERY_LEFT;
            case OPTIONS_PROP_ROLLER_GARAGE_DOOR:
                return RollerShutterType.GARAGE_DOOR;
            case OPTIONS_PROP_ROLLER_SHEER_HORIZONTAL:
                return RollerShutterType.SHEER_HORIZONTAL;
            case OPTIONS_PROP_ROLLER_PROJECTOR:
                return RollerShutterType.PROJECTOR;
            case OPTIONS_PROP_BLINDS:
                return RollerShutterType.BLINDS;
            default:
                return RollerShutterType.ROLLER_SHADE;
        }
    }


    @Override
    public void updateService() {

        // When actionSetId is set, the stop button is removed from layout and the shutter
        // container is narrowed to 40 percent of the root width.
        if (actionSetId != null) {
            shutterMiddleButton.setVisibility(GONE);

            scaleDownShutterImage();
        }
        else {
            shutterMiddleButton.setVisibility(VISIBLE);
        }

        // The Type value is an index into the allowed values rather than the name itself.
        mHasTypeProperty = service.getPropertyMap().containsKey(PROPERTY_TYPE);

        if (mHasTypeProperty) {
            DeviceProperty property = service.getPropertyMap().get(PROPERTY_TYPE);
            List<ServiceValue> propertyValue = property.getAllowedValues();
            // Example: allowed values ["Roller shade", "Blinds"] with value 1 pick "Blinds",
            // giving BLINDS and a fresh set of icons.
            int valueIndex = property.getValue().getIntValue();

            // An empty list or an out-of-range index keeps the current type and icons unchanged.
            if (!propertyValue.isEmpty() && (valueIndex >= 0 && valueIndex < propertyValue.size())) {
                mRollerShutterType = getRollerShutterType(propertyValue.get(valueIndex).getStringValue());
                setupRollerShutterButtons();
            }
        }

        mHasSlateProperty = service.getPropertyMap().containsKey(PROPERTY_SLAT_ANGLE);
        // INVISIBLE rather than GONE, so the slat row keeps its space when the service has no slat
        // angle.
        setSlatButtonsVisibility(mHasSlateProperty);

        if (mHasSlateProperty) {
            int slatAngle = service.getPropertyMap().get(PROPERTY_SLAT_ANGLE).getValue().getIntValue();
            // Example: a stored slat value of 50 becomes 50 * 0.9 = 45, shown as 45 followed by
            // the unit, and the bottom-left preset is activated as a side effect of getAngleText.
            shutterSlatAngleButtonsTextValue.setText(String.format("%s%s", getAngleText(slatAngle), ServiceUnits.getUnit(deviceId, SERVICE_NAME, PROPERTY_SLAT_ANGLE, false)));
            scaleDownShutterImage();
        }

        mHasLevelProperty = service.getPropertyMap().containsKey(PROPERTY_LEVEL);
        // Hides the step buttons, leaving their space, when the service has no Level property.
        setShutterButtonsVisibility(mHasLevelProperty);

        if (mHasLevelProperty) {
            DeviceProperty property = service.getPropertyMap().get(PROPERTY_LEVEL);

            List<ServiceValue> propertyValues = property.getAllowedValues();

            // Set Counter Min/Max Values
            if (propertyValues.size() >= 2) {
                // Only the first two allowed values are read, as minimum and maximum; with fewer
                // than two, the counter keeps its earlier bounds.
                mCounterHandler.setMinValue(propertyValues.get(0).getIntValue());

                mCounterHandler.setMaxValue(propertyValues.get(1).getIntValue());
            }

            // The picture below always follows this device level, never the requested one.
            mCurrentPercentage = property.getValue().getIntValue();

            // Live control path, taken when no action set is attached: the text keeps showing the
            // user's request until the device catches up.
            if (actionSet == null) {

                if (mShutterTextValueUpdateHandler != null) {
                    // Cancels any resync already pending, so at most one is queued and the timer
                    // restarts from this update.
                    mShutterTextValueUpdateHandler.removeCallbacksAndMessages(null);
                }
                else {
                    // First update only: the no-argument Handler binds to the calling thread's
                    // Looper, and the requested level is seeded from the device so the first text
                    // shows the real level.
                    mShutterTextValueUpdateHandler = new Handler();
                    mSetPercentage = mCurrentPercentage;
                    mCounterHandler.setValue(mSetPercentage);
                }

                shutterTextValue.setText(String.format("%s %s", mSetPercentage, ServiceUnits.getUnit(deviceId, SERVICE_NAME, PROPERTY_LEVEL, false)));

                // Resync the displayed value with the device level if it has not reached the requested one yet
                if (mSetPercentage != mCurrentPercentage) {
                    // Example: the user asks for 80 and the device reports 40, so the text shows
                    // 80 and, if no further update arrives within 5200 ms, updateShutterValueText
                    // resets text and counter to 40.
                    mShutterTextValueUpdateHandler.postDelayed(mShutterTextValueUpdateRunnable, SHUTTER_PERCENTAGE_UPDATE_DELAY);
                }
            }
            else {
                // With an action set attached, counter and text always take the stored level
                // directly, and no resync is scheduled.
                mCounterHandler.setValue(mCurrentPercentage);
                shutterTextValue.setText(String.format("%s %s", mCurrentPercentage, ServiceUnits.getUnit(deviceId, SERVICE_NAME, PROPERTY_LEVEL, false)));
            }

            shutterImage.setImageResource(getShutterResId(mCurrentPercentage));
        }

        // Favorites re-apply the compact layout on every update, since the steps above can change
        // visibilities.
        if (isFavorite()) {
            setViewForDashboard();
        }
    }



    /**
     * Builds on the dashboard layout, then also removes the shutter picture container and the
     * fine-setup buttons, leaving only the button row.
     */
    public void setViewForShutterSmart() {
        setViewForDashboard();
        shutterContainer.setVisibility(View.GONE);
        fineSetupButtonsContainer.setVisibility(View.GONE);
    }



    /**
     * Rearranges the layout into a compact form: the button row goes to the top, with the shutter
     * container below it down to the parent bottom, and the fine-setup row sits between them.
     */
    public void setViewForDashboard() {

        ConstraintLayout.LayoutParams shutterContainerParams = (ConstraintLayout.LayoutParams) shutterContainer.getLayoutParams();
        ConstraintLayout.LayoutParams shutterButtonsContainerParams = (ConstraintLayout.LayoutParams) shutterButtonsContainer.getLayoutParams();
        ConstraintLayout.LayoutParams fineSetupButtonsContainerParams = (ConstraintLayout.LayoutParams) fineSetupButtonsContainer.getLayoutParams();

        // The constraints from the layout file are cleared first, so the only anchors left are the
        // ones the ConstraintSet connects below.
        shutterContainerParams.topToTop = ConstraintLayout.LayoutParams.UNSET;
        shutterContainerParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
        shutterContainerParams.startToStart = ConstraintLayout.LayoutParams.UNSET;
        shutterContainerParams.endToEnd = ConstraintLayout.LayoutParams.UNSET;

        shutterButtonsContainerParams.topToTop = ConstraintLayout.LayoutParams.UNSET;
        shutterButtonsContainerParams.startToStart = ConstraintLayout.LayoutParams.UNSET;
        shutterButtonsContainerParams.endToStart = ConstraintLayout.LayoutParams.UNSET;

        fineSetupButtonsContainerParams.topToTop = ConstraintLayout.LayoutParams.UNSET;
        fineSetupButtonsContainerParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
        fineSetupButtonsContainerParams.startToStart = ConstraintLayout.LayoutParams.UNSET;
        fineSetupButtonsContainerParams.endToEnd = ConstraintLayout.LayoutParams.UNSET;

        // The button row is laid out side by side in this layout.
        shutterButtonsContainer.setOrientation(LinearLayout.HORIZONTAL);


        // Tighter padding is applied to the three main buttons only for favorites on a phone
        // layout; tablets keep their padding from the layout file.
        if (isFavorite() && !SmartHomeApplication.isTabletLayout()) {

            int buttonPadding = getResources().getDimensionPixelOffset(DimenIds.favoriteButtonPadding);

            shutterButtonFullUp.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding);
            shutterButtonFullLow.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding);
            shutterMiddleButton.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding);
        }

        // The picture, the slat row and the step buttons are hidden, so in this layout only the
        // full-up, stop and full-down buttons stay usable.
        shutterImage.setVisibility(View.GONE);
        shutterSlatAngleButtonsContainer.setVisibility(View.GONE);
        shutterButtonUpper.setVisibility(View.GONE);
        shutterButtonLower.setVisibility(View.GONE);

        shutterContainer.setLayoutParams(shutterContainerParams);
        shutterButtonsContainer.setLayoutParams(shutterButtonsContainerParams);
        fineSetupButtonsContainer.setLayoutParams(fineSetupButtonsContainerParams);

        // The ConstraintSet clones the root after the cleared params are applied, so the
        // connections below replace the old constraints instead of merging with them.
        ConstraintLayout rootLayout = findViewById(ResourceIds2.shutterRootLayout);

        androidx.constraintlayout.widget.ConstraintSet constraintSet = new androidx.constraintlayout.widget.ConstraintSet();
        constraintSet.clone(rootLayout);

        constraintSet.connect(ResourceIds2.shutterButtonsContainer, 3, 0, 3, 0);       // shutter buttons container    ->  top -> parent top
        constraintSet.connect(ResourceIds2.shutterButtonsContainer, 6, ResourceIds2.shutterContentArea, 6, 0); // shutter buttons container    ->  start -> content area start
        constraintSet.connect(ResourceIds2.shutterButtonsContainer,  7, ResourceIds2.shutterContentArea, 7, 0); // shutter buttons container    ->  end -> content area end

        constraintSet.connect(ResourceIds2.fineSetupButtonsContainer, 3, ResourceIds2.shutterButtonsContainer, 4, 0);       // fine setup buttons container  ->  top -> bottom of shutterButtonsContainer
        constraintSet.connect(ResourceIds2.fineSetupButtonsContainer, 4, ResourceIds2.shutterContainer, 4, 0); // fine setup buttons container    ->  bottom -> bottom of shutterContainer
        constraintSet.connect(ResourceIds2.fineSetupButtonsContainer, 6, ResourceIds2.shutterContentArea, 6, 0); // fine setup buttons container    ->  start -> content area start
        constraintSet.connect(ResourceIds2.fineSetupButtonsContainer,  7, ResourceIds2.shutterContentArea, 7, 0); // fine setup buttons container    ->  end -> content area end

        constraintSet.connect(ResourceIds2.shutterContainer, 3, ResourceIds2.shutterButtonsContainer, 4, 0);       // shutter container  ->  top -> bottom of shutterButtonsContainer
        constraintSet.connect(ResourceIds2.shutterContainer, 4, 0, 4, 0); // shutter container    ->  bottom -> parent bottom
        constraintSet.connect(ResourceIds2.shutterContainer, 6, ResourceIds2.shutterContentArea, 6, 0); // shutter container    ->  start -> content area start
        constraintSet.connect(ResourceIds2.shutterContainer,  7, ResourceIds2.shutterContentArea, 7, 0); // shutter container    ->  end -> content area end

        constraintSet.applyTo(rootLayout);

        shutterTextValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

    }


    /**
     * Chooses the picture set from the current type, with DRAPERY_MIDDLE mapped to the two-sided
     * drapery pictures and every type not listed falling back to blinds.
     */
    private int getShutterResId(int currentShutterLevel) {

        if (mRollerShutterType == RollerShutterType.DRAPERY_MIDDLE) {
            return getShutterImageDraperyLeftRight(currentShutterLevel);
        }
        else if (mRollerShutterType == RollerShutterType.DRAPERY_LEFT) {
            return getShutterImageDraperyLeft(currentShutterLevel);
        }
        else if (mRollerShutterType == RollerShutterType.DRAPERY_RIGHT) {
            return getShutterImageDraperyRight(currentShutterLevel);
        }
        else { // default case
            return getShutterImageBlinds(currentShutterLevel);
        }

    }


    /**
     * Rounds the level down to a 10-step picture, so 57 gives Level50; negative levels give
     * Level0, 90 to 98 give Level90, and 99 or more give Level100.
     */
    private int getShutterImageBlinds(int currentShutterLevel) {

        if (currentShutterLevel < 10) {
            return ResourceIds.shutterBlindsLevel0;
        }
        else if (currentShutterLevel < 20) {
            return ResourceIds.shutterBlindsLevel10;
        }
        else if (currentShutterLevel < 30) {
            return ResourceIds.shutterBlindsLevel20;
        }
        else if (currentShutterLevel < 40) {
            return ResourceIds.shutterBlindsLevel30;
        }
        else if (currentShutterLevel < 50) {
            return ResourceIds.shutterBlindsLevel40;
        }
        else if (currentShutterLevel < 60) {
            return ResourceIds.shutterBlindsLevel50;
        }
        else if (currentShutterLevel < 70) {
            return ResourceIds.shutterBlindsLevel60;
        }
        else if (currentShutterLevel < 80) {
            return ResourceIds.shutterBlindsLevel70;
        }
        else if (currentShutterLevel < 90) {
            return ResourceIds.shutterBlindsLevel80;
        }
        else if (currentShutterLevel < 99) {
            return ResourceIds.shutterBlindsLevel90;
        }
        else if (currentShutterLevel == 99) {
            return ResourceIds.shutterBlindsLevel100;
        }

        return ResourceIds.shutterBlindsLevel100;
    }

    /**
     * Same bands as the blinds pictures, but the two ends use the shared side-drapery images that
     * the right-hand drapery also uses.
     */
    private int getShutterImageDraperyLeft(int currentShutterLevel) {

        if (currentShutterLevel < 10) {
            return ResourceIds.shutterDraperySideLevel0;
        }
        else if (currentShutterLevel < 20) {
            return ResourceIds.shutterDraperyLeftLevel10;
        }
        else if (currentShutterLevel < 30) {
            return ResourceIds.shutterDraperyLeftLevel20;
        }
        else if (currentShutterLevel < 40) {
            return ResourceIds.shutterDraperyLeftLevel30;
        }
        else if (currentShutterLevel < 50) {
            return ResourceIds.shutterDraperyLeftLevel40;
        }
        else if (currentShutterLevel < 60) {
            return ResourceIds.shutterDraperyLeftLevel50;
        }
        else if (currentShutterLevel < 70) {
            return ResourceIds.shutterDraperyLeftLevel60;
        }
        else if (currentShutterLevel < 80) {
            return ResourceIds.shutterDraperyLeftLevel70;
        }
        else if (currentShutterLevel < 90) {
            return ResourceIds.shutterDraperyLeftLevel80;
        }
        else if (currentShutterLevel < 99) {
            return ResourceIds.shutterDraperyLeftLevel90;
        }
        else if (currentShutterLevel == 99) {
            return ResourceIds.shutterDraperySideLevel100;
        }

        return ResourceIds.shutterDraperySideLevel100;
    }

    /**
     * Mirrors the left drapery bands with right-side images for 10 to 98 and the shared side
     * images at both ends.
     */
    private int getShutterImageDraperyRight(int currentShutterLevel) {

        if (currentShutterLevel < 10) {
            return ResourceIds.shutterDraperySideLevel0;
        }
        else if (currentShutterLevel < 20) {
            return ResourceIds.shutterDraperyRightLevel10;
        }
        else if (currentShutterLevel < 30) {
            return ResourceIds.shutterDraperyRightLevel20;
        }
        else if (currentShutterLevel < 40) {
            return ResourceIds.shutterDraperyRightLevel30;
        }
        else if (currentShutterLevel < 50) {
            return ResourceIds.shutterDraperyRightLevel40;
        }
        else if (currentShutterLevel < 60) {
            return ResourceIds.shutterDraperyRightLevel50;
        }
        else if (currentShutterLevel < 70) {
            return ResourceIds.shutterDraperyRightLevel60;
        }
        else if (currentShutterLevel < 80) {
            return ResourceIds.shutterDraperyRightLevel70;
        }
        else if (currentShutterLevel < 90) {
            return ResourceIds.shutterDraperyRightLevel80;
        }
        else if (currentShutterLevel < 99) {
            return ResourceIds.shutterDraperyRightLevel90;
        }
        else if (currentShutterLevel == 99) {
            return ResourceIds.shutterDraperySideLevel100;
        }

        return ResourceIds.shutterDraperySideLevel100;
    }

    /**
     * Used for DRAPERY_MIDDLE and follows the same 10-step bands, with its own images at both
     * ends.
     */
    private int getShutterImageDraperyLeftRight(int currentShutterLevel) {

        if (currentShutterLevel < 10) {
            return ResourceIds.shutterDraperyMiddleLevel0;
        }
        else if (currentShutterLevel < 20) {
            return ResourceIds.shutterDraperyMiddleLevel10;
        }
        else if (currentShutterLevel < 30) {
            return ResourceIds.shutterDraperyMiddleLevel20;
        }
        else if (currentShutterLevel < 40) {
            return ResourceIds.shutterDraperyMiddleLevel30;
        }
        else if (currentShutterLevel < 50) {
            return ResourceIds.shutterDraperyMiddleLevel40;
        }
        else if (currentShutterLevel < 60) {
            return ResourceIds.shutterDraperyMiddleLevel50;
        }
        else if (currentShutterLevel < 70) {
            return ResourceIds.shutterDraperyMiddleLevel60;
        }
        else if (currentShutterLevel < 80) {
            return ResourceIds.shutterDraperyMiddleLevel70;
        }
        else if (currentShutterLevel < 90) {
            return ResourceIds.shutterDraperyMiddleLevel80;
        }
        else if (currentShutterLevel < 99) {
            return ResourceIds.shutterDraperyMiddleLevel90;
        }
        else if (currentShutterLevel == 99) {
            return ResourceIds.shutterDraperyMiddleLevel100;
        }

        return ResourceIds.shutterDraperyMiddleLevel100;
    }

    /**
     * Sends the level at once with no release delay, then moves the counter and text to match; any
     * pending resync in updateService is not cancelled here.
     */
    public void setRollerShutterLevel(int level) {
        mSetPercentage = level;
        sendCommand();
        mCounterHandler.setValue(mSetPercentage);

        shutterTextValue.setText(String.format("%s %s", mSetPercentage, ServiceUnits.getUnit(deviceId, SERVICE_NAME, PROPERTY_LEVEL, false)));
    }

    /**
     * INVISIBLE keeps the hidden container's space in the layout, so the other views do not shift.
     */
    public void setShutterButtonsVisibility(boolean isVisible) {
        shutterButtonsContainer.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setSlatButtonsVisibility(boolean isVisible) {
        shutterSlatAngleButtonsContainer.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Looks up every view field by id from the inflated layout; the other methods dereference
     * these fields without null checks.
     */
    @Override
    public void initFields() {
        shutterButtonUpper = findViewById(ResourceIds2.shutterUpperButton);
        shutterMiddleButton = findViewById(ResourceIds2.shutterMiddleButton);
        shutterButtonLower = findViewById(ResourceIds2.shutterLowerButton);
        shutterSlatAngleButtonUpLeft = findViewById(ResourceIds2.slatAngleUpLeftButton);
        shutterSlatAngleButtonUpRight = findViewById(ResourceIds2.slatAngleUpRightButton);
        shutterSlatAngleButtonBottomLeft = findViewById(ResourceIds2.slatAngleBottomLeftButton);
        shutterSlatAngleButtonBottomRight = findViewById(ResourceIds2.slatAngleBottomRightButton);
        shutterButtonFullUp = findViewById(ResourceIds2.shutterFullUpButton);
        shutterButtonFullLow = findViewById(ResourceIds2.shutterFullLowButton);
        shutterImage = findViewById(ResourceIds2.shutterImage);
        shutterTextValue = findViewById(ResourceIds2.shutterTextValue);
        shutterSlatAngleButtonsTextValue = findViewById(ResourceIds2.slatAngleTextValue);
        shutterButtonsContainer = findViewById(ResourceIds2.shutterButtonsContainer);
        shutterContainer = findViewById(ResourceIds2.shutterContainer);
        shutterSlatAngleButtonsContainer = findViewById(ResourceIds2.slatAngleButtonsContainer);
        dashboardButtonsContainer = findViewById(ResourceIds2.dashboardButtonsContainer);
        fineSetupButtonsContainer = findViewById(ResourceIds2.fineSetupButtonsContainer);
    }


    /**
     * The level is taken from the displayed text rather than from a field, so it reflects the
     * latest step or preset even before any command is sent.
     */
    @Override
    public List<SceneSetting> getSceneSettings() {

        List<SceneSetting> settings = new ArrayList<>();

        // Example: the text "45 %" splits on " %" into "45", which is stored as a string value;
        // the slat angle below instead comes from the device's current property value.
        settings.add(new SceneSetting(getService().getName(), getService().getId(), PROPERTY_LEVEL, new PrimitiveValue(shutterTextValue.getText().toString().split(" %")[0])));

        if (mHasSlateProperty) {
            settings.add(new SceneSetting(getService().getName(), getService().getId(), PROPERTY_SLAT_ANGLE, new PrimitiveValue(service.getPropertyMap().get(PROPERTY_SLAT_ANGLE).getValue().getIntValue())));
        }

        return settings;
    }

    @Override
    public List<ActionSetDeviceSettings> getSceneServiceValues(Integer... selected) {

        List<ActionSetDeviceSettings> settings = new ArrayList<>();

        // Builds the same two entries as getSceneSettings but as action-set settings, with the
        // service and property names written out as literals.
        settings.add(new ActionSetDeviceSettings("RollerShutterService", getService().getId(), "Level", new PrimitiveValue(shutterTextValue.getText().toString().split(" %")[0])));

        if (mHasSlateProperty) {
            settings.add(new ActionSetDeviceSettings("RollerShutterService", getService().getId(), "SlateAngle", new PrimitiveValue(service.getPropertyMap().get(PROPERTY_SLAT_ANGLE).getValue().getIntValue())));
        }

        return settings;
    }

    /**
     * Each step only updates the request and the text; any pending level send is cancelled so that
     * just one command follows the final release.
     */
    @Override
    public void onIncrement(View view, int value) {
        mSetPercentage = value;
        shutterTextValue.setText(String.format("%s %s", value, ServiceUnits.getUnit(deviceId, SERVICE_NAME, PROPERTY_LEVEL, false)));

        // The picture follows the stepped value only when an action set is attached; otherwise it
        // waits for the device to report the new level.
        if (actionSet != null) {
            shutterImage.setImageResource(getShutterResId(value));
        }

        if (mSendCommandHandler != null) {
            mSendCommandHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onDecrement(View view, int value) {
        mSetPercentage = value;
        shutterTextValue.setText(String.format("%s %s", value, ServiceUnits.getUnit(deviceId, SERVICE_NAME, PROPERTY_LEVEL, false)));

        if (actionSet != null) {
            shutterImage.setImageResource(getShutterResId(value));
        }

        if (mSendCommandHandler != null) {
            mSendCommandHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onButtonReleased(int value) {
        mSetPercentage = value;

        if (mSendCommandHandler != null) {
            mSendCommandHandler.removeCallbacksAndMessages(null);
        }
        else {
            // The handler is created on first release and reused afterward, so the no-argument
            // constructor binds it to the thread delivering these callbacks.
            mSendCommandHandler = new Handler();
        }

        mSendCommandHandler.postDelayed(mCommandRunnable, SEND_COMMAND_DELAY);
    }

    private void sendCommand() {
        // Sends whatever mSetPercentage holds when it runs, so a delayed send uses the latest
        // stepped value.
        sendRollerShutterCommand(PROPERTY_LEVEL, new PrimitiveValue(mSetPercentage), false);
    }

    /**
     * Runs from the delayed resync and drops the user's request in favour of the device-reported
     * level, updating both counter and text.
     */
    private void updateShutterValueText() {
        mSetPercentage = mCurrentPercentage;
        mCounterHandler.setValue(mSetPercentage);
        shutterTextValue.setText(String.format("%s %s", mSetPercentage, ServiceUnits.getUnit(deviceId, SERVICE_NAME, PROPERTY_LEVEL, false)));
    }

    /**
     * Converts a 0 to 100 slat value into degrees by scaling with 0.9 and truncating, so 100 gives
     * 90 and 34 gives 30, and marks the matching preset button as activated.
     */
    private String getAngleText(int servicePercentange) {

        int angle = (int) (servicePercentange * 0.9f);
        String angleText = String.valueOf(angle);

        // Negative values also land in this first band and show a negative angle.
        if (servicePercentange < 16.5) {
            shutterSlatAngleButtonUpLeft.setActivated(true);
            shutterSlatAngleButtonUpRight.setActivated(false);
            shutterSlatAngleButtonBottomLeft.setActivated(false);
            shutterSlatAngleButtonBottomRight.setActivated(false);

            return angleText;
        }
        else if (servicePercentange < 49.5) {
            shutterSlatAngleButtonUpLeft.setActivated(false);
            shutterSlatAngleButtonUpRight.setActivated(true);
            shutterSlatAngleButtonBottomLeft.setActivated(false);
            shutterSlatAngleButtonBottomRight.setActivated(false);

            return angleText;
        }
        else if (servicePercentange < 82.5) {
            shutterSlatAngleButtonUpLeft.setActivated(false);
            shutterSlatAngleButtonUpRight.setActivated(false);
            shutterSlatAngleButtonBottomLeft.setActivated(true);
            shutterSlatAngleButtonBottomRight.setActivated(false);

            return angleText;
        }
        else if (servicePercentange <= 100) {
            shutterSlatAngleButtonUpLeft.setActivated(false);
            shutterSlatAngleButtonUpRight.setActivated(false);
            shutterSlatAngleButtonBottomLeft.setActivated(false);
            shutterSlatAngleButtonBottomRight.setActivated(true);

            return angleText;
        }

        return "0";
    }


    /**
     * Sets icons and rotations for the current type; a null or non-drapery type takes the last
     * branch, with plain up and down icons and no rotation.
     */
    public void setupRollerShutterButtons() {

        if (mRollerShutterType == RollerShutterType.DRAPERY_MIDDLE) {
            shutterButtonLower.setImageResource(ResourceIds.shutterDraperyMiddleLowerIcon);
            shutterMiddleButton.setImageResource(ResourceIds.shutterStopIcon);
            shutterButtonUpper.setImageResource(ResourceIds.shutterDraperyMiddleUpperIcon);

            shutterButtonUpper.setRotation(0.0f);
            shutterButtonLower.setRotation(0.0f);

            shutterButtonFullUp.setImageResource(ResourceIds.shutterFullUpIcon);
            shutterButtonFullLow.setImageResource(ResourceIds.shutterFullDownIcon);
            shutterButtonFullUp.setRotation(90);
            shutterButtonFullLow.setRotation(90);
        }
        else if (mRollerShutterType == RollerShutterType.DRAPERY_LEFT) {
            shutterButtonLower.setImageResource(ResourceIds.shutterDownIcon);
            shutterMiddleButton.setImageResource(ResourceIds.shutterStopIcon);
            shutterButtonUpper.setImageResource(ResourceIds.shutterUpIcon);
            shutterButtonUpper.setRotation(270.0f);
            shutterButtonLower.setRotation(270.0f);
            shutterButtonFullUp.setImageResource(ResourceIds.shutterFullUpIcon);
            shutterButtonFullLow.setImageResource(ResourceIds.shutterFullDownIcon);
            shutterButtonFullUp.setRotation(270);
            shutterButtonFullLow.setRotation(270);
        }
        else if (mRollerShutterType == RollerShutterType.DRAPERY_RIGHT) {
            // For the right-hand drapery the upper button shows the down icon and the lower button
            // shows the up icon, both turned 270 degrees, while the full buttons turn 90 degrees.
            shutterButtonLower.setImageResource(ResourceIds.shutterUpIcon);
            shutterMiddleButton.setImageResource(ResourceIds.shutterStopIcon);
            shutterButtonUpper.setImageResource(ResourceIds.shutterDownIcon);
            shutterButtonUpper.setRotation(270.0f);
            shutterButtonLower.setRotation(270.0f);
            shutterButtonFullUp.setImageResource(ResourceIds.shutterFullUpIcon);
            shutterButtonFullLow.setImageResource(ResourceIds.shutterFullDownIcon);
            shutterButtonFullUp.setRotation(90);
            shutterButtonFullLow.setRotation(90);
        }
        else {
            shutterButtonUpper.setImageResource(ResourceIds.shutterUpIcon);
            shutterMiddleButton.setImageResource(ResourceIds.shutterStopIcon);
            shutterButtonLower.setImageResource(ResourceIds.shutterDownIcon);

            shutterButtonUpper.setRotation(0.0f);
            shutterButtonLower.setRotation(0.0f);

            shutterButtonFullUp.setImageResource(ResourceIds.shutterFullUpIcon);
            shutterButtonFullLow.setImageResource(ResourceIds.shutterFullDownIcon);
            shutterButtonFullUp.setRotation(0);
            shutterButtonFullLow.setRotation(0);
        }
    }


    /**
     * Width 0 makes the container match its constraints, which ConstraintLayout requires before
     * the 40 percent width set below can take effect.
     */
    private void scaleDownShutterImage() {
        View shutterInnerLayout_ = findViewById(ResourceIds2.shutterContainer);

        ViewGroup.LayoutParams params = shutterInnerLayout_.getLayoutParams();
        params.width = 0;

        shutterInnerLayout_.setLayoutParams(params);

        ConstraintLayout rootLayout = findViewById(ResourceIds2.shutterRootLayout);
        androidx.constraintlayout.widget.ConstraintSet cs = new androidx.constraintlayout.widget.ConstraintSet();
        cs.clone(rootLayout);
        cs.constrainPercentWidth(ResourceIds2.shutterContainer, 0.4f);
        cs.applyTo(rootLayout);
    }

    @Override
    public void onFinishInflate() {
        if(!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), LayoutIds.rollerShutterView, this);
        }
        super.onFinishInflate();
    }
}
