/*
 * Shows the settings navigation list and reports each item click to the hosting activity through
 * NavigationListener. The host is checked in onAttach and released in onDetach. initView sets the
 * title and then binds the item views, showing or hiding items from ResourceConfig flags and the
 * cached user's groups. On tablet layouts a click first clears the selection of every TextView in
 * the list, so the host can then select only the clicked item.
 */
package com.telnovel.smarthome.presentation.mvp.applicationSettings;

import app.res.ResourceIds2;
import app.res.LayoutIds;
import app.res.StringIds2;

import app.DeviceCacheManager;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnovel.smarthome.presentation.SmartHomeApplication;
import com.telnovel.smarthome.presentation.framework.BaseFragment;

import java.util.ArrayList;

import logging.Logger2;
import app.util2.ResourceConfig;

public class NavigationFragment extends BaseFragment implements View.OnClickListener {

    //FIELDS
    public Logger2 logger = null;
    public NavigationListener listener;

    //FIELDS
    public LinearLayout navigationContainer;
    public TextView wifiItem;
    public TextView advancedItem;
    public TextView loggingItem;
    public TextView dashboardItem;
    public TextView cloudUrlItem;
    public TextView notificationItem;

    public static NavigationFragment newInstance() {
        return new NavigationFragment();
    }

    /**
     * The string goes to BaseFragment, and the logger is created here so it exists before any
     * lifecycle callback.
     */
    public NavigationFragment(){
        super("NavigationAppSettingsFragment");
        this.logger = Logger2.forClass(NavigationFragment.class);
    }


    /**
     * A non-group view comes back as a one-item list. For a ViewGroup, the group itself is added
     * before each child's flattened list. A group with two TextView children gives [group, first,
     * group, second]: leaves appear once and groups repeat, which onClick ignores because it acts
     * only on TextView entries.
     */
    public final ArrayList<View> flattenViews(View root) {
        if (!(root instanceof ViewGroup)) {
            ArrayList<View> views = new ArrayList<>();
            views.add(root);
            return views;
        }

        ArrayList<View> result = new ArrayList<>();

        ViewGroup viewGroup = (ViewGroup) root;
        for (int i = 0; i < viewGroup.getChildCount(); ++i) {
            View child = viewGroup.getChildAt(i);

            ArrayList<View> viewArrayList = new ArrayList<View>();
            viewArrayList.add(root);
            viewArrayList.addAll(flattenViews(child));

            result.addAll(viewArrayList);
        }

        return result;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false so the fragment manager attaches the inflated view to the
        // container itself.
        return inflater.inflate(LayoutIds.fragmentNavigationAppSettings, container, false);
    }

    @Override
    public void initView() {
        setTitle(getString(StringIds2.stringIdAppSettingsTitle));
        initFields();
    }

    @Override
    public void initFields() {

        // getView() must be non-null here, so this runs after onCreateView. The cloud URL item
        // needs both its config flag and membership of the "test" group, logging needs only the
        // group, and dashboard and advanced follow their flags.
        advancedItem = getView().findViewById(ResourceIds2.advancedItemId);
        loggingItem = getView().findViewById(ResourceIds2.loggingItemId);
        wifiItem = getView().findViewById(ResourceIds2.wifiItemId);
        navigationContainer = getView().findViewById(ResourceIds2.navigationContainerId);
        dashboardItem = getView().findViewById(ResourceIds2.dashboardItemId);
        cloudUrlItem = getView().findViewById(ResourceIds2.cloudUrlItemId);
        notificationItem = getView().findViewById(ResourceIds2.notificationItemId);

        dashboardItem.setVisibility(ResourceConfig.isDashboardEnabled() ? View.VISIBLE:View.GONE);
        dashboardItem.setOnClickListener(this);

        notificationItem.setOnClickListener(this);

        cloudUrlItem.setVisibility(ResourceConfig.isChangeCloudUrlEnabled() &&
                DeviceCacheManager.getInstance().getUserObject().getGroups().contains("test")
                ? View.VISIBLE : View.GONE);

        advancedItem.setVisibility(ResourceConfig.isAdvancedOptionsEnabled() ? View.VISIBLE : View.GONE);
        dashboardItem.setVisibility(ResourceConfig.isDashboardEnabled() ? View.VISIBLE : View.GONE);

        advancedItem.setOnClickListener(this);

        cloudUrlItem.setOnClickListener(this);

        loggingItem.setVisibility(DeviceCacheManager.getInstance().getUserObject().getGroups().contains("test") ? View.VISIBLE : View.GONE);
        loggingItem.setOnClickListener(this);

        wifiItem.setOnClickListener(this);
    }

    /**
     * Throws a RuntimeException at attach time if the host lacks NavigationListener, since onClick
     * calls listener without a null check.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof NavigationListener) {
            listener = (NavigationListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * The wifi item is left out of the clearing because it opens an external picker and the host
     * never selects it, so the current highlight stays.
     */
    @Override
    public void onClick(View view) {
        if(SmartHomeApplication.isTabletLayout() && view.getId() != ResourceIds2.wifiItemId){
            ArrayList<View> children = flattenViews(navigationContainer);
            for(View child : children){

                if(child instanceof TextView) {
                    ((TextView)child).setSelected(false);
                }
            }
        }
        listener.onNavigationItemClick(view);
    }

    public interface NavigationListener {
        void onNavigationItemClick(View view);
    }
}
