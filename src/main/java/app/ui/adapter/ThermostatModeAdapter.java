/*
 * Renders thermostat mode strings as a row of buttons built in code, and reports the clicked mode
 * string to the inherited clickListener. Labels depend on the device set through
 * setSelectedDeviceId, which is looked up in DeviceCacheManager at bind time, so the id should be
 * set before binding. For the four listed device classes, the heat, energy-heat, away and off
 * modes use string resources, while all other modes and devices go through ValueTranslator. The
 * activated button marks the chosen mode and moves only through setSelectedPosition.
 */
package app.ui.adapter;

import app.DeviceCacheManager;

import app.model2.ObloDevice;

import app.res.ColorIds;
import app.res.DimenIds;
import app.res.ResourceIds;
import app.res.StringIds2;

import app.util2.ContentDescriber;
import app.util2.ValueTranslator;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.telnovel.smarthome.presentation.framework.BaseListAdapter;
import com.telnovel.smarthome.presentation.framework.ViewHolderBase;

/**
 * Adapter class which populates available modes of thermostat
 */
public class ThermostatModeAdapter extends BaseListAdapter<String, Button>
        implements ContentDescriber {

    /**
     * Defaults to 0 until set. When the cache has no device for the id, generic translated labels
     * are used.
     */
    public int selectedDeviceId;

    /**
     * NO_POSITION (-1) matches no row, so no button is activated until a position is set.
     */
    public int selectedPosition = RecyclerView.NO_POSITION;

    public Context context;

    public RecyclerView recyclerView;

    public ThermostatModeAdapter(Context context, RecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Matches class names exactly and case-sensitively, so any other spelling falls back to the
     * generic labels.
     */
    public final boolean isThermostatModel(String deviceClass) {
        switch (deviceClass) {
            case "MCOHome Thermostat MH7EH":
            case "MCOHome Thermostat MH7HEH":
            case "MCOHome Thermostat MH7WH":
            case "MCOHome Thermostat MH7HWH":
                return true;
            default:
                return false;
        }
    }

    /**
     * Passes the mode string straight to the listener. selectedPosition is not changed here, so
     * the activated state follows only setSelectedPosition and a rebind.
     */
    public final void handleItemClick(int pos, View view) {
        clickListener.onItemClick(items.get(pos));
    }

    /**
     * Mode strings not handled in the switch, such as an unknown mode on a listed model, still get
     * the generic translated name.
     */
    public final String getModeLabel(String mode) {
        ObloDevice device = DeviceCacheManager.getInstance().getDeviceByIdOrNull(selectedDeviceId);
        if (device != null && isThermostatModel(device.getClassName())) {

            switch (mode) {
                case "ModeHeat":
                    return context.getResources().getString(StringIds2.thermostatModeHeat);
                case "ModeEnergyHeat":
                    return context.getResources().getString(StringIds2.thermostatModeEnergyHeat);
                case "ModeAway":
                    return context.getResources().getString(StringIds2.thermostatModeAway);
                case "ModeOff":
                    return context.getResources().getString(StringIds2.thermostatModeOff);
                default:
                    return ValueTranslator.getThermostatModeName(mode);
            }
        } else {
            return ValueTranslator.getThermostatModeName(mode);
        }
    }

    /**
     * Each button gets a fixed share of the RecyclerView's measured width, so the list must be
     * measured and non-empty when views are created. For example, 800 px with 5 modes gives 800/4
     * = 200 px per slot, so at most four fit across; with 2 modes it gives 400 px. Views created
     * earlier keep their width if the item count changes later.
     */
    @Override
    public Button onCreateItemView(ViewGroup viewGroup, int viewType) {
        // dynamic width based on layout size
        int width = items.size() >= 4 ?
                recyclerView.getMeasuredWidth() / 4 : recyclerView.getMeasuredWidth() / items.size();
        // Both side margins are taken from the slot so that the button plus its margins fills
        // exactly one share. For example, a 200 px slot with 8 px margins leaves a 184 px button.
        width -= 2 * context.getResources().getDimensionPixelOffset(DimenIds.modeButtonMargin);
        Button button = new Button(context);
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(
                context.getResources().getDimensionPixelOffset(DimenIds.modeButtonMargin),
                context.getResources().getDimensionPixelOffset(DimenIds.modeButtonMargin),
                context.getResources().getDimensionPixelOffset(DimenIds.modeButtonMargin),
                context.getResources().getDimensionPixelOffset(DimenIds.modeButtonMargin)
        );
        button.setLayoutParams(layoutParams);
        button.setBackground(ContextCompat.getDrawable(context, ResourceIds.modeButtonBackground));
        button.setTextColor(ContextCompat.getColor(context, ColorIds.modeButtonText));
        button.setAllCaps(false);
        button.setClickable(true);
        button.setSingleLine(true);
        button.setTypeface(Typeface.DEFAULT);
        // Long labels stay on one line and scroll as a marquee instead of wrapping.
        button.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        return button;
    }

    public void setSelectedPosition(int pos) {
        this.selectedPosition = pos;
    }

    public void setSelectedDeviceId(int id) {
        this.selectedDeviceId = id;
    }

    /**
     * Expects the button as the first extra argument. A position of "2" produces
     * "thermostat_mode_button_2".
     */
    @Override
    public void setContentDescriptions(String pos, Object... objects) {
        ((Button) objects[0]).setContentDescription(String.format("thermostat_mode_button_%s", pos));
    }

    @Override
    public void onBindViewHolder(ViewHolderBase<Button> holder, final int position) {
        Button button = holder.getItemView();
        button.setText(getModeLabel(items.get(position)));
        setContentDescriptions(String.valueOf(position), button);
        button.setOnClickListener(view -> ThermostatModeAdapter.this.handleItemClick(position, view));
        // Every button is marked selected so that an overflowing marquee label actually scrolls.
        // The chosen mode is shown through the activated state on the next line instead.
        button.setSelected(true);
        button.setActivated(position == selectedPosition);
    }

}
