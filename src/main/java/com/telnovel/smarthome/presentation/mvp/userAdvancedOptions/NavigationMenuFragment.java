/*
 * Shows the privacy menu with four items and passes every click to the hosting activity, which
 * must implement NavigationListener; onAttach checks this and fails otherwise. On tablets the
 * click first clears the selected state of every TextView under the menu layout, so the host can
 * then mark only the clicked item. The views are looked up and the listeners wired in
 * onViewCreated.
 */
package com.telnovel.smarthome.presentation.mvp.userAdvancedOptions;

import app.res.LayoutIds;
import app.res.ViewIds;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telnovel.smarthome.presentation.SmartHomeApplication;
import com.telnovel.smarthome.presentation.framework.BaseFragment;

import java.util.ArrayList;

public class NavigationMenuFragment extends BaseFragment implements View.OnClickListener {

    public static final String FRAGMENT_NAME = "b";

    /**
     * Non-null only between onAttach and onDetach; onClick uses it without a check.
     */
    public NavigationListener listener;

    public LinearLayout menuLayout;
    public TextView termsItem;
    public TextView privacyItem;
    public TextView firstOptionItem;
    public TextView secondOptionItem;

    public NavigationMenuFragment() {
        super(FRAGMENT_NAME);
    }

    public interface NavigationListener {

        void onNavigationItemClick(View view);
    }

    public static NavigationMenuFragment newInstance() {

        return new NavigationMenuFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.fragmentNavigationMenu, container, false);
    }

    @Override
    public void initFields() {

        menuLayout = getView().findViewById(ViewIds.menuLayout);
        termsItem = getView().findViewById(ViewIds.termsItem);
        privacyItem = getView().findViewById(ViewIds.privacyItem);
        firstOptionItem = getView().findViewById(ViewIds.firstOptionItem);
        secondOptionItem = getView().findViewById(ViewIds.secondOptionItem);
    }

    @Override
    public void initView() {
        // Views are looked up from getView, so this works only once onCreateView has returned a
        // view.
        initFields();

        termsItem.setOnClickListener(this);
        privacyItem.setOnClickListener(this);
        firstOptionItem.setOnClickListener(this);
        secondOptionItem.setOnClickListener(this);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof NavigationListener) {
            listener = (NavigationListener) context;
        } else {
            // Fails fast with a RuntimeException when the host does not implement
            // NavigationListener.
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    public void onClick(View v) {
        // Phones show the options on a separate screen, so only tablets need to clear the previous
        // selection.
        if (SmartHomeApplication.isTabletLayout()) {
            for (View item : getAllChildViews(menuLayout)) {
                if (item instanceof TextView) {
                    item.setSelected(false);
                }
            }
        }
        listener.onNavigationItemClick(v);
    }

    /**
     * Flattens a view tree depth-first: a non-group yields a list holding just itself, while each
     * child of a group yields the group followed by that child's flattened list. For example, a
     * group G with TextViews A and B yields [G, A, G, B]. onClick acts only on the TextView
     * entries, so the repeated group entries have no effect there.
     */
    private ArrayList<View> getAllChildViews(View view) {
        if (!(view instanceof ViewGroup)) {
            ArrayList<View> viewArrayList = new ArrayList<View>();
            viewArrayList.add(view);
            return viewArrayList;
        }

        ArrayList<View> result = new ArrayList();

        ViewGroup viewGroup =  (ViewGroup) view;
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);

            ArrayList<View> viewArrayList = new ArrayList<View>();
            viewArrayList.add(view);
            viewArrayList.addAll(getAllChildViews(child));

            result.addAll(viewArrayList);
        }
        return result;
    }
}
