package com.telnovel.smarthome.presentation.oblo.service;

import android.content.Context;
import android.view.View;

import logging.Logger2;
import app.res.LayoutIds;
import app.res.ResourceIds2;

import com.telnovel.smarthome.presentation.oblo.DeviceControlView;
import com.telnovel.smarthome.presentation.widgets.SliderControlWithLabel;

/**
 * Abstract class handling two sliders.
 */
public abstract class DualSliderService extends DeviceControlView implements SliderControlWithLabel.SendValueListener {
	private final static Logger2 mLogger = Logger2.forClass( DualSliderService.class );
	private static final String LOG_TAG = "E";

	/**
	 * Both sliders register this object as their listener. sendSeekBarValue tells them apart by
	 * view id.
	 */
	protected SliderControlWithLabel firstSlider, secondSlider;

    protected final String propertyNameFirst;
    protected final String propertyNameSecond;

    /**
     * @param context context
     * @param propertyNameFirst first property name
     * @param propertyNameSecond second property name
     * @param firstSliderVisible boolean value for visibility of first slider
     * @param secondSliderVisible boolean value for visibility of second slider
     */
    public DualSliderService(Context context, String propertyNameFirst, String propertyNameSecond, boolean firstSliderVisible, boolean secondSliderVisible)
    {
        super( context, propertyNameFirst, LOG_TAG );
        this.propertyNameFirst = propertyNameFirst;
        this.propertyNameSecond = propertyNameSecond;

        // setSlidersVisibility dereferences both slider fields, so they must already be bound when
        // the constructor reaches this line.
        setSlidersVisibility( firstSliderVisible, secondSliderVisible );
    }
    /**
     *
     * @param context context
     * @param propertyNameFirst first property name
     * @param propertyNameSecond second property name
     *
     */
    public DualSliderService(Context context, String propertyNameFirst, String propertyNameSecond)
    {
        super( context,  propertyNameFirst, LOG_TAG );
        this.propertyNameFirst = propertyNameFirst;
        this.propertyNameSecond = propertyNameSecond;

        setSlidersVisibility( true, true );
    }

    @Override
    public void initFields()
    {
        firstSlider = findViewById( ResourceIds2.firstSlider );
        secondSlider = findViewById( ResourceIds2.secondSlider );

        // The same listener serves both sliders.
        firstSlider.setListener( this );
        secondSlider.setListener( this );
    }

    /**
     * Sends the value to the property of the slider that moved. An id that matches neither slider
     * sends nothing.
     */
    @Override
    public void sendSeekBarValue( double value, View seekBarId )
    {
        if ( seekBarId.getId() == ResourceIds2.firstSlider )
        {
            sendSeekBarCommand( propertyNameFirst, value, false );
        }
        if ( seekBarId.getId() == ResourceIds2.secondSlider )
        {
            sendSeekBarCommand( propertyNameSecond, value, false );
        }
    }

    @Override
    public void onFinishInflate()
    {
        // Inflates the layout only once, however often onFinishInflate runs.
        if ( !alreadyInflated_ )
        {
            alreadyInflated_ = true;
            inflate( getContext(), LayoutIds.dualSliderService, this );
        }
        super.onFinishInflate();
    }

    /**
     * Sets visibility of both sliders.
     *
     * @param firstSliderVisibility  visibility parameter for first slider
     * @param secondSliderVisibility visibility parameter for second slider
     */
    public void setSlidersVisibility( boolean firstSliderVisibility, boolean secondSliderVisibility )
    {
        firstSlider.setVisibility( firstSliderVisibility ? VISIBLE : GONE );
        secondSlider.setVisibility( secondSliderVisibility ? VISIBLE : GONE );
    }

}
