package app.zwave;

import app.model2.DeviceProperty;
import app.res.ColorIds;
import app.res.ResourceIds2;
import app.res.StringIds2;
import app.ui.property.PropertyType;
import app.util2.Labels;
import itemviews.SliderItemView;
import itemviews.SwitchItemView;
import itemviews.TextItemView;
import collections.CollectionFactory;
import logging.Logger2;

import androidx.core.content.ContextCompat;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.google.android.material.switchmaterial.SwitchMaterial;

import sortablelist.FunctionalList;

/**
 * This Adapter handles the population of device property data into the ListView.
 * <p>
 * Whenever a switch item is clicked inside the ListView that is being rendered,
 * this ZWaveListAdapter handles this click event via custom listener that has
 * been implemented as "ZWaveListAdapter.OnItemClickListener"
 */
public class ZWaveListAdapter extends BaseAdapter {

    public Context context;
    public final Logger2 logger = Logger2.forClass(ZWaveListAdapter.class);

    public FunctionalList<DeviceProperty> items = new CollectionFactory<>();

    public ZWaveListAdapter(Context context) {
        super();
        this.context = context;
    }

    /**
     * ZWaveNodeInfo is only a type variable here; this adapter uses the interface with
     * DeviceProperty.
     */
    public interface OnItemClickListener<ZWaveNodeInfo> {
        void onItemClick(ZWaveNodeInfo zWaveNodeInfo);
    }

    /**
     * Null until a switch row is bound. After that it is the most recently bound switch view,
     * which then receives clicks from every switch row.
     */
    public OnItemClickListener<DeviceProperty> listener;

    /**
     * Method that acts as a getView factory method that returns the Slider item view dependent on
     * the information provided via the passed parameter value
     *
     * <p>
     * If passed view parameter is not a SliderItemView, the method creates a new instance of it,
     * then applies label, value, readonly state to it and returns the instance of the view.
     * </p>
     *
     * @param itemView Object that represents view
     * @param label    String that represents name to be displayed on this item
     * @param value    String that represents the value to be displayed on this item
     * @param readonly boolean value to indicate readonly state
     * @return <b>itemView</b>
     */
    public final View getSliderView(View itemView, String label, String value, boolean readonly) {
        SliderItemView custSliderItemView;

        // A recycled view is reused only when it has the same item type. A row of another type
        // gets a new view, because ListView may hand over any previously used row.
        if (itemView instanceof SliderItemView) {
            try {
                custSliderItemView = (SliderItemView) itemView;
            } catch (ClassCastException e) {
                logger.error("getSliderView: ", e);
                custSliderItemView = SliderItemView.create(context);
            }
        } else {
            custSliderItemView = SliderItemView.create(context);
        }

        custSliderItemView.bind(label, readonly, ContextCompat.getColor(context, ColorIds.itemValueText));
        custSliderItemView.setItemValue(value);
        custSliderItemView.setContentDescriptions(label);
        custSliderItemView.setBackgroundColor(ContextCompat.getColor(context, ColorIds.itemBackground));

        return custSliderItemView;
    }

    /**
     * Method that acts as a getView factory method that returns the Switch item view dependent on
     * the information provided via the passed parameter value
     *
     * <p>
     * If passed view parameter is not a SwitchItemView, the method creates a new instance of it,
     * then applies label, value, readonly state to it and returns the instance of the view.
     * </p>
     *
     * @param itemView Object that represents view
     * @param label    String that represents name to be displayed on this item
     * @param value    String that represents the value to be displayed on this item
     * @param readonly boolean value to indicate readonly state
     * @return <b>itemView</b>
     */
    public final View getSwitchView(View itemView, String label, String value, boolean readonly) {
        SwitchItemView custSwitchItemView;

        // Same reuse rule as the slider: only a recycled SwitchItemView is rebound.
        if (itemView instanceof SwitchItemView) {
            try {
                custSwitchItemView = (SwitchItemView) itemView;
            } catch (ClassCastException e) {
                logger.error("getSwitchView: ", e);
                custSwitchItemView = SwitchItemView.create(context);
            }
        } else {
            custSwitchItemView = SwitchItemView.create(context);
        }

        custSwitchItemView.bind(label, readonly, ContextCompat.getColor(context, ColorIds.itemValueText));
        custSwitchItemView.setItemValue(value);
        custSwitchItemView.setBusName("SigmaZwaveService");
        custSwitchItemView.setContentDescriptions(label);
        custSwitchItemView.setBackgroundColor(ContextCompat.getColor(context, ColorIds.itemBackground));

        return custSwitchItemView;
    }

    /**
     * Method that acts as a getView factory method that returns the Text item view dependent on
     * the information provided via the passed parameter value
     *
     * <p>
     * If passed view parameter is not a TextItemView, the method creates a new instance of it,
     * then applies label and value to it and returns the instance of the view.
     * </p>
     *
     * @param itemView Object that represents view
     * @param label    String that represents name to be displayed on this item
     * @param value    String that represents the value to be displayed on this item
     * @return <b>itemView</b>
     */
    public final View getTextView(View itemView, String label, String value) {
        TextItemView custTextItemView;
        // Same reuse rule: only a recycled TextItemView is rebound, and readonly does not apply to
        // text rows.
        if (itemView instanceof TextItemView) {
            try {
                custTextItemView = (TextItemView) itemView;
            } catch (ClassCastException e) {
                logger.error("getTextView: ", e);
                custTextItemView = TextItemView.create(context);
            }
        } else {
            custTextItemView = TextItemView.create(context);
        }

        custTextItemView.bindLabel(label, ContextCompat.getColor(context, ColorIds.itemLabelText));
        custTextItemView.bindValue(value, ContextCompat.getColor(context, ColorIds.itemValueText));
        custTextItemView.setContentDescriptions(label);
        custTextItemView.setBackgroundColor(ContextCompat.getColor(context, ColorIds.itemBackground));

        return custTextItemView;
    }

    public final void dispatchItemClick(int position, View itemView) {
        // With no listener, the click is dropped. position is the one captured when the row was
        // bound, and it indexes whatever list is current when the click arrives.
        if (listener != null) {
            listener.onItemClick(items.get(position));
        }
    }

    public void setItems(FunctionalList<DeviceProperty> items) {
        // Replacing the list makes the ListView rebind every visible row.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id equals the position, so ids do not follow an item after the list changes.
        return i;
    }

    /**
     * Method that acts as a custom view adapter that decides which view will be used to represent
     * which of the corresponding items from the ListView based on the type of the property.
     * <p>
     * If the type equals the SWITCH type, this method will call
     * {@link #getSwitchView(View, String, String, boolean)}
     * <p>
     * If the type equals the SEEK_BAR type, this method will call
     * {@link #getSliderView(View, String, String, boolean)}
     * <p>
     * In all other cases a Text view is created with
     * {@link #getTextView(View, String, String)}
     *
     * @return view
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        String label = Labels.translate(items.get(position).getPropertyName());

        String value;
        // An empty value shows the emptyValue string instead of a blank.
        if (items.get(position).getValue().asString().isEmpty()) {
            value = context.getString(StringIds2.emptyValue);
        } else {
            value = items.get(position).getValue().asString();
        }

        final View itemView;
        boolean readonly = items.get(position).getReadonly();

        // Any type other than SWITCH or SEEK_BAR, including an unknown one, is rendered as text.
        if (items.get(position).getType().equals(PropertyType.SWITCH.getValue())) {
            itemView = getSwitchView(convertView, label, value, readonly);
        } else if (items.get(position).getType().equals(PropertyType.SEEK_BAR.getValue())) {
            itemView = getSliderView(convertView, label, value, readonly);
        } else {
            itemView = getTextView(convertView, label, value);
        }

        itemView.setBackgroundColor(context.getColor(ColorIds.itemBackground));

        if (itemView instanceof SwitchItemView) {
            // The switch view itself receives the item clicks
            listener = (SwitchItemView) itemView;
            // The switch layout must contain itemSwitch. A new click handler is set on every bind,
            // so a recycled switch dispatches for its current position.
            SwitchMaterial swMaterial = itemView.findViewById(ResourceIds2.itemSwitch);
            swMaterial.setOnClickListener((View v) -> {
                dispatchItemClick(position, v);
            });

        }
        return itemView;
    }
}
