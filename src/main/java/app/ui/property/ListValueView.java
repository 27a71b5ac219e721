/*
 * Shows a device property chosen from a fixed option list: a title, the selected option's label,
 * and a container that opens a ListItemDialog on tap. bind rebuilds items from the property's
 * options and picks the label at the current value's index. The dialog reads items, secondaryText,
 * logger, propertyName and propertyValue directly from this view.
 */
package app.ui.property;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.gateway.model.ScreenType;
import app.json.ServiceValue;
import app.model2.DeviceProperty;
import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds2;
import app.util2.Labels;
import app.util2.ValueTranslator;
import com.telnovel.smarthome.presentation.framework.Initializable;
import localization.LocalizationRegistry;
import logging.Logger2;

import java.util.ArrayList;

public class ListValueView extends BasePropertyView implements Initializable {
    //region Fields
    Logger2 logger = null;
    //region Views
    TextView valueText, secondaryText;
    LinearLayout container;
    //endregion
    ArrayList<String> items = null;
    //endregion

    //region Ctors
    public ListValueView(@NonNull Context context, Integer deviceId, PropertyType type) {
        super(context, deviceId, type);

        logger = Logger2.forClass(ListValueView.class);

        initFields();
    }
    //endregion

    //region Factory method
    public static ListValueView create(@NonNull Context context, Integer deviceId, PropertyType type)
    {
        @SuppressLint("ViewConstructor") ListValueView retVal = new ListValueView(context, deviceId, type);
        // The view is built in code, so onFinishInflate is invoked directly.
        retVal.onFinishInflate();
        return retVal;
    }
    //endregion

    //private helpers
    private void bindClickListener()
    {
        container.setOnClickListener(this::showItemsDialog);
    }

    //helper method
    private void showItemsDialog(View anchor){
        Context context = getContext();
        new ListItemDialog(this, context, StringIds2.optionsDialogTitle, items, context);
    }

    //region Methods

    @Override
    public void bind(String serviceName, @NonNull DeviceProperty property) {
        // The local and the field hold the same property name; the local is the fallback text
        // below.
        String propertyValue = property.getPropertyName();
        propertyName = serviceName;
        this.propertyValue = property.getPropertyName();
        items = new ArrayList<>();

        for(ServiceValue value : property.getOptions()){
            //Use the translator to get the display value
            String label = ValueTranslator.resolveDisplayValue(serviceName, this.propertyValue, value.getStringValue(), propertyId, ScreenType.DEVICE_DETAILS);
            items.add(label);
        }

        // Falls back to the property name when the selected option can't be resolved
        String selectedText = propertyValue;
        // Any failure takes the fallback, including a missing value. For example, value 5 with
        // three options throws IndexOutOfBoundsException, which is logged, and the property name
        // is shown instead.
        try {
            selectedText = items.get(property.getValue().getIntValue());
        } catch (Exception e){
            logger.error("bindView: ", e);
        }
        finally {
            secondaryText.setText(selectedText);
        }

        //Get the label to show in UI
        if (!LocalizationRegistry.getPropertyLocalization(this.propertyId, serviceName, this.propertyValue, ScreenType.DEVICE_DETAILS).isEmpty())
        {
            valueText.setText(LocalizationRegistry.getPropertyLocalization(this.propertyId, serviceName, this.propertyValue, ScreenType.DEVICE_DETAILS));
        }
        else // No provided localization show translated value
        {
            valueText.setText(Labels.translate(property.getPropertyName()));
        }

        // Read-only properties get a disabled, unclickable container dimmed to half opacity, so
        // the dialog cannot open.
        container.setEnabled(!property.getReadonly());
        container.setClickable(!property.getReadonly());
        container.setAlpha(property.getReadonly() ? 0.5f : 1.0f);

        container.setSelected(true);
    }
    //endregion

    @Override
    public void initFields() {
        // Inflating with this as root attaches the layout to this view before the findViewById
        // calls.
        inflate(getContext(), LayoutIds.listPropertyView, this);
        valueText = findViewById(ResourceIds2.propertyTitle);
        secondaryText = findViewById(ResourceIds2.propertyValue);
        container = findViewById(ResourceIds2.propertyContainer);

        // The listener is wired here, so it exists before bind; a tap before bind passes a null
        // items list to the dialog.
        bindClickListener();
    }
}
