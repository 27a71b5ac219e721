/*
 * Shows the options of one property, selectedProperty inherited from DeviceControlView, as a
 * button that opens a list dialog. updateService fills mItems from the property's options
 * translated through Labels, and labels the button with the entry at the index held in the
 * property's value. Tapping a row sends that row's index, stores it as the selection and relabels
 * the button. getCurrentServiceValue reports the stored index as a number.
 */
package com.telnovel.smarthome.presentation.oblo.service;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.TextView;

import app.json.PrimitiveValue;
import app.json.ServiceValue;
import app.model2.DeviceProperty;
import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds2;
import app.util2.Labels;
import com.telnovel.smarthome.presentation.oblo.DeviceControlView;
import com.telnovel.smarthome.presentation.widgets.dialogs.ListDialog;
import logging.Logger2;

import java.util.ArrayList;
import java.util.List;

abstract public class SpinnerServiceView extends DeviceControlView {

    private static final Logger2 mLogger = Logger2.forClass( SpinnerServiceView.class );

    protected Button mSpinnerButton = null;
    /**
     * Null until updateService has found the property, then replaced with a new list on each
     * update.
     */
    protected ArrayList<String> mItems = null;
    /**
     * Index into mItems; the property value is used as this index, so it must lie within the
     * options list.
     */
    protected int mSelectedPosition = 0;
    protected TextView mTextView = null;

    public SpinnerServiceView( Context context, String deviceId, String serviceName ) {
        super( context, serviceName, deviceId );
    }

    @Override
    public ServiceValue getCurrentServiceValue() {

        PrimitiveValue value = new PrimitiveValue( mSelectedPosition );
        mLogger.debug( "getCurrentServiceValue: " + value );

        return value;
    }


    @Override
    public void initFields() {

        mSpinnerButton = findViewById( ResourceIds2.spinnerButton );
        mTextView = findViewById( ResourceIds2.spinnerText );

        mSpinnerButton.setOnClickListener( v -> {

                new ListDialog<String>( getContext(), StringIds2.listDialogTitle, mItems ) {

                    @Override
                    public void onPositiveClick( int i ) {

                    }

                    @Override
                    public void onItemClick( DialogInterface dialog, int which ) {

                        // The index is sent as a string here, while getCurrentServiceValue wraps
                        // the same index as a number.
                        sendChangePropertyCommand( selectedProperty, new PrimitiveValue( String.valueOf( which ) ) );
                        mSelectedPosition = which;
                        mSpinnerButton.setText( mItems.get( mSelectedPosition ) );
                    }
                };

        } );

    }

    @Override
    public void onFinishInflate() {

        if ( !alreadyInflated_ ) {
            alreadyInflated_ = true;
            inflate( getContext(), LayoutIds.layoutSpinnerService,  this );
        }

        super.onFinishInflate();
    }

    @Override
    public void updateService() {

        mLogger.debug( "updateService: "  );

        // If the property is missing, the items and the selection keep their previous values.
        if ( service.getPropertyMap().containsKey( selectedProperty ) ) {
            DeviceProperty property = service.getPropertyMap().get( selectedProperty );
            List<ServiceValue> options = property.getOptions();
            mItems = new ArrayList<String>();
            for ( ServiceValue option : options ) {
                mItems.add( Labels.translate( option.getStringValue() ) );
            }
            mSelectedPosition = property.getValue().getIntValue();
            mSpinnerButton = findViewById( ResourceIds2.spinnerButton );
            mSpinnerButton.setText( mItems.get( mSelectedPosition ) );
        }
    }

}
