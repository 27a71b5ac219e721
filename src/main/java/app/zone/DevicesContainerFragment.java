/*
 * Hosts the devices tab: a device list child plus either a zone grid (ZoneDevicesFragment) or a
 * type list (TypeListFragment), all managed through the child fragment manager. initView finds the
 * toolbar, sets the title from the host activity's FilterListener, and finds or adds the device
 * list. On a tablet layout it shows the zone grid at once. Menu items switch between grid and type
 * list: on tablets they replace the content container and add a back-stack entry, on phones they
 * go through showFragment. Children are created lazily and kept in fields, and refresh, back and
 * resume calls are passed on to whichever of them exist.
 */
package app.zone;

import app.res.LayoutIds;
import app.res.MenuIds;
import app.res.ResourceIds2;
import app.res.StringIds2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.telnovel.smarthome.presentation.SmartHomeApplication;
import com.telnovel.smarthome.presentation.framework.BaseFragment2;
import com.telnovel.smarthome.presentation.mvp.deviceList.quickControl.DeviceListAZCFragment;

import gateway2.TabPagerAdapter;
import logging.Logger2;
import smarthome.filter.ui.FilterListener;
import smarthome.filter.ui.TypeListFragment;

public class DevicesContainerFragment extends BaseFragment2
{
    /**
     * Back-stack names used when the grid or the type list replaces the content container on a
     * tablet.
     */
    public static final String primaryFragmentTag = ZoneDevicesFragment.class.getSimpleName();
    public static final String secondaryFragmentTag = TypeListFragment.class.getSimpleName();

    public Toolbar toolbar;

    /**
     * Children stay null until first shown and are then reused by later switches, so refresh and
     * onResume null-check each one.
     */
    public ZoneDevicesFragment gridFragment = null;
    public TypeListFragment quickControlFragment = null;
    /**
     * Set in onAttach from the host activity; updateTitle reads it without a null check, so titles
     * can only be built after attachment.
     */
    public FilterListener listener = null;
    public Logger2 logger = null;
    public DeviceListAZCFragment deviceListFragment = null;

    public DevicesContainerFragment()
    {
        super("DevicesFragmentContainer");
        logger = Logger2.forClass(DevicesContainerFragment.class);
        mFragmentID = TabPagerAdapter.THIRD_TAB;
    }

    public static DevicesContainerFragment newInstance()
    {
        return new DevicesContainerFragment();
    }

    /**
     * Uses the tablet or phone container id depending on the current layout, and names the entry
     * so that handleBackPressed's popBackStack returns to the previous child; commit schedules the
     * change rather than running it at once.
     */
    private void replaceFragment(Fragment fragment, String name)
    {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(SmartHomeApplication.isTabletLayout() ? ResourceIds2.tabletContentContainer : ResourceIds2.contentContainer, fragment);
        transaction.addToBackStack(name);
        transaction.commit();
    }

    @Override
    public void refresh()
    {
        if (deviceListFragment != null)
        {
            deviceListFragment.refresh();
        }

        if (gridFragment != null)
        {
            gridFragment.refresh();
        }

        // Also needs isAdded, because the field keeps its instance after the fragment has been
        // popped or replaced.
        if (quickControlFragment != null && quickControlFragment.isAdded())
        {
            quickControlFragment.refresh();
        }
    }

    /**
     * Reuses a device list the child manager already holds under the layout id, for example after
     * the fragment is recreated; otherwise creates and shows a new one. Either way it gets a back
     * reference to this container.
     */
    public void initChildFragments()
    {
        deviceListFragment = (DeviceListAZCFragment)getChildFragmentManager().findFragmentById(ResourceIds2.deviceListAzcFragment);

        if (deviceListFragment == null)
        {
            deviceListFragment = DeviceListAZCFragment.newInstance();
            showFragment(deviceListFragment);
        }

        deviceListFragment.setContainerFragment(this);
    }

    /**
     * On each call the links to the current device list and to this listener are set again, so a
     * reused type list always points at the list that exists now, even though the show was only
     * queued.
     */
    public void showMainContent(boolean tablet)
    {
        if (quickControlFragment == null)
        {
            quickControlFragment = TypeListFragment.newInstance();
        }

        if (tablet)
        {
            replaceFragment(quickControlFragment, secondaryFragmentTag);
        }
        else
        {
            showFragment(quickControlFragment);
        }

        quickControlFragment.setDeviceListAZC(deviceListFragment);
        quickControlFragment.setAzcListener(this);
    }

    /**
     * Same pattern as showMainContent, but for the zone grid under primaryFragmentTag.
     */
    public void showAlternateContent(boolean tablet)
    {
        if (gridFragment == null)
        {
            gridFragment = ZoneDevicesFragment.newInstance();
        }

        if (tablet)
        {
            replaceFragment(gridFragment, primaryFragmentTag);
        }
        else
        {
            showFragment(gridFragment);
        }

        gridFragment.setAzcFragment(deviceListFragment);
        gridFragment.setZoneListener(this);
    }

    @Override
    public void updateTitle()
    {
        logger.verbose("---> initTitle()");

        // Four cases. With both a filter and a device, the title is the filter name, the with
        // label and the device's display name joined by spaces. With only one of them, it is that
        // name alone. With neither, it is the devices title string.
        if (listener.getSelectedDevice() != null && listener.getFilter() != null)
        {
            setTitle(listener.getFilter().getName() + " " + getString(StringIds2.withLabel) + " " + listener.getSelectedDevice().getDisplayName());
        }
        else if (listener.getSelectedDevice() == null && listener.getFilter() != null)
        {
            setTitle(listener.getFilter().getName());
        }
        else if (listener.getSelectedDevice() != null && listener.getFilter() == null)
        {
            setTitle(listener.getSelectedDevice().getDisplayName());
        }
        else
        {
            setTitle(getString(StringIds2.devicesTitle));
        }

        logger.verbose("<--- initTitle() ");
    }

    @Override
    public void initFields()
    {
        // getView() is only non-null after onCreateView, which is why initView calls this as its
        // first step.
        toolbar = getView().findViewById(ResourceIds2.toolbar);
    }

    @Override
    public void initView()
    {
        initFields();
        updateTitle();
        initChildFragments();

        if (SmartHomeApplication.isTabletLayout())
        {
            showAlternateContent(true);
        }

        // The menu opens the zone grid or the type list: beside the device list on a tablet, over
        // it on a phone.
        setHasOptionsMenu(true);

        toolbar.setVisibility(View.GONE);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        inflater.inflate(MenuIds.devicesTabMenu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Zones opens the grid and Types opens the type list, each in the mode the current layout
        // asks for; any other item goes to the base class.
        if (item.getItemId() == ResourceIds2.menuZones)
        {
            showAlternateContent(SmartHomeApplication.isTabletLayout());
            return true;
        }
        if (item.getItemId() == ResourceIds2.menuTypes)
        {
            showMainContent(SmartHomeApplication.isTabletLayout());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean handleBackPressed()
    {
        // The device list reacts first, then the title is recomputed from the listener, and the
        // result of popping the child back stack is returned as whether the press was handled.
        if (deviceListFragment != null)
        {
            deviceListFragment.onBackPressed();
        }

        updateTitle();

        return popBackStack();
    }

    @Override
    public void onAttach(Context context)
    {
        // An activity that is not a FilterListener fails at attach time with a RuntimeException,
        // rather than later in updateTitle.
        if (context instanceof FilterListener)
        {
            listener = (FilterListener) context;
        }
        else
        {
            throw new RuntimeException("Activity must implement FragmentInteractionListener");
        }

        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(LayoutIds.fragmentDevicesContainer, container, false);

        return v;
    }

    @Override
    public void onPause()
    {
        // On phones the pause is passed to the parent container; on tablets only the device list
        // is paused. super.onPause runs last in both cases.
        if (!SmartHomeApplication.isTabletLayout())
        {
            getParentContainer().onPause();
        }
        else
        {
            if (deviceListFragment != null)
            {
                deviceListFragment.onPause();
            }
        }

        super.onPause();
    }

    @Override
    public void onResume()
    {
        // Only visible children are resumed, and the type list gets a refresh in place of
        // onResume.
        if (deviceListFragment != null && deviceListFragment.isVisible())
        {
            deviceListFragment.onResume();
        }

        if (quickControlFragment != null && quickControlFragment.isVisible())
        {
            quickControlFragment.refresh();
        }

        if (gridFragment != null && gridFragment.isVisible())
        {
            gridFragment.onResume();
        }

        super.onResume();
    }
}
