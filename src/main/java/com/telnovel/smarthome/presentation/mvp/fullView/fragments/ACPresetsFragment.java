/*
 * Lists a device's air-conditioner presets in a grid and lets the user rename, edit or learn, and
 * toggle a configuration property on each one. The list comes from
 * fragmentInteractionListener.getPresets() on every resume, or from updatePresetsList. A preset's
 * settings click opens an options dialog. Renaming sends a "Name" command to the preset's service,
 * learning or editing opens LearningActivity with the preset's data as extras, and the property
 * toggle goes back to the listener by preset service name.
 */
package com.telnovel.smarthome.presentation.mvp.fullView.fragments;

import app.json.PrimitiveValue;
import app.presenter2.SpacingItemDecoration;
import app.res.DimenIds;
import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.StringIds;
import app.util2.CommonUtils;

import annotations.DeviceModes;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnovel.smarthome.presentation.SmartHomeApplication;
import com.telnovel.smarthome.presentation.framework.BaseListAdapter;
import com.telnovel.smarthome.presentation.mvp.fullView.broadLink.ACPresetsAdapter;
import com.telnovel.smarthome.presentation.mvp.fullView.broadLink.Preset;
import com.telnovel.smarthome.presentation.mvp.fullView.BaseControlFragment;
import com.telnovel.smarthome.presentation.mvp.fullView.learnMode.LearningActivity;
import com.telnovel.smarthome.presentation.widgets.dialogs.InputDialog;
import com.telnovel.smarthome.presentation.widgets.dialogs.ListDialog;
import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;

import java.util.ArrayList;
import java.util.List;

@DeviceModes(devices = { "Heiman IR Transciever", "Not supported", "Not supported", "Not supported" }, modes = ModesEnum.AC)
public class ACPresetsFragment extends BaseControlFragment implements
        BaseListAdapter.OnSettingsClickListener<Preset> {
    // Intent extra keys under which startLearningMode stores the preset configuration, the
    // selected device id and the preset service name.
    public static final String PRESET_EXTRA = "preset";
    public static final String DEVICE_ID_EXTRA = "device_id";
    public static final String PRESET_SERVICE_NAME_EXTRA = "preset_service_name";

    private static final String LOG_TAG = "ACControlFragment";
    // Grid columns: two on tablet layouts, one on phones.
    private static final int NUMBER_OF_COLUMNS_TABLET = 2;
    private static final int NUMBER_OF_COLUMNS_PHONE = 1;

    private ACPresetsAdapter mPresetsAdapter;
    private List<Preset> mPresets;
    private RecyclerView presetsList;

    public ACPresetsFragment() {
        super(LOG_TAG, DrawableIds.icAc, StringIds.titleAc);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.fragmentAcPresets, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads presets on each resume, for example after returning from LearningActivity; the
        // adapter must already exist, which intPresetsList ensures.
        mPresets = fragmentInteractionListener.getPresets();
        mPresetsAdapter.setCollection(mPresets);
    }

    @Override
    public void initFields() {
        presetsList = getView().findViewById(ResourceIds.presetsList);
    }

    @Override
    public void initView() {
        initFields();
        intPresetsList();
    }

    private void intPresetsList() {
        // The adapter is created once and reused if the view is built again, so its settings
        // listener and collection carry over.
        if (mPresetsAdapter == null) {
            mPresetsAdapter = new ACPresetsAdapter(mContext);
        }

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), SmartHomeApplication.isTabletLayout()
                ? NUMBER_OF_COLUMNS_TABLET
                : NUMBER_OF_COLUMNS_PHONE);

        int spacing = getResources().getDimensionPixelOffset(DimenIds.presetsSpacing);

        // Tablets pass the spacing to SpacingItemDecoration twice, phones once.
        if (SmartHomeApplication.isTabletLayout()) {
            presetsList.addItemDecoration(new SpacingItemDecoration(spacing, spacing));
        } else {
            presetsList.addItemDecoration(new SpacingItemDecoration(spacing));
        }

        presetsList.setLayoutManager(layoutManager);
        presetsList.setAdapter(mPresetsAdapter);
        // Routes each row's settings click to onSettingsClickListener.
        mPresetsAdapter.setSettingsClickListener(this);
    }

    @Override
    public void onSettingsClickListener(Preset model, View actionView) {
        showPresetOptions(model);
    }

    private boolean isPresetNameValid(String presetName) {
        // Exact, case-sensitive match against every loaded preset name, including the name of the
        // preset being renamed; an empty list accepts any name, and the first match returns false.
        for (Preset preset : mPresets) {
            if (presetName.equals(preset.getName())) {
                return false;
            }
        }

        return true;
    }

    private void renamePreset(final Preset preset) {
        String presetName = preset.getName();

        // The input field starts with the current name, or empty when the preset has no name.
        InputDialog renamePresetDialog = new InputDialog(getContext(), StringIds.renamePresetTitle, StringIds.renamePresetHint, presetName == null ? "" : presetName) {
            @Override
            public boolean onPositiveClick(DialogInterface dialog, String text) {
                // The normalized text is what gets checked and sent; input that normalizes to
                // empty sends nothing and shows no error.
                text = CommonUtils.normalizeSpaces(text);

                if (!text.isEmpty()) {
                    if (isPresetNameAvailable(ACPresetsFragment.this, text)) {
                        // The new name goes to the preset's service id as a "Name" command wrapped
                        // in a PrimitiveValue.
                        ACPresetsFragment.this.fragmentInteractionListener.sendCommand(preset.getService().getServiceId(), "Name", new PrimitiveValue(text));
                    } else {
                        MessageDialog.show((Activity) ACPresetsFragment.this.mContext, StringIds.errorTitle, ACPresetsFragment.this.getString(StringIds.presetNameTaken));
                    }
                }

                // Returns true on every path, whether the name was sent, rejected as taken or
                // empty.
                return true;
            }
        };

        renamePresetDialog.getFirstInput().setSingleLine();
        // Names are entered on a single line and capped at 32 characters.
        renamePresetDialog.setCharacterLimit(32);
    }

    private void showPresetOptions(final Preset preset) {
        ArrayList<ListDialog.ListItem> listItems = new ArrayList<>();

        // Presets in off mode get no rename item, so their dialog has two items instead of three.
        if (!preset.isModeOff()) {
            listItems.add(new ListDialog.ListItem(getString(StringIds.optionRename)));
        }

        // Editable configurations show an edit label and the rest show a learn label; both labels
        // start learning mode.
        int label = preset.getConfiguration().isEditable() ? StringIds.optionEdit : StringIds.optionLearn;
        listItems.add(new ListDialog.ListItem(getString(label)));
        // The config item also carries whether the preset's config property is currently set.
        listItems.add(new ListDialog.ListItem(getString(StringIds.optionConfigProperty), preset.isConfigPropertySet()));

        ListDialog listDialog = new ListDialog(getContext(), StringIds.presetOptionsTitle, listItems) {
            // Without the rename item (preset in off mode) the remaining items move up by one.
            @Override
            public void onItemClick(DialogInterface dialog, int which) {
                // For example, with an off-mode preset, which 1 is the config item and toggles the
                // property; with any other preset, which 1 is the learn or edit item.
                switch (which) {
                    case 0:
                        if (!preset.isModeOff()) {
                            requestRenamePreset(ACPresetsFragment.this, preset);
                        } else {
                            requestStartLearningMode(ACPresetsFragment.this, preset);
                        }

                        break;
                    case 1:
                        if (preset.isModeOff()) {
                            ACPresetsFragment.this.fragmentInteractionListener.togglePresetConfigProperty(preset.getPresetServiceName());
                        } else {
                            requestStartLearningMode(ACPresetsFragment.this, preset);
                        }

                        break;
                    case 2:
                        ACPresetsFragment.this.fragmentInteractionListener.togglePresetConfigProperty(preset.getPresetServiceName());
                        break;
                }
            }

            @Override
            public void onPositiveClick(int clickedIndex) { }
        };
    }

    // Static helpers that the dialog subclasses call; each forwards to the matching private method
    // of the given fragment.
    public static void requestRenamePreset(ACPresetsFragment presetsFragment, Preset preset) {
        presetsFragment.renamePreset(preset);
    }

    public static void requestStartLearningMode(ACPresetsFragment presetsFragment, Preset preset) {
        presetsFragment.startLearningMode(preset);
    }

    public static boolean isPresetNameAvailable(ACPresetsFragment presetsFragment, String presetName) {
        return presetsFragment.isPresetNameValid(presetName);
    }

    private void startLearningMode(Preset preset) {
        // Needs a selected device from the listener; its id goes into the intent along with the
        // preset configuration and service name.
        Intent learningIntent = new Intent(mContext, LearningActivity.class);
        learningIntent.putExtra(PRESET_EXTRA, preset.getConfiguration());
        learningIntent.putExtra(DEVICE_ID_EXTRA, fragmentInteractionListener.getSelectedDevice().getDeviceId());
        learningIntent.putExtra(PRESET_SERVICE_NAME_EXTRA, preset.getPresetServiceName());
        startActivity(learningIntent);
    }

    public void notifyPresetChanged(String presetServiceName) {
        // Does nothing before the adapter exists; otherwise each adapter item whose service name
        // matches is redrawn at its position in mPresets.
        if (mPresetsAdapter != null) {
            for (Preset preset : mPresetsAdapter.items) {
                if (preset.getPresetServiceName().equals(presetServiceName)) {
                    mPresetsAdapter.notifyItemChanged(mPresets.indexOf(preset));
                }
            }
        }
    }

    // Both mPresets, which the name check and notifyPresetChanged use, and the adapter are
    // updated.
    public void updatePresetsList(List<Preset> presets) {
        mPresets = presets;
        mPresetsAdapter.setCollection(presets);
    }
}
