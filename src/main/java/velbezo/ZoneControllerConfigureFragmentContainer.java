/*
 * Hosts two child fragments for one zone id: the zone controller configuration and the device list
 * configuration. initView reads deviceId and startFragment from the arguments. On tablets it
 * attaches both children side by side; on phones it shows only one, the device list when
 * startFragment is 1 and the zone configuration otherwise. Each add method reuses a child already
 * registered at its container id and creates a new one from deviceId only when none is found.
 */
package velbezo;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.core.SharedPrefHandler;
import app.res.LayoutIds;
import app.res.ResourceIds2;

import com.telnovel.smarthome.presentation.SmartHomeApplication;
import com.telnovel.smarthome.presentation.framework.BaseFragment2;

import devices.ui.DeviceListConfigureFragment;

/**
 * Container for the zone controller configure fragment and the device list configure fragment.
 * <p>
 * Use the {@link ZoneControllerConfigureFragmentContainer#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ZoneControllerConfigureFragmentContainer extends BaseFragment2 {

    public static final Integer NO_DEVICE_ID = -1;
    public Context context = null;
    public SharedPrefHandler zoneProvider;
    public ZoneControllerConfigureFragment zoneFragment = null;
    public DeviceListConfigureFragment alarmFragment = null;
    public Integer deviceId;
    /**
     * A value of 1 picks the device list on phones. getInt returns 0 when the key is missing,
     * which picks the zone fragment.
     */
    public int startFragment;

    public ZoneControllerConfigureFragmentContainer() {
        super(ZoneControllerConfigureFragmentContainer.class.getSimpleName());
    }

    private void readArguments() {
        if (getArguments() != null) {
            deviceId = getArguments().getInt("deviceId");
            startFragment = getArguments().getInt("startFragment");
        }
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment
     * ZoneControllerConfigureFragmentContainer.
     */
    public static ZoneControllerConfigureFragmentContainer newInstance(Integer zoneId, int startFragment) {
        ZoneControllerConfigureFragmentContainer fragment = new ZoneControllerConfigureFragmentContainer();
        Bundle args = new Bundle();
        // putInt unboxes zoneId, so it must not be null.
        args.putInt("deviceId", zoneId);
        args.putInt("startFragment", startFragment);
        fragment.setArguments(args);
        return fragment;
    }

    public void addZoneFragment() {

        // Reusing a child that Android has already restored at this id, for example after
        // recreation, avoids adding a second copy.
        zoneFragment = (ZoneControllerConfigureFragment) getChildFragmentManager().findFragmentById(ResourceIds2.zoneFragmentContainer);
        if (zoneFragment == null) {
            zoneFragment = ZoneControllerConfigureFragment.newInstance(deviceId);
        }

        // Tablets place the child in its own container, and phones show it through
        // showSingleFragment instead.
        if (SmartHomeApplication.isTabletLayout()) {
            this.attachFragment(zoneFragment, ResourceIds2.zoneFragmentContainer);
        } else {
            this.showSingleFragment(zoneFragment);
        }
    }

    public void addAlarmFragment() {

        alarmFragment = (DeviceListConfigureFragment) getChildFragmentManager().findFragmentById(ResourceIds2.deviceListFragmentContainer);
        if (alarmFragment == null) {
            alarmFragment = DeviceListConfigureFragment.newInstance(deviceId);
        }

        if (SmartHomeApplication.isTabletLayout()) {
            this.attachFragment(alarmFragment, ResourceIds2.deviceListFragmentContainer);
        } else {
            this.showSingleFragment(alarmFragment);
        }
    }

    @Override
    public void onBeforeInit() {

    }

    /**
     * Reads the context and the shared preferences handler
     */
    @Override
    public void initFields() {
        context = getContext();
        zoneProvider = SharedPrefHandler.getInstance(context);

    }


    /**
     * Setting views layout
     */
    @Override
    public void initView() {
        // Arguments are read first because both add methods and the phone choice depend on
        // deviceId and startFragment.
        readArguments();
        initFields();
        setLoading(false);

        // On tablets startFragment is ignored, and both children are added, the zone fragment
        // first.
        if (SmartHomeApplication.isTabletLayout() == true) {
            addZoneFragment();
            addAlarmFragment();
        } else {
            if (startFragment == 1) {
                addAlarmFragment();
            } else {
                addZoneFragment();
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(LayoutIds.fragmentZoneControllerConfigureContainer, container, false);
    }


    @Override
    public void onResume() {
        super.onResume();
        // The base class refresh runs on every resume, not only the first.
        refresh();

    }

    @Override
    public boolean hasOwnToolbar() {
        return false;
    }

    @Override
    public void setLoading(boolean loading) {
        super.setLoading(loading);
    }

}
