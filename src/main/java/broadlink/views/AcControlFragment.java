/*
 * Shows and edits an air-conditioner preset held in a PresetConfiguration. onViewCreated binds the
 * views, registers this fragment as click and set-point listener, then paints the held
 * configuration. A mode or fan click writes its value into the configuration, and a set-point
 * change writes the temperature as a whole-number string. The configure button hands the
 * configuration to the host activity through the listener inherited from BaseMvpFragment, or shows
 * a message dialog when the preset is incomplete. The view fields stay null until onViewCreated
 * runs, so the update methods may only be called after it.
 */
package broadlink.views;

import app.res.LayoutIds;
import app.res.StringIds2;
import app.res.ViewIds;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnovel.smarthome.presentation.mvp.fullView.broadLink.ACMode;
import com.telnovel.smarthome.presentation.mvp.fullView.broadLink.FanLevel;
import com.telnovel.smarthome.presentation.mvp.fullView.broadLink.PresetConfiguration;
import com.telnovel.smarthome.presentation.widgets.SetPointArrowControl;
import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;

public class AcControlFragment extends BaseMvpFragment implements SetPointArrowControl.OnDataChangedListener, View.OnClickListener {
    public ImageView coolingIcon;
    public ImageView heatingIcon;
    public Button configureButton;
    public ImageButton fanLowButton;
    public ImageButton fanMediumButton;
    public ImageButton fanHighButton;
    public TextView labelView;
    public TextView offLabel;
    public SetPointArrowControl setPointArrow;
    public RelativeLayout controlsLayout;
    /**
     * Must be set before the view is created to be painted, and before any click or set-point
     * change, since those handlers read it without a null check.
     */
    public PresetConfiguration configuration;

    /**
     * Used when the framework builds the page again (a turn, a restore). The copy has no
     * configuration; LearningActivity replaces it at once with a page for its preset.
     */
    public AcControlFragment() {
        this("LearningModeFragment1");
    }

    public AcControlFragment(String tag) {
        super(tag);
    }

    /**
     * Range, step and delay are set on each call before the value, so the control is fully
     * configured even on its first use.
     */
    public final void applySetPoint(int temp) {

        setPointArrow.setClickDelay(0);
        setPointArrow.setMax(32); // maximum temperature
        setPointArrow.setMin(16); // minimum temperature
        setPointArrow.setStep(1.0);
        setPointArrow.setPointValue(temp);
    }

    public void setConfiguration(PresetConfiguration configuration) {
        this.configuration = configuration;
    }

    /**
     * Disabled controls are drawn at half opacity, and the arrow's buttons are made unclickable as
     * well. The configure button is not touched, so a non-editable preset can still be applied.
     */
    public final void setControlsEnabled(boolean enabled) {
        float alpha = enabled ? 1 : 0.5F;
        heatingIcon.setEnabled(enabled);
        heatingIcon.setAlpha(alpha);
        coolingIcon.setEnabled(enabled);
        coolingIcon.setAlpha(alpha);
        fanLowButton.setEnabled(enabled);
        fanLowButton.setAlpha(alpha);
        fanMediumButton.setEnabled(enabled);
        fanMediumButton.setAlpha(alpha);
        fanHighButton.setEnabled(enabled);
        fanHighButton.setAlpha(alpha);
        setPointArrow.setEnabled(enabled);
        setPointArrow.setAlpha(alpha);
        setPointArrow.setButtonsClickable(enabled);
    }

    /**
     * Compares level with each FanLevel value, so at most one button is selected; a level matching
     * none clears all three, and a null level throws.
     */
    public final void updateFanLevel(String level) {
        fanLowButton.setSelected(level.equals(FanLevel.LOW.getValue()));
        fanMediumButton.setSelected(level.equals(FanLevel.MEDIUM.getValue()));
        fanHighButton.setSelected(level.equals(FanLevel.HIGH.getValue()));
    }

    /**
     * Only heating and cooling have icons, so an off mode, or any other value, leaves both
     * deselected.
     */
    public final void updateMode(String mode) {
        heatingIcon.setSelected(mode.equals(ACMode.HEATING.getValue()));
        coolingIcon.setSelected(mode.equals(ACMode.COOLING.getValue()));
    }

    /**
     * Exactly one of the two is visible: the off label when the mode equals ACMode.OFF, the
     * controls layout otherwise.
     */
    public final void updatePowerVisibility() {
        offLabel.setVisibility(configuration.getMode().equals(ACMode.OFF.getValue()) ? View.VISIBLE : View.GONE);
        controlsLayout.setVisibility(!configuration.getMode().equals(ACMode.OFF.getValue()) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initView() {
    }

    @Override
    public void onClick(View v) {
        int clickedView = v.getId();
        // Each mode or fan branch stores the value first and then repaints from the configuration,
        // so the selection shown matches what was stored.
        if (clickedView == ViewIds.air_conditioner_cooling) {
            configuration.setMode(ACMode.COOLING.getValue());
            updateMode(configuration.getMode());
        } else if (clickedView == ViewIds.air_conditioner_heating) {
            configuration.setMode(ACMode.HEATING.getValue());
            updateMode(configuration.getMode());
        } else if (clickedView == ViewIds.air_conditioner_fan_speed_low) {
            configuration.setFanLevel(FanLevel.LOW.getValue());
            updateFanLevel(configuration.getFanLevel());
        } else if (clickedView == ViewIds.air_conditioner_fan_speed_medium) {
            configuration.setFanLevel(FanLevel.MEDIUM.getValue());
            updateFanLevel(configuration.getFanLevel());
        } else if (clickedView == ViewIds.air_conditioner_fan_speed_high) {
            configuration.setFanLevel(FanLevel.HIGH.getValue());
            updateFanLevel(configuration.getFanLevel());
        } else if (clickedView == ViewIds.configure_button) {
            // An off preset can always be applied; any other mode needs isConfigurationSet() true,
            // else the dialog is shown and the listener is not called.
            if (!configuration.getMode().equals(ACMode.OFF.getValue()) && !configuration.isConfigurationSet()) {
                MessageDialog.show(getActivity(), StringIds2.configuration_missing_title, getString(StringIds2.configuration_missing_message));
            } else {
                listener.applyConfiguration(configuration);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.ac_control_fragment, null);
    }

    @Override
    public void onDataChanged(double current, double former) {
        // The cast drops any fraction, so 22.7 is stored as "22".
        configuration.setTemperature(String.valueOf((int) current));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        heatingIcon = view.findViewById(ViewIds.air_conditioner_heating);
        heatingIcon.setOnClickListener(this);
        coolingIcon = view.findViewById(ViewIds.air_conditioner_cooling);
        coolingIcon.setOnClickListener(this);
        fanLowButton = view.findViewById(ViewIds.air_conditioner_fan_speed_low);
        fanLowButton.setOnClickListener(this);
        fanMediumButton = view.findViewById(ViewIds.air_conditioner_fan_speed_medium);
        fanMediumButton.setOnClickListener(this);
        fanHighButton = view.findViewById(ViewIds.air_conditioner_fan_speed_high);
        fanHighButton.setOnClickListener(this);
        configureButton = view.findViewById(ViewIds.configure_button);
        configureButton.setOnClickListener(this);
        labelView = view.findViewById(ViewIds.learn_succeeded_label);
        offLabel = view.findViewById(ViewIds.air_conditioner_off_label);
        setPointArrow = view.findViewById(ViewIds.air_conditioner_set_point);
        setPointArrow.setOnDataChangedListener(this);
        setPointArrow.setUnit("℃");
        controlsLayout = view.findViewById(ViewIds.air_conditioner_controls_layout);

        // Without a configuration the views are bound but keep their layout defaults.
        if (configuration != null) {
            updatePowerVisibility();
            setControlsEnabled(configuration.isEditable());
            updateFanLevel(configuration.getFanLevel());
            updateMode(configuration.getMode());

            // Fallback used when the stored temperature is not an integer; it equals the arrow's
            // minimum.
            int temp = 16;

            try {
                // Integer.parseInt also throws NumberFormatException for a null string, so a
                // missing temperature falls back to 16 too.
                temp = Integer.parseInt(configuration.getTemperature());
            } catch (NumberFormatException e) {
                e.printStackTrace();
                logger.debug("Number format exception! Wrong temperature value.");
            }

            // In off mode the stored temperature is left as is and the arrow is not set; otherwise
            // the parsed or fallback value is written back, so "abc" becomes "16".
            if (!configuration.getMode().equals(ACMode.OFF.getValue())) {
                configuration.setTemperature(String.valueOf(temp));
                applySetPoint(temp);
            }
        }
    }
}
