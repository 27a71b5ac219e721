/*
 * Base view for a preset card with a play button and a settings button. Tapping play asks for
 * confirmation, then writes true to selectedProperty. The settings list offers two actions.
 * Play-and-edit writes true, shows a non-cancelable progress dialog and a second later opens the
 * zone controller device screen. Rename writes a new SceneName. Play-and-edit is refused with a
 * warning unless some cached device matches an enabled zone controller entry. Several steps cast
 * the context to Activity, so the view must be created with an Activity.
 */
package com.telnovel.smarthome.presentation.oblo.service;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.telnovel.smarthome.presentation.mvp.activeVelbeZo.controllers.controllerSeeDevices.ZoneControllerSeeDevicesActivity;
import com.telnovel.smarthome.presentation.oblo.DeviceControlView;
import com.telnovel.smarthome.presentation.widgets.dialogs.InputDialog;
import com.telnovel.smarthome.presentation.widgets.dialogs.ListDialog;
import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;
import com.telnovel.smarthome.presentation.widgets.dialogs.ProgressDialog2;
import com.smarthome.stratus.mqtt.responses.ohm.ActiveZoneController.ControllerDevice;
import app.DeviceCacheManager;
import app.json.PrimitiveValue;
import app.json.ServiceValue;
import logging.Logger2;
import app.model2.ObloDevice;
import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds2;
import app.util2.ContentDescriber;

import java.util.ArrayList;
import java.util.List;

public abstract class PresetControlService extends DeviceControlView implements View.OnClickListener, ContentDescriber
{
    private static final Logger2 mLogger = Logger2.forClass( PresetControlService.class );

    /**
     * A scene still carrying this stored name gets the localized default preset name as its rename
     * prefill instead.
     */
    private static final String RECORDED_SCENE_DEFAULT_NAME = "Preset";
    private static final String PROP_SCENE_NAME = "SceneName";
    public LinearLayout serviceContainer;
    protected LinearLayout presetButton;
    protected TextView presetButtonText;

    protected ImageView presetButtonImage;

    protected AppCompatEditText presetName;
    protected TextView lastUpdated;

    protected ImageButton settingsImage;
    /**
     * This is the constructor's context, used by the dialogs, showLoading and hideLoading; the
     * last two cast it to Activity.
     */
    private Context context;
    /**
     * Set by showLoading and dismissed by hideLoading; the reference is kept after dismissal.
     */
    private ProgressDialog2 progressDialog;

    /**
     * Positions follow the order in which the settings items are added: play-and-edit first,
     * rename second.
     */
    private static final int POSITION_PLAY_AND_EDIT = 0;

    private static final int POSITION_RENAME = 1;


    public PresetControlService( Context context, String deviceId, String service )
    {
        super( context, deviceId, service );
        this.context = context;

    }

    private void showLoading()
    {
        // The dialog is not cancelable, so the user cannot close it while the delayed screen
        // launch is pending.
        progressDialog = ProgressDialog2.show( ( ( Activity ) context ) );
        progressDialog.setCancelable( false );
    }

    @Override
    public ServiceValue getCurrentServiceValue()
    {
        // Presets expose no current value, so this always returns null.
        return null;
    }


    @Override
    public void initFields()
    {

        presetButton = findViewById( ResourceIds2.presetButton );
        presetButtonText = findViewById( ResourceIds2.presetButtonText );
        presetButtonImage = findViewById( ResourceIds2.presetButtonImage );
        presetButton.setOnClickListener( this );

        presetName = findViewById( ResourceIds2.presetName );
        lastUpdated = findViewById( ResourceIds2.lastUpdated );

        settingsImage = findViewById( ResourceIds2.settingsImage );
        serviceContainer = findViewById( ResourceIds2.serviceContainer );

        settingsImage.setOnClickListener( this );


        setContentDescriptions( null );
    }

    @Override
    public void onClick( View v )
    {
        int id = v.getId();

        if ( id == ResourceIds2.presetButton )
        {
            new MessageDialog(context,

                    StringIds2.playPresetTitle, StringIds2.playPresetMessage, true )
            {
                @Override
                public boolean onPositiveClick( DialogInterface dialog )
                {
                    // Playing from the confirmation writes true to selectedProperty. Unlike
                    // play-and-edit, no loading dialog or screen change follows.
                    sendChangePropertyCommand( selectedProperty, new PrimitiveValue( Boolean.TRUE ) );

                    return true;
                }
            };

        }
        else if ( id == ResourceIds2.settingsImage )
        {

            List<ListDialog.ListItem> items = new ArrayList<>();

            items.add( new ListDialog.ListItem( context.getString(StringIds2.playAndEdit )) );
            items.add( new ListDialog.ListItem( context.getString(StringIds2.rename) ) );

            new ListDialog<ListDialog.ListItem>( context,

                    StringIds2.presetSettingsTitle, items )
            {
                @Override
                public void onItemClick( DialogInterface dialog, int position )
                {

                    if ( position == POSITION_PLAY_AND_EDIT )
                    {
                        // the preset can be played only if at least one device is active in a zone controller
                        boolean hasActiveDevice = false;

                        // Compares the primitive int ids of every cached device against every zone
                        // controller device. The break leaves only the inner loop, so the outer
                        // loop keeps running, but the result stays true.
                        for ( ObloDevice device : DeviceCacheManager.getInstance().getDevicesObservable() )
                            for ( ControllerDevice controllerDevice : DeviceCacheManager.getInstance().getAllVelriLiaRx() )

                                if ( device.getDeviceId().intValue() == controllerDevice.getId().intValue() && controllerDevice.getEnabled() )
                                {
                                    hasActiveDevice = true;
                                    break;
                                }

                        if ( hasActiveDevice )
                        {
                            sendChangePropertyCommand( selectedProperty, new PrimitiveValue( Boolean.TRUE ) );
                            showLoading();
                            // The Handler posts to the current thread's Looper. After 1000 ms,
                            // openDeviceActivity hides the loading dialog and opens the device
                            // screen.
                            new Handler().postDelayed( () -> openDeviceActivity(), 1000 );
                        }
                        else
                        {
                            showEmptyWarning();

                        }




                    }

                    if ( position == POSITION_RENAME )
                    {
                        // The prefill is the current SceneName, swapped for the localized default
                        // when it equals RECORDED_SCENE_DEFAULT_NAME. This assumes the service has
                        // a SceneName property.
                        InputDialog renameDialog = new InputDialog(PresetControlService.this.context, StringIds2.renamePresetTitle,
                                StringIds2.renamePresetHint, PresetControlService.this.service.getPropertyMap().get( PROP_SCENE_NAME ).getValue().getStringValue()
                                .equals( RECORDED_SCENE_DEFAULT_NAME ) ? PresetControlService.this.getResources().getString( StringIds2.defaultPresetName )
                                : PresetControlService.this.service.getPropertyMap().get( PROP_SCENE_NAME ).getValue().getStringValue() )
                        {
                            @Override
                            public boolean onPositiveClick( DialogInterface dialog, String input )
                            {
                                // The new name goes to SceneName, not to selectedProperty, and the
                                // keyboard is hidden afterwards.
                                sendChangePropertyCommand( PROP_SCENE_NAME, new PrimitiveValue( getFirstInput().getText()
                                        .toString() ) );

                                PresetControlService.this.hideKeyboard();

                                return true;
                            }
                        };
                        // The watcher is registered after the dialog is built, so the button state
                        // follows only edits made from then on.
                        renameDialog.getFirstInput().addTextChangedListener( new TextWatcher()
                        {
                            @Override
                            public void beforeTextChanged( CharSequence s, int start, int count, int after )
                            {

                            }

                            @Override
                            public void onTextChanged( CharSequence s, int start, int before, int count )
                            {
                                // enabled only when inputs have at least 1 character
                                renameDialog.getPositiveButton().setEnabled( s.length() != 0 );
                            }

                            @Override
                            public void afterTextChanged( Editable s )
                            {

                            }
                        } );
                        renameDialog.setCharacterLimit( 20 );

                    }

                }


                @Override
                public void onPositiveClick( int selected )
                {

                }
            };

        }

    }

    /**
     * Hides the loading dialog first, then starts the zone controller device screen. It passes
     * this device's id, a flag to show the done button, and the service name as the current
     * preset.
     */
    private void openDeviceActivity()
    {

        hideLoading();
        Intent i;

        i = new Intent( this.context, ZoneControllerSeeDevicesActivity.class );
        i.putExtra( "deviceId", deviceId ).putExtra( "showDoneButton", true )
                .putExtra( "currentPreset", service.getName() );

        context.startActivity( i );
    }

    private void hideLoading()
    {
        // Skips dismissal when the dialog is not showing or the activity is finishing. This runs
        // from a delayed callback that may fire after the user has left.
        if ( progressDialog != null && progressDialog.isShowing() && !( ( Activity ) context ).isFinishing() )
            progressDialog.dismiss();
    }

    private void showEmptyWarning()
    {

        // Information-only dialog whose positive action does nothing beyond returning true.
        new MessageDialog(context, StringIds2.emptyWarningTitle,
                context.getString( StringIds2.emptyWarningMessage ), false )
        {
            @Override
            public boolean onPositiveClick( DialogInterface dialog )
            {
                return true;
            }
        };
    }

    private void hideKeyboard()
    {
        InputMethodManager imm = ( InputMethodManager ) getContext().getSystemService( Context.INPUT_METHOD_SERVICE );
        if ( null != imm )
            imm.hideSoftInputFromWindow( ( ( Activity ) getContext() ).getWindow().getDecorView().getWindowToken(),

                    0 );
    }

    @Override
    public void onFinishInflate()
    {
        // Setting the flag before inflating keeps the layout from being added twice.
        if ( !alreadyInflated_ )
        {
            alreadyInflated_ = true;
            inflate( getContext(), LayoutIds.presetService, this );

        }
        super.onFinishInflate();
    }


}
