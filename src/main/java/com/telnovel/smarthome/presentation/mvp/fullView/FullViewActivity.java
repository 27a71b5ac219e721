/*
 * Screen for a learnable remote device. It shows pages of control fragments in a FullViewPager, a
 * modes list that mirrors those pages, a learn-mode switch, a name field and a presets layout.
 * initContent reads the device id, creates the presenter and DeviceFinder, loads the device,
 * registers candidate fragment classes and then builds the pages for the device's class and
 * selected mode. Fragments send commands through sendCommand to presenter.setPropertyValue, and
 * the presenter calls back through FullViewView to rebuild pages, update learn state or refresh
 * presets. While a learn is in progress, paging, mode clicks and buttons are disabled.
 */
package com.telnovel.smarthome.presentation.mvp.fullView;

import app.gateway.model.LearnModeState;

import app.model2.ObloDevice;
import app.model2.Service2;

import app.discovery.DeviceFinder;

import app.json.PrimitiveValue;

import app.presenter2.BaseGatewayActivity;

import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds2;

import app.ui.pager.ServicePagerAdapter;

import androidx.appcompat.app.ActionBar;

import logging.Logger2;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.telnovel.smarthome.presentation.SmartHomeApplication;
import com.telnovel.smarthome.presentation.framework.BaseListAdapter;
import com.telnovel.smarthome.presentation.mvp.fullView.broadLink.Preset;
import com.telnovel.smarthome.presentation.mvp.fullView.fragments.ACControlFragment;
import com.telnovel.smarthome.presentation.mvp.fullView.fragments.ACPresetsFragment;
import com.telnovel.smarthome.presentation.mvp.fullView.fragments.DVDControlFragment;
import com.telnovel.smarthome.presentation.mvp.fullView.fragments.ModesEnum;
import com.telnovel.smarthome.presentation.mvp.fullView.fragments.STBControlFragment;
import com.telnovel.smarthome.presentation.mvp.fullView.fragments.TVControlFragment;
import com.telnovel.smarthome.presentation.mvp.fullView.fragments.TVNumericKeysFragment;
import com.telnovel.smarthome.presentation.mvp.fullView.fragments.UnknownTypeFragment;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * Full view of the devices (Broadlink)
 */
public class FullViewActivity extends BaseGatewayActivity implements FragmentInteractionListener,
        FullViewView, BaseListAdapter.OnItemClickListener<FullViewAdapter.ModeItem> {

    public final Logger2 log = Logger2.forClass(FullViewActivity.class);

    /**
     * Read from the "deviceId" intent extra and null when that extra is absent; it must be read
     * before initFields because DeviceFinder is built with it.
     */
    public Integer deviceId;

    /**
     * Fragments now in the pager, replaced on every setupViewPager; their positions become the
     * mode item indices.
     */
    public List<BaseControlFragment> controlFragments = new ArrayList<>();

    public ServicePagerAdapter pagerAdapter;

    // View elements
    public EditText nameEditText;
    public Switch learnModeSwitch;
    public FullViewAdapter modesAdapter;
    public RecyclerView presetRecyclerView;
    public FullViewPager viewPager;
    public ActionBar actionBar;
    public BroadLinkPresenter presenter;
    public RelativeLayout learnModeLayout;
    public RelativeLayout defaultControlsLayout;
    public LinearLayout bottomLayout;
    public Toolbar toolbar;
    public LinearLayout presetsLayout;
    public TextView titleTextView;

    public DeviceFinder deviceSettings;
    /**
     * Mirrors the learn-mode switch; fragments read it through isLearningMode.
     */
    public boolean learningMode = false;

    /**
     * Returns the activity's modes adapter; the page change listener uses it to highlight the
     * current mode.
     */
    public static FullViewAdapter getPresenter(FullViewActivity f) {
        return f.modesAdapter;
    }

    @Override
    public void initFields() {
        // The layout is set first so the findViewById calls below can find their views.
        setContentView(LayoutIds.activityFullView);
        presenter = new BroadLinkPresenter(this);
        deviceSettings = new DeviceFinder(deviceId);
        modesAdapter = new FullViewAdapter(this);
        viewPager = findViewById(ResourceIds2.viewPager);
        // setup learn mode
        learnModeSwitch = findViewById(ResourceIds2.learnModeSwitch);
        learnModeSwitch.setOnCheckedChangeListener((button, checked) ->
                onLearnModeChanged(button, checked));
        presetRecyclerView = findViewById(ResourceIds2.modesRecyclerView);
        nameEditText = findViewById(ResourceIds2.nameEditText);
        nameEditText.setOnEditorActionListener((textView, actionId, keyEvent) ->
                onNameEditorAction(textView, actionId, keyEvent));
        learnModeLayout = findViewById(ResourceIds2.learnModeLayout);
        defaultControlsLayout = findViewById(ResourceIds2.defaultControlsLayout);
        bottomLayout = findViewById(ResourceIds2.bottomLayout);
        toolbar = findViewById(ResourceIds2.toolbar);
        presetsLayout = findViewById(ResourceIds2.presetsLayout);
        titleTextView = findViewById(ResourceIds2.toolbarTitle);
    }

    /**
     * Hides the action bar title in favour of titleTextView, which shows the not-supported title
     * when the presenter reports that case. The presenter must already exist.
     */
    private void setupToolbar() {
        this.setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(view -> onNavigationClick(view));
        actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            if (presenter.isNotSupported()) {
                titleTextView.setText(this.getText(StringIds2.notSupportedTitle));
            }
        }
    }

    public final void onNavigationClick(View view) {
        onBackPressed();
    }

    @Override
    public void setActivityTitle(String activityTitle) {
        // The title is set only after setupToolbar has obtained the action bar.
        if (actionBar != null)
            titleTextView.setText(activityTitle);
    }

    @Override
    public void onSyncFinished() {
        // no-op
    }

    /**
     * Fills the field from the "Name" property when it exists. The 32-character limit applies
     * either way.
     */
    public final void setupNameField() {
        Service2 service = presenter.getService();
        if (service != null && service.getPropertyMap().get("Name") != null) {
            String text = service.getPropertyMap().get("Name").getValue().getAsString();
            nameEditText.setText(text);
        }
        nameEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(32) });
    }

    /**
     * Hides the learn layout when the selected mode equals the NONE value and syncs the switch
     * with the presenter's learn state. It does nothing without a device or a selected mode.
     */
    public final void updateLearnMode() {
        ObloDevice device = presenter.getDevice();
        if (device != null && device.getSelectedMode() != null) {

            learnModeLayout.setVisibility(device.getSelectedMode().equals(ModesEnum.NONE.getValue())
                    ? View.INVISIBLE : View.VISIBLE);

            learningMode = presenter.isLearnModeOn();
            learnModeSwitch.setChecked(learningMode);
        }
    }

    @Override
    public void setLearnModeChecked(boolean checked) {
        learnModeSwitch.setChecked(checked);
    }

    public final void onLearnModeChanged(CompoundButton buttonView, boolean isChecked) {
        // Only a user press sends the LearnMode command. Programmatic setChecked calls from
        // setLearnModeChecked and updateLearnMode only update local state.
        if (buttonView.isPressed()) {
            sendCommand(getDeviceDetails().getName(), "LearnMode",
                    new PrimitiveValue(Boolean.valueOf(isChecked)));
        }
        learningMode = isChecked;
        // Turning learning off clears the fragment's selected button and re-enables every control.
        if (!isChecked) {
            getCurrentFragment().setSelectedButton(null);
            setControlsEnabled(true);
        }
    }

    @Override
    public boolean isMappingValid(String deviceClass, String mode) {
        return deviceSettings.hasDevice(deviceClass, mode);
    }

    @Override
    public void saveDeviceName(String name) {
        presenter.forwardAction(name);
    }

    public final boolean onNameEditorAction(TextView v, int actionId, KeyEvent event) {
        // Pressing Done sends the field text as the Name property; returning false lets the
        // editor's default handling run.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            sendCommand(getDeviceDetails().getName(), "Name",
                    new PrimitiveValue(nameEditText.getText().toString()));
        }
        return false;
    }

    @Override
    public void onPresetChanged(String preset) {
        if (getCurrentFragment() instanceof ACPresetsFragment) {
            ((ACPresetsFragment) getCurrentFragment()).notifyPresetChanged(preset);
        }
    }

    @Override
    public void onItemClick(FullViewAdapter.ModeItem item) {
        if (viewPager != null) {
            // Tapping a mode moves the pager to that mode's page index.
            viewPager.setCurrentItem(item.getIndex());
        }
    }

    @Override
    public void showDeviceName(String name) {
        nameEditText.setText(name);
    }

    /**
     * Toggles swipe paging, mode clicks and the current page's buttons together; the pager must
     * already have an adapter.
     */
    public final void setControlsEnabled(boolean enabled) {
        viewPager.setPagingEnabled(enabled);

        modesAdapter.setClickEnabled(enabled);

        BaseControlFragment ocf = getCurrentFragment();
        ocf.enableButtons(enabled);
    }

    public BaseControlFragment getCurrentFragment() {
        // The cast assumes every pager page is a BaseControlFragment.
        return (BaseControlFragment) ((ServicePagerAdapter) viewPager.getAdapter())
                .getItem(viewPager.getCurrentItem());
    }

    @Override
    public ObloDevice getSelectedDevice() {
        return presenter.getDevice();
    }

    @Override
    public Service2 getDeviceDetails() {
        return presenter.getService();
    }

    @Override
    public void sendCommand(String service, String key, PrimitiveValue value) {
        presenter.setPropertyValue(service, key, value);
    }

    @Override
    public boolean isLearningMode() {
        return learningMode;
    }

    public final List<FullViewAdapter.ModeItem> buildModeItems() {
        List<FullViewAdapter.ModeItem> modeItems = new ArrayList<>();
        for (BaseControlFragment fragment : controlFragments) {
            // Each item gets its fragment's position, which onItemClick later uses as the pager
            // index.
            modeItems.add(new FullViewAdapter.ModeItem(fragment.getIconId(),
                    controlFragments.indexOf(fragment), fragment.getTitleId()));
        }
        return modeItems;
    }

    @Override
    public void refreshView() {
        // Rebuilds the pages with new fragments, then recomputes visibility, the mode items and
        // the learn state.
        setupViewPager();
        updateViewVisibility();
        modesAdapter.setCollection(buildModeItems());
        updateLearnMode();
    }

    @Override
    public List<Preset> getPresets() {
        return presenter.getPresets();
    }

    @Override
    public void learningModeStatusChanged(LearnModeState state, String cmd) {
        log.debug("Learning mode : " + state + " " + cmd);
        // The fragment updates its button first. Finished or failed re-enables the controls, in
        // progress disables them, and LM_NONE leaves them as they are.
        getCurrentFragment().learningModeStatusChanged(state, cmd);
        switch (state) {
            case LM_FINISHED :
            case LM_FAILED :
                setControlsEnabled(true);
                break;
            case LM_IN_PROGRESS :
                setControlsEnabled(false);
                break;
        }
    }

    @Override
    public void refreshPresets() {
        if (getCurrentFragment() instanceof ACPresetsFragment) {
            ((ACPresetsFragment) getCurrentFragment()).updatePresetsList(presenter.getPresets());
        }
    }

    @Override
    public void setPinEntryEnabled(boolean pEnabled) {
        // not applicable
    }

    @Override
    public void resetNavigationState() {
        // The presenter resets navigation by closing this screen.
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Visibility is rechecked on every resume, since the support state or the current page may
        // have changed.
        updateViewVisibility();
    }

    @Override
    public void initContent() {
        readDeviceId();
        initFields();
        attachPresenter(this, presenter);
        presenter.loadDevice(deviceId);
        setupToolbar();
        setupFragments();
        setupViewPager();
        setupModesList();
        updateLearnMode();
        setupNameField();
    }

    private void readDeviceId() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("deviceId")) {
                // The extra is expected to hold an Integer.
                deviceId = (Integer) extras.getSerializable("deviceId");
            }
        }
    }

    @Override
    public void onPresetUpdated(String presetName) {
        if (getCurrentFragment() instanceof ACPresetsFragment) {
            ((ACPresetsFragment) getCurrentFragment()).notifyPresetChanged(presetName);
        }
    }

    /**
     * Registers the candidate fragment classes, in order, with DeviceFinder. The AC page is the
     * presets page when the device is not supported and the control page otherwise. Only the local
     * list of classes is built here.
     */
    public final void setupFragments() {
        ArrayList<Class<?>> controlFragments = new ArrayList<>();
        controlFragments.add(TVNumericKeysFragment.class);
        controlFragments.add(TVControlFragment.class);
        controlFragments.add(DVDControlFragment.class);
        controlFragments.add(STBControlFragment.class);
        if (presenter.isNotSupported()) {
            controlFragments.add(ACPresetsFragment.class);
        } else {
            controlFragments.add(ACControlFragment.class);
        }
        controlFragments.add(UnknownTypeFragment.class);
        deviceSettings.setDeviceClasses(controlFragments);
    }

    // Set up the pager for the presets and settings according to the obtained data
    public final void setupViewPager() {
        // Get the deviceClass and mode
        if (presenter.getDevice() == null) {
            // Without a loaded device, fragments are created for a null class and the NONE mode.
            controlFragments = deviceSettings.createDevices(
                    null, ModesEnum.NONE.getValue());
        } else {
            controlFragments = deviceSettings.createDevices(
                    presenter.getDevice().getClassName(),
                    presenter.getDevice().getSelectedMode());
        }
        // A new adapter is made over the freshly created fragments.
        pagerAdapter = new ServicePagerAdapter(this.getSupportFragmentManager(), this, controlFragments);
        viewPager.setAdapter(pagerAdapter);

        // Add page change listener
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the modes list highlight in step with the page reached by swiping.
                getPresenter(FullViewActivity.this).setSelectedPosition(position);
                getPresenter(FullViewActivity.this).notifyDataSetChanged();
            }
        });
    }

    public final void setupModesList() {
        // Vertical modes list on tablets, horizontal on other devices.
        LinearLayoutManager linearLayoutManager = SmartHomeApplication.isTablet() ?
                new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) :
                new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);

        modesAdapter.setOnItemClickListener(this);

        modesAdapter.setCollection(buildModeItems());

        presetRecyclerView.setLayoutManager(linearLayoutManager);
        presetRecyclerView.setAdapter(modesAdapter);
    }

    /**
     * For a device that is not supported, hides the default controls and the bottom bar and shows
     * the presets layout. The modes list is hidden in that case too, unless the current page is
     * UnknownTypeFragment. For example, an unsupported device on ACPresetsFragment hides the list.
     */
    public final void updateViewVisibility() {
        defaultControlsLayout.setVisibility(presenter.isNotSupported() ?
                View.GONE : View.VISIBLE);

        presetRecyclerView.setVisibility(presenter.isNotSupported() &&
                !(getCurrentFragment() instanceof UnknownTypeFragment) ?
                View.GONE : View.VISIBLE);

        bottomLayout.setVisibility(presenter.isNotSupported() ?
                View.GONE : View.VISIBLE);

        presetsLayout.setVisibility(!presenter.isNotSupported() ?
                View.GONE : View.VISIBLE);
    }

    @Override
    public void togglePresetConfigProperty(String presetServiceName) {
        // Every preset whose service name matches gets its own Config command through sendCommand.
        for (Preset preset : getPresets()) {
            if (preset.getPresetServiceName().equals(presetServiceName)) {
                String config = preset.isConfigPropertySet() ? "" : new app.json.JsonParser().toJson(preset.getConfiguration());
                sendCommand(presetServiceName, Preset.PROP_CONFIG, new PrimitiveValue(config));
            }
        }
    }
}
