/*
 * Builds a set-top-box control panel. The STB layout is added into the base container, and its
 * power, volume, channel and four info buttons are wired to this object. Each click sends a
 * property change for the service named STBService. updateService copies SwitchChannel and
 * SetVolume from the service's property map into local counters and text views. When an action set
 * is present, it also highlights the InfoBoard key that matches the stored index. The click
 * handler, updateService and getSceneSettings all share the two counters, so scene settings carry
 * the last value shown or sent.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.res.LayoutIds;
import app.res.ResourceIds2;

import app.json.PrimitiveValue;

import app.model2.DeviceProperty;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnovel.smarthome.presentation.oblo.DeviceControlView;
import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.widgets.ObloImageButton;

import java.util.ArrayList;
import java.util.List;

@ObloServiceView(names = {STBService.NAME}, type = STBService.TYPE)
public class STBService extends ServiceTypeMultiplePropertiesView implements View.OnClickListener{
	public static final String NAME = "STBService";
	public static final String TYPE = "STBService";

	// Property names used both for sendChangePropertyCommand and for lookups in the service's
	// property map; SwitchOnOff is only ever sent and is never read back here.
	public static final String SWITCH_ON_OF_PROPERTY = "SwitchOnOff";
	public static final String SWITCH_VOLUME_PROPERTY = "SetVolume";
	public static final String SWITCH_CHANNEL_PROPERTY = "SwitchChannel";
	public static final String INFO_PROPERTY = "InfoBoard";

	private ObloImageButton powerOn;
	private ObloImageButton powerOff;
	private ObloImageButton volumeUp;
	private ObloImageButton channelUp;
	private ObloImageButton volumeDown;
	private ObloImageButton channelDown;
	private ObloImageButton keyOne;
	private ObloImageButton keyTwo;
	private ObloImageButton keyThree;
	private ObloImageButton keyFour;

	private TextView volumeValueText;
	private TextView channelValueText;
	// Local copies of the last channel and volume. updateService seeds them and each up or down
	// click steps them by one; they stay at 0 until a property value has been read.
	private int channelValue;
	private int volumeValue;

	public STBService(Context context) {
		super(context, null, NAME);
	}

	// Highlights the key whose index matches val (0 to 3 for keys one to four) by giving it state
	// 4 and every other key state 0. For example, val 2 sets keyThree to 4 and the other three to
	// 0; a value outside 0..3 leaves all four at 0.
	private void selectProperButton(int val){
		keyOne.setState(val == 0 ? 4 : 0);
		keyTwo.setState(val == 1 ? 4 : 0);
		keyThree.setState(val == 2 ? 4 : 0);
		keyFour.setState(val == 3 ? 4 : 0);
	}


	@Override
	public void updateService() {
		// Each property is applied only if it is present in the map, so a service that lacks
		// channel or volume keeps the previous counter and text.
		if(service.getPropertyMap().containsKey(SWITCH_CHANNEL_PROPERTY)) {
			final DeviceProperty deviceProperty = service.getPropertyMap().get(SWITCH_CHANNEL_PROPERTY);
			final int channel = deviceProperty.getValue().getIntValue();
			channelValue = channel;
			channelValueText.setText(String.valueOf(channel));
		}
		if(service.getPropertyMap().containsKey(SWITCH_VOLUME_PROPERTY)) {
			final DeviceProperty deviceProperty = service.getPropertyMap().get(SWITCH_VOLUME_PROPERTY);
			final int volume = deviceProperty.getValue().getIntValue();
			volumeValue = volume;
			volumeValueText.setText(String.valueOf(volume));
		}
		// if scene present, get info board
		if(actionSetId != null) {
			if (service.getPropertyMap().containsKey(INFO_PROPERTY)) {
				final DeviceProperty deviceProperty = service.getPropertyMap().get(INFO_PROPERTY);
				// The stored InfoBoard value is the same 0-based index that the key clicks send,
				// so the highlighted key mirrors the last selection.
				final int info = deviceProperty.getValue().getIntValue();
				selectProperButton(info);
			}
		}

	}

	@Override
	public void initContainerViews(RelativeLayout containerLayout) {
		// These lookups find views only after setContainerLayout has added the STB layout to
		// containerLayout; ServiceTypeMultiplePropertiesView.initFields calls the two methods in
		// that order. Every button gets this object as its listener, so onClick dispatches by view
		// id.
		powerOn = containerLayout.findViewById(ResourceIds2.powerOnId);
		powerOn.setOnClickListener(this);
		powerOff = containerLayout.findViewById(ResourceIds2.powerOffId);
		powerOff.setOnClickListener(this);
		volumeUp = containerLayout.findViewById(ResourceIds2.volumeUpId);
		volumeUp.setOnClickListener(this);
		channelUp = containerLayout.findViewById(ResourceIds2.channelUpId);
		channelUp.setOnClickListener(this);
		volumeDown = containerLayout.findViewById(ResourceIds2.volumeDownId);
		volumeDown.setOnClickListener(this);
		channelDown = containerLayout.findViewById(ResourceIds2.channelDownId);
		channelDown.setOnClickListener(this);

		keyOne = containerLayout.findViewById(ResourceIds2.keyOneId);
		keyOne.setOnClickListener(this);
		keyTwo = containerLayout.findViewById(ResourceIds2.keyTwoId);
		keyTwo.setOnClickListener(this);
		keyThree = containerLayout.findViewById(ResourceIds2.keyThreeId);
		keyThree.setOnClickListener(this);
		keyFour = containerLayout.findViewById(ResourceIds2.keyFourId);
		keyFour.setOnClickListener(this);
		volumeValueText = containerLayout.findViewById(ResourceIds2.volumeValueTextId);
		channelValueText = containerLayout.findViewById(ResourceIds2.channelValueTextId);

	}

	@Override
	public void onClick(View v) {
		// Pre-increment and pre-decrement change the counter before it is wrapped, so the command
		// and the text carry the same new number: with volume 10, one volumeUp click sends 11 and
		// shows 11. Key clicks send their 0-based index but leave the highlight alone; only
		// updateService changes it.
		int id = v.getId();
		if (id == ResourceIds2.powerOnId) {
			sendChangePropertyCommand(NAME, SWITCH_ON_OF_PROPERTY, new PrimitiveValue(true), false);

		} else if (id == ResourceIds2.powerOffId) {
			sendChangePropertyCommand(NAME, SWITCH_ON_OF_PROPERTY, new PrimitiveValue(false), false);

		} else if (id == ResourceIds2.volumeUpId) {
			sendChangePropertyCommand(NAME, SWITCH_VOLUME_PROPERTY, new PrimitiveValue(++volumeValue), false);
			volumeValueText.setText(String.valueOf(volumeValue));

		} else if (id == ResourceIds2.channelUpId) {
			sendChangePropertyCommand(NAME, SWITCH_CHANNEL_PROPERTY, new PrimitiveValue(++channelValue), false);
			channelValueText.setText(String.valueOf(channelValue));
		} else if (id == ResourceIds2.volumeDownId){
			sendChangePropertyCommand(NAME, SWITCH_VOLUME_PROPERTY, new PrimitiveValue(--volumeValue), false);
			volumeValueText.setText(String.valueOf(volumeValue));
		} else if (id == ResourceIds2.channelDownId){
			sendChangePropertyCommand(NAME, SWITCH_CHANNEL_PROPERTY, new PrimitiveValue(--channelValue), false);
			channelValueText.setText(String.valueOf(channelValue));
		} else if(id == ResourceIds2.keyOneId){
			sendChangePropertyCommand(NAME, INFO_PROPERTY, new PrimitiveValue(0), false);
		} else if(id == ResourceIds2.keyTwoId){
			sendChangePropertyCommand(NAME, INFO_PROPERTY, new PrimitiveValue(1), false);
		} else if(id == ResourceIds2.keyThreeId){
			sendChangePropertyCommand(NAME, INFO_PROPERTY, new PrimitiveValue(2), false);
		} else if(id == ResourceIds2.keyFourId){
			sendChangePropertyCommand(NAME, INFO_PROPERTY, new PrimitiveValue(3), false);
		}
	}

	@Override
	public void setContainerLayout(RelativeLayout parentLayout) {
		final LayoutInflater inflater = LayoutInflater.from(getContext());
		// Inflated with no root and then added as a child of the container, so it becomes the
		// content that initContainerViews searches.
		final View layout = inflater.inflate(LayoutIds.stbServiceLayout, null);
		parentLayout.addView(layout);
	}

	@Override
	public List<DeviceControlView.SceneSetting> getSceneSettings() {
		// Only volume and channel are captured, taken from the local counters rather than re-read
		// from the service; power and the info key are not part of the scene. Each setting is
		// keyed by the service's own name and type.
		final List<DeviceControlView.SceneSetting> settings = new ArrayList<>();
		final SceneSetting ss = new DeviceControlView.SceneSetting(service.getName(), service.getType(), SWITCH_VOLUME_PROPERTY, new PrimitiveValue(volumeValue));
		settings.add(ss);
		final SceneSetting info = new DeviceControlView.SceneSetting(service.getName(), service.getType(), SWITCH_CHANNEL_PROPERTY, new PrimitiveValue(channelValue));
		settings.add(info);
		return settings;
	}
}
