/*
 * A single status row made of a message label and a dot image, used for note entries; message and
 * colors are set after create.
 */
package app.dalralia.ui;

import app.res.LayoutIds;
import app.res.ResourceIds2;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnovel.smarthome.presentation.framework.Initializable;

public class StatusItemView extends LinearLayout implements Initializable {

    public TextView messageView;
    public ImageView dotView;

    public StatusItemView(Context context) {
        super(context);
        initFields();
    }

    public static StatusItemView create(Context context) {
        StatusItemView statusItemView = new StatusItemView(context);
        statusItemView.onFinishInflate();
        return statusItemView;
    }

    /**
     * Returns this so calls can be chained onto create.
     */
    public StatusItemView setMessage(String message) {
        this.messageView.setText(message);
        return this;
    }


    @Override
    public void initFields() {
        inflate(getContext(), LayoutIds.viewStatusItem, this);
        messageView = findViewById(ResourceIds2.messageText);
        dotView = findViewById(ResourceIds2.dotImage);
    }

    public void setDotColor(int color) {
        // Tints the drawable currently set on the dot image, so the image must already hold a
        // drawable.
        dotView.getDrawable().setTint(color);
    }

    public void setMessageColor(int color) {
        // Colors only the message text, independently of the dot.
        messageView.setTextColor(color);
    }
}
