/*
 * Row view for one device service, with a title, a type chooser and a name field. The type and
 * name parts appear only when the service has the matching property, and the title only when the
 * adapter allows it. bindService reads the property map and keeps the type property and a name
 * pattern in fields for the later handlers. A type pick sends the chosen option index, and a
 * confirmed name that passes the pattern is sent as the Name property; both go through
 * ServiceEditListener.
 */
package device.setup;

import app.json.PrimitiveValue;
import app.json.ServiceValue;
import app.model2.DeviceProperty;
import app.model2.Service2;
import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds2;
import app.util2.ServiceDescriptions;
import app.util2.StatusMaps;
import app.util2.ValueTranslator;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnovel.smarthome.presentation.widgets.dialogs.ListDialog;
import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class ServiceItemView extends LinearLayout {
    /**
     * Keys into the property map; a plain "Type" key is also accepted as the type property.
     */
    public static String deviceTypeKey = "DeviceType";
    public static String nameKey = "Name";
    public DeviceConfigurationAdapter.ServiceEditListener serviceListener;
    /**
     * Regular expression taken from the first option of the Name property. While it is null, any
     * name is accepted.
     */
    public String pattern;
    public EditText nameEdit;
    public TextView nameLabel;
    public TextView titleView;
    /**
     * Set by the adapter before bindService, which reads it for the title's visibility.
     */
    public boolean showTitle = true;
    public Service2 service;
    public DeviceProperty typeProperty;
    public EditText typeEdit;
    public TextView typeLabel;

    public ServiceItemView(Context context) {
        super(context);
        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.addView(android.view.LayoutInflater.from(context).inflate(LayoutIds.serviceItem, this, false));
        this.titleView = this.findViewById(ResourceIds2.serviceTitle);
        this.typeLabel = this.findViewById(ResourceIds2.typeLabel);
        this.typeEdit = this.findViewById(ResourceIds2.typeEdit);
        this.nameLabel = this.findViewById(ResourceIds2.serviceNameLabel);
        this.nameEdit = this.findViewById(ResourceIds2.serviceNameEdit);
    }

    public final boolean matchesPattern(String value) {
        try {
            if (this.pattern != null) {
                // The whole text must match because matches is used: a pattern of [a-z]+ accepts
                // "abc" but rejects "ab1". A pattern that fails to compile falls through to true.
                Pattern compiled = Pattern.compile(this.pattern, 0);
                return compiled.matcher(value).matches();
            }
        } catch (PatternSyntaxException e) {
        }
        return true;
    }

    public final boolean hasTypeProperty(Service2 service) {
        return service.getPropertyMap().containsKey(deviceTypeKey) || service.getPropertyMap().containsKey("Type");
    }

    public final void showTypeChoices(final DeviceProperty property) {
        final List items = new ArrayList<>();
        Iterator iterator = property.getOptions().iterator();

        while(iterator.hasNext()) {
            ServiceValue option = (ServiceValue)iterator.next();
            // Items follow the option order, so a list position is also the option index.
            items.add(new ListDialog.ListItem(ValueTranslator.translateLabel(option.asString()), StatusMaps.getDeviceTypeByName(option.asString()), true, false, false));
        }

        new ListDialog(this.getContext(), StringIds2.selectType, items) {
            @Override
            public void onPositiveClick(int position) {
            }

            @Override
            public void onItemClick(DialogInterface dialog, int position) {
                // The chosen position is sent as an integer, so picking the third entry sends 2.
                // The field then shows the picked title directly.
                ServiceItemView.this.serviceListener.saveService(ServiceItemView.this.service.getName(), property.getPropertyName(), new PrimitiveValue(Integer.valueOf(position)));
                ServiceItemView.this.typeEdit.setText(((ListDialog.ListItem)items.get(position)).getTitle());
            }
        };
    }

    public final void showInvalidValueDialog() {
        // Requires an Activity context, and the dialog cannot be cancelled.
        new MessageDialog((Activity)this.getContext(), StringIds2.invalidValueTitle, StringIds2.invalidValueMessage, false) {
            @Override
            public boolean onPositiveClick(DialogInterface dialog) {
                return true;
            }
        }.setCancelable(false);
    }

    public void bindService(Service2 service) {
        if (service != null) {
            this.service = service;
            this.titleView.setVisibility(this.showTitle ? View.VISIBLE : View.GONE);
            this.titleView.setText(ServiceDescriptions.prefixLabel(service.getName()));
            this.typeLabel.setVisibility(this.hasTypeProperty(this.service) ? View.VISIBLE : View.GONE);
            this.typeEdit.setVisibility(this.hasTypeProperty(this.service) ? View.VISIBLE : View.GONE);
            if (service.getPropertyMap().containsKey(nameKey) && service.getPropertyMap().get(nameKey).getOptions().size() > 0) {
                this.pattern = service.getPropertyMap().get(nameKey).getOptions().get(0).asString();
            }

            if (this.hasTypeProperty(this.service)) {
                DeviceProperty property;
                // "DeviceType" takes precedence over "Type" when both are present.
                if (service.getPropertyMap().get(deviceTypeKey) != null) {
                    property = service.getPropertyMap().get(deviceTypeKey);
                } else {
                    property = service.getPropertyMap().get("Type");
                }

                this.typeProperty = property;
                if (this.typeProperty != null) {
                    // The value is an index into the options. A value outside 0 to size minus 1
                    // leaves the field text as it was.
                    int selected = this.typeProperty.getValue().asInt();
                    if (selected >= 0 && selected < this.typeProperty.getOptions().size()) {
                        this.typeEdit.setText(ValueTranslator.translateLabel(this.typeProperty.getOptions().get(selected).asString()));
                    }
                }
            }

            this.typeEdit.setOnClickListener((view) -> {
                this.onTypeClick(view);
            });
            this.nameLabel.setVisibility(service.getPropertyMap().containsKey(nameKey) ? View.VISIBLE : View.GONE);
            this.nameEdit.setVisibility(service.getPropertyMap().containsKey(nameKey) ? View.VISIBLE : View.GONE);
            if (service.getPropertyMap().containsKey(nameKey)) {
                this.nameEdit.setText(service.getPropertyMap().get(nameKey).getValue().asString());
            }

            this.nameEdit.setOnEditorActionListener((view, actionId, event) -> {
                return this.onNameEditorAction(view, actionId, event);
            });
        }
    }

    public final boolean onNameEditorAction(TextView view, int actionId, KeyEvent event) {
        // IME "done" action or an Enter key press
        if (actionId == EditorInfo.IME_ACTION_DONE || event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            // Rejected text shows the invalid-value dialog and hides the keyboard. Accepted text
            // is saved, and the fragment's saveService hides the keyboard itself.
            if (!this.matchesPattern(view.getText().toString())) {
                this.showInvalidValueDialog();
                if (this.serviceListener != null) {
                    this.serviceListener.hideKeyboard();
                }
            } else if (this.serviceListener != null) {
                this.serviceListener.saveService(this.service.getName(), nameKey, new PrimitiveValue(view.getText().toString()));
            }
        }

        // Returning true consumes the editor action in every case.
        return true;
    }

    public final void onTypeClick(View view) {
        // The type dialog calls serviceListener directly, so it is opened only when both a
        // listener and a type property exist.
        if (this.serviceListener != null && this.typeProperty != null) {
            this.showTypeChoices(this.typeProperty);
        }
    }

    public void setServiceItemInterface(DeviceConfigurationAdapter.ServiceEditListener listener) {
        this.serviceListener = listener;
    }

    public void setShowServiceTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }
}
