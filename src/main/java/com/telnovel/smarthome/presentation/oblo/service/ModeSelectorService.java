/*
 * Base view that shows a property's options as a horizontal row of mode buttons. updateService
 * grows the button list from the options and moves the adapter's selection to the property's
 * current value. onItemClick sends the tapped item's adapter index only when it differs from the
 * last valid value seen. The reported current value is the property's integer, or 0 when the
 * property is missing or its value is out of range.
 */
package com.telnovel.smarthome.presentation.oblo.service;

import app.model2.Service2;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.ThermostatModeAdapter;
import app.json.PrimitiveValue;
import app.json.ServiceValue;
import logging.Logger2;
import app.model2.DeviceProperty;
import app.res.LayoutIds;
import app.res.ResourceIds2;

import com.telnovel.smarthome.presentation.framework.BaseListAdapter;
import com.telnovel.smarthome.presentation.oblo.DeviceControlView;

import java.util.ArrayList;

public abstract class ModeSelectorService extends DeviceControlView implements BaseListAdapter.OnItemClickListener<String> {
	private static final Logger2 mLogger = Logger2.forClass( ModeSelectorService.class );
    private String mPropertyName;
    private RecyclerView mModesList;
    /**
     * Names are only appended, never removed, so options that disappear from the property stay in
     * the list in the order they were first seen.
     */
    private ArrayList<String> mModeItems;
    private ThermostatModeAdapter mModeButtonsAdapter;
    /**
     * Holds the last in-range property value seen by updateService and is -1 until then.
     * onItemClick compares against it, not against the tap it just sent.
     */
    private int mSelectedOptionPropertyIndex = -1;

    public ModeSelectorService(Context context, String propertyName, String deviceId) {
        super(context, propertyName, deviceId);
        this.mPropertyName = propertyName;
        mModeItems = new ArrayList<>();
    }

    @Override
    public ServiceValue getCurrentServiceValue() {
        if ( service.getPropertyMap().containsKey( mPropertyName ) ) {
            DeviceProperty property = service.getPropertyMap().get( mPropertyName );
            // With three options, a value of 2 is returned as is, while 3 or -1 falls back to 0.
            // An empty option list also gives 0.
            if ( !property.getOptions().isEmpty() && property.getValue().getIntValue() >= 0 && property.getValue().getIntValue() < property.getOptions().size() ) {
                return new PrimitiveValue( property.getValue().getIntValue() );
            }
        }
        return new PrimitiveValue( 0 );
    }

    @Override
    public void initFields() {
        mModesList = findViewById(ResourceIds2.modesList);

        mModeButtonsAdapter = new ThermostatModeAdapter( getContext(), mModesList );
        mModeButtonsAdapter.setOnItemClickListener( this );

		mModesList.setLayoutManager( new LinearLayoutManager( getContext(), LinearLayoutManager.HORIZONTAL, false ) );
        mModesList.setAdapter( mModeButtonsAdapter );
    }

    @Override
    public void onFinishInflate() {
        if ( !alreadyInflated_ ) {
            alreadyInflated_ = true;
            inflate( getContext(),LayoutIds.modeSelectorService, this );
        }
        super.onFinishInflate();
    }

    @Override
    public void setService(Service2 service) {
        super.setService( service );
    }

    @Override
    public void updateService() {
        if ( service.getPropertyMap().containsKey( mPropertyName ) ) {
            DeviceProperty property = service.getPropertyMap().get( mPropertyName );
			boolean isUpdated = false;

            for ( ServiceValue availableOptionName : property.getOptions() ) {
				// The contains check skips names already listed, so two options with the same name
				// produce one button. The adapter is refreshed only when something was added.
				if ( !mModeItems.contains( availableOptionName.getStringValue() ) ) {
					mModeItems.add( availableOptionName.getStringValue() );
					isUpdated = true;
				}
            }
			if ( isUpdated ) {
				mModeButtonsAdapter.setSelectedDeviceId( deviceId );
				mModeButtonsAdapter.setCollection( mModeItems );
			}

            int selectedOptionPropertyIndex = property.getValue().getIntValue();
            // An out-of-range value leaves the previous selection untouched. The adapter is
            // redrawn and scrolled only when its selected position actually changes.
            if ( !property.getOptions().isEmpty() && selectedOptionPropertyIndex >= 0 && selectedOptionPropertyIndex < property.getOptions().size() ) {
                mSelectedOptionPropertyIndex = selectedOptionPropertyIndex;
                if ( mModeButtonsAdapter.getSelectedPosition() != mSelectedOptionPropertyIndex ) {
                    mModeButtonsAdapter.setSelectedPosition(selectedOptionPropertyIndex );
                    mModeButtonsAdapter.notifyDataSetChanged();
                    mModesList.scrollToPosition(mSelectedOptionPropertyIndex);
                }
            }
        }
    }


	@Override
	public void onItemClick( String item ) {
		if ( mSelectedOptionPropertyIndex != mModeButtonsAdapter.getItemIndex( item ) ) {
			// The same index is sent to the device and reported through
			// notifyCacheDevicePropertyChangedInternal. mSelectedOptionPropertyIndex is not
			// changed here; it waits for the next updateService.
			sendChangePropertyCommand( selectedProperty, new PrimitiveValue( mModeButtonsAdapter.getItemIndex( item ) ) );
			notifyCacheDevicePropertyChangedInternal( selectedProperty, new PrimitiveValue( mModeButtonsAdapter.getItemIndex( item ) ) );
		}
	}
}
