/*
 * Ties one boolean property to a switch and forwards only changes the user makes by touch. onTouch
 * sets a flag before the switch flips, and onCheckedChanged acts on the new state only while that
 * flag is set, then clears it, so setChecked calls from code send nothing. A touched change
 * updates the snapshot action set when this view is a SnapshotService, and is sent as a switch
 * command otherwise. The constructor chosen decides whether the text label is hidden or shown, and
 * setViewForDashboard centers the switch for favorites.
 */
package com.telnovel.smarthome.presentation.oblo.service;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import app.gateway.model.ServiceType;
import app.json.PrimitiveValue;
import app.json.ServiceValue;
import app.model2.DeviceProperty;
import app.res.LayoutIds;
import app.res.ResourceIds2;
import com.telnovel.smarthome.presentation.oblo.DeviceControlView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.SnapshotService;
import logging.Logger2;

public abstract class SwitchServiceView extends DeviceControlView implements View.OnTouchListener, CompoundButton.OnCheckedChangeListener {

    private static final Logger2 mLogger = Logger2.forClass( SwitchServiceView.class );

    /**
     * Name of the property the switch reads and writes in onCheckedChanged.
     */
    private final String propertyName;
    protected String initialSwitchText = "";
    protected TextView switchText;
    protected SwitchCompat switchCompat;
    /**
     * Set by onTouch, then read and reset by every onCheckedChanged call.
     */
    protected boolean switchTouched = false;

    public SwitchServiceView( Context context, String serviceName, String propertyName ) {

        super( context, propertyName, serviceName );
        this.propertyName = propertyName;
        switchText.setVisibility( View.GONE );
    }

    /**
     * Variant with a visible label; the text is also kept in initialSwitchText.
     */
    public SwitchServiceView( Context context, String serviceName, String propertyName, String textName ) {

        super( context, propertyName, serviceName );
        this.propertyName = propertyName;
        this.initialSwitchText = textName;
        switchText.setVisibility( View.VISIBLE );
        switchText.setText( textName );
        switchText.setSelected( true );
    }

    @Override
    public ServiceValue getCurrentServiceValue() {

        PrimitiveValue value = new PrimitiveValue( switchCompat.isChecked() );
        mLogger.debug( "getCurrentServiceValue: " + value );

        return value;
    }

    @Override
    public void initFields() {

        switchCompat = findViewById( ResourceIds2.serviceSwitch );
        switchCompat.setOnTouchListener( this );
        switchCompat.setOnCheckedChangeListener( this );
        switchText = findViewById( ResourceIds2.switchText );
    }

    @Override
    public void onCheckedChanged( CompoundButton buttonView, boolean isChecked ) {

        // Only touch-driven changes leave this view; a programmatic setChecked finds the flag
        // false and sends nothing.
        if ( switchTouched ) {

            if ( this instanceof SnapshotService ) {
                updateActionSetDeviceProperty( ServiceType.SNAPSHOT_SERVICE.getServiceName(), propertyName, new PrimitiveValue( isChecked ) );
            } else {
                mLogger.verbose( "ServiceTypeSwitch: onCheckedChanged: " + isChecked );
                sendSwitchCommand( propertyName, isChecked );
            }
        }
        // Cleared on every call, touched or not, so a later programmatic change is not sent.
        switchTouched = false;
    }

    @Override
    public void onFinishInflate() {

        if ( !alreadyInflated_ ) {
            alreadyInflated_ = true;
            inflate( getContext(), LayoutIds.layoutSwitchService, this );
        }

        super.onFinishInflate();
    }

    /**
     * Returning false leaves the event to the switch so it still toggles. Any touch sets the flag,
     * even one that ends without a toggle, and the flag then stays set until the next checked
     * change.
     */
    @Override
    public boolean onTouch( View v, MotionEvent event ) {

        switchTouched = true;
        return false;
    }

    /**
     * Acts only on favorites: the switch moves from the end of its parent to the horizontal
     * center, and the label is hidden. If a State property exists and is read-only, the switch is
     * disabled.
     */
    public void setViewForDashboard() {

        if ( this.isFavorite() ) {

            RelativeLayout.LayoutParams params = ( RelativeLayout.LayoutParams ) this.switchCompat.getLayoutParams();
            // A subject of 0 removes the ALIGN_PARENT_END rule, so CENTER_HORIZONTAL alone
            // positions the switch.
            params.addRule( RelativeLayout.ALIGN_PARENT_END, 0 );
            params.addRule( RelativeLayout.CENTER_HORIZONTAL );
            this.switchCompat.setLayoutParams( params );
            this.switchText.setVisibility( View.GONE );

            if ( this.service.getPropertyMap().containsKey( "State" ) ) {
                DeviceProperty property = this.service.getPropertyMap().get( "State" );
                this.switchCompat.setEnabled( !property.getReadonly() );
            }
        }
    }
}
