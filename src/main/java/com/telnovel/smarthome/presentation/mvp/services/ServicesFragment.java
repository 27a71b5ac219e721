/*
 * Shows every service from LivingService.getServices in a three-column grid and opens
 * LivingServiceWebViewActivity for the one tapped. initView runs initFields, which looks up the
 * RecyclerView inside getView(). For that reason it needs the view that onCreateView inflates. The
 * fragment serves as its adapter's click listener.
 */
package com.telnovel.smarthome.presentation.mvp.services;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.res.LayoutIds;
import app.res.ResourceIds2;

import com.telnovel.smarthome.presentation.framework.BaseFragment2;

import java.util.Arrays;

public class ServicesFragment extends BaseFragment2 implements ServicesAdapter.ServiceClickListener {
    public RecyclerView servicesList;

    public ServicesFragment() {
        super("ServicesFragmentContainer");
    }

    public static ServicesFragment newInstance() {
        return new ServicesFragment();
    }

    /**
     * Returns false, so this fragment does not consume back presses.
     */
    @Override
    public boolean isBackHandled() {
        return false;
    }

    @Override
    public void onStartEmpty() {

    }

    @Override
    public void initFields() {
        ServicesAdapter servicesAdapter = new ServicesAdapter(getContext());
        servicesAdapter.setCollection(Arrays.asList(LivingService.getServices()));
        servicesAdapter.setListener(this);

        servicesList = getView().findViewById(ResourceIds2.servicesRecyclerView);
        // grid with three services per row
        servicesList.setLayoutManager(new GridLayoutManager(getContext(), 3));
        servicesList.setAdapter(servicesAdapter);
    }

    @Override
    public void initView() {
        initFields();
    }

    @Override
    public void onServiceClicked(LivingService livingService) {
        Intent intent = new Intent(getContext(), LivingServiceWebViewActivity.class);
        // The key must match the one readIntentExtras looks up; the enum goes in as a
        // Serializable.
        intent.putExtra("livingService", livingService);
        startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.fragmentServices, container, false);
    }
}
