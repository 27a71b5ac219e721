/*
 * One row of the recordings list, showing an event's type and time, each beside a label ending in
 * a colon. The constructor inflates item_recording into this layout and finds the four text views,
 * so bind can run as soon as construction ends; bind turns the numeric event type into text
 * through typeNameFor.
 */
package app.camera.ui;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.res.R;

import com.jalbetec.camera.IPCameraRecordInfo;
import com.telnovel.smarthome.presentation.framework.Initializable;

public class RecordingItemView extends LinearLayout implements Initializable {

    private TextView typeValue;
    private TextView timeValue;
    private TextView typeLabel;
    private TextView timeLabel;

    public RecordingItemView(Context context) {
        super(context);
        initFields();
    }

    public void bind(IPCameraRecordInfo model) {
        String typeString = getResources().getString(R.string.event_type);
        String timeString = getResources().getString(R.string.event_time);
        typeString = typeString + ":";
        timeString = timeString + ":";
        typeLabel.setText(typeString);
        timeLabel.setText(timeString);
        typeValue.setText(typeNameFor(model.getEventType()));
        timeValue.setText(model.getEventLocalTime());
        typeValue.setSelected(true);
    }

    /**
     * The view is built in code rather than inflated from XML, so create calls onFinishInflate
     * itself.
     */
    public static RecordingItemView create(Context context) {
        RecordingItemView itemView = new RecordingItemView(context);
        itemView.onFinishInflate();
        return itemView;
    }

    /**
     * Codes 1 to 6, 16 and 17 map to their own strings; any other code, such as 7, yields an empty
     * string and a blank type.
     */
    public final String typeNameFor(int type) {
        switch (type) {
            case 1:
                return getResources().getString(R.string.event_type_1);
            case 2:
                return getResources().getString(R.string.event_type_2);
            case 3:
                return getResources().getString(R.string.event_type_3);
            case 4:
                return getResources().getString(R.string.event_type_4);
            case 5:
                return getResources().getString(R.string.event_type_5);
            case 6:
                return getResources().getString(R.string.event_type_6);
            case 16:
                return getResources().getString(R.string.event_type_16);
            case 17:
                return getResources().getString(R.string.event_type_17);
            default:
                return "";
        }
    }

    @Override
    public void initFields() {
        // Inflating with this as root attaches the layout's views under this LinearLayout, which
        // is why findViewById on this finds them.
        inflate(getContext(), R.layout.item_recording, this);
        typeValue = findViewById(R.id.event_type_value);
        timeValue = findViewById(R.id.event_time_value);
        typeLabel = findViewById(R.id.event_type_label);
        timeLabel = findViewById(R.id.event_time_label);
    }
}
