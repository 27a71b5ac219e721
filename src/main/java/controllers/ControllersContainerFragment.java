/*
 * Container for the controllers tab: it holds a controller list child and a zone list child,
 * placed at once on tablets and added on demand on phones. initView finds the toolbar, sets the
 * title from the FilterListener's selected zone or a fixed string, creates or reuses the list, and
 * hides the toolbar. Both children are wired back to this container, and pause, resume and refresh
 * are forwarded to them. onAttach requires the activity to be a FilterListener, because the title
 * logic reads from it.
 */
package controllers;

import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.telnovel.smarthome.presentation.SmartHomeApplication;
import com.telnovel.smarthome.presentation.framework.BaseFragment2;
import com.telnovel.smarthome.presentation.mvp.activeVelbeZo.controllers.ControllerListAZCFragment;
import com.telnovel.smarthome.presentation.mvp.activeVelbeZo.controllers.ZoneListControllersFragment;

import logging.Logger2;

import smarthome.filter.ui.FilterListener;

import gateway2.TabPagerAdapter;

public class ControllersContainerFragment extends BaseFragment2 {

    public Toolbar toolbar;
    public ZoneListControllersFragment zoneListFragment = null;
    /**
     * Set only in onAttach, and dereferenced without a null check in initTitle2.
     */
    public FilterListener listener = null;
    public ControllerListAZCFragment controllerListFragment = null;

    public Logger2 log = null;

    public ControllersContainerFragment() {
        // Passes the tag string to BaseFragment2 and marks this fragment as the second tab of
        // TabPagerAdapter.
        super("ControllersFragmentContainer");
        log = Logger2.forClass(ControllersContainerFragment.class);
        mFragmentID = TabPagerAdapter.SECOND_TAB;
    }

    public static ControllersContainerFragment newInstance() {
        return new ControllersContainerFragment();
    }

    @Override
    public void refresh() {
        refreshFragments();
    }

    public void refreshFragments() {
        // Either child may not exist yet; on phones the zone list exists only after
        // initZoneListFragment has run.
        if(controllerListFragment != null) {
            controllerListFragment.refresh();
        }
        if(zoneListFragment != null) {
            zoneListFragment.refresh();
        }
    }

    @Override
    public void initView() {
        toolbar = getView().findViewById(ResourceIds2.toolbar);

        initTitle2();

        initControllerListFragment();

        if(SmartHomeApplication.isTabletLayout()) {
            initZoneListFragment();
        }
        // The toolbar is hidden here; ControllerTriggerFragment overrides initView and shows its
        // own.
        toolbar.setVisibility(View.GONE);
    }

    public void initControllerListFragment() {
        controllerListFragment = (ControllerListAZCFragment) getChildFragmentManager().findFragmentById(ResourceIds2.controller_list_fragment);
        if(controllerListFragment == null) {
            controllerListFragment = ControllerListAZCFragment.newInstance();
            addChildFragment(controllerListFragment);
        }
        controllerListFragment.setControllersFragmentContainer(this);
    }

    public void initZoneListFragment() {
        zoneListFragment = (ZoneListControllersFragment) getChildFragmentManager().findFragmentById(ResourceIds2.zone_list_fragment);
        if(zoneListFragment == null) {
            zoneListFragment = ZoneListControllersFragment.newInstance();
        }
        // Tablets place the zone list into its fixed container only if it is not added yet; phones
        // add it on every call.
        if(SmartHomeApplication.isTabletLayout()) {
            if (!zoneListFragment.isAdded()) {
                 placeChildFragment(zoneListFragment, ResourceIds2.zone_list_fragment);
            }
        }else {
            addChildFragment(zoneListFragment);
        }
        // Wiring runs on every path, so a reused zone list also points at the current controller
        // list and container.
        zoneListFragment.setControllerListAZC(controllerListFragment);
        zoneListFragment.setControllersContainer(this);
    }


    @Override
    public void initTitle2() {
        log.verbose("---> initTitle()");
        // A selected zone's name takes precedence; the fixed string is used only while a context
        // is available.
        if (listener.getSelectedZone() != null)
        {
            setTitle(listener.getSelectedZone().getName());
        }
        else if(getContext() != null)
        {
            log.debug("context: " + getContext().getClass());
            setTitle(getContext().getResources().getString(StringIds2.controllers_title));
        }

        log.verbose("<--- initTitle() ");
    }

    @Override
    public boolean handleBack() {
        // The list is told about back first, the title is reset, and the result of
        // popChildFragment says whether back was handled.
        if (controllerListFragment != null)
            controllerListFragment.onBackPressed();

        initTitle2();
        return popChildFragment();
    }

    @Override
    public void onAttach(Context context) {
        if (context instanceof FilterListener)
            listener = (FilterListener) context;
        else {
            throw new RuntimeException("Activity must implement FragmentInteractionListener");
        }
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.fragment_controllers_container, container, false);
    }

    @Override
    public void onPause() {
        if (!SmartHomeApplication.isTabletLayout())
            getActiveChildFragment().onPause();
        else if(controllerListFragment != null)
            controllerListFragment.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        if (controllerListFragment != null && controllerListFragment.isVisible())
            controllerListFragment.onResume();
        if (zoneListFragment != null && zoneListFragment.isVisible())
            zoneListFragment.onResume();
        super.onResume();
    }
}
