/*
 * One gallery cell, made of a thumbnail, a date label and a more button, filled by bind and
 * reacting to clicks through the controller and activity given to attach. The layout is inflated
 * into the view itself in the constructor, so create only adds the finish-inflate callback on top
 * of that.
 */
package app.camera.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnovel.smarthome.presentation.framework.Initializable;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;

import app.res.ColorIds;
import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.util2.CommonUtils;

public class GalleryItemView extends LinearLayout implements View.OnClickListener, Initializable{

    public ImageView thumbnail;
    public ImageView moreButton;
    public TextView dateText;
    public Long timeMillis;
    public String eventId;
    public String eventUrl;
    public CameraDeviceView controller;
    public Activity activity;
    public boolean moreButtonVisible = false;

    public GalleryItemView(Context context) {
        super(context);
        this.initFields();
    }

    public static GalleryItemView create(Context context) {
        GalleryItemView item = new GalleryItemView(context);
        item.onFinishInflate();
        return item;
    }


    public void bind(RoundedBitmapDrawable image, Long timeMillis, String eventId, boolean flag, String eventUrl) {
        thumbnail.setImageDrawable(image);
        // The time is shown formatted to minutes; the stored time, id and URL are what onClick
        // later uses.
        dateText.setTextColor(getResources().getColor(ColorIds.colorDateText));
        dateText.setText(CommonUtils.formatDateTimeMinutes(timeMillis));
        this.timeMillis = timeMillis;
        this.eventId = eventId;
        this.eventUrl = eventUrl;

        // When the flag is off, the button is made invisible rather than gone, so the layout keeps
        // its space.
        if (flag) {
            this.moreButton.setOnClickListener(this);
            this.moreButton.setVisibility(View.VISIBLE);
        } else {
            this.moreButton.setVisibility(View.INVISIBLE);
        }

        // Setting the listener also makes the thumbnail clickable again after a more-button click
        // turned that off.
        this.thumbnail.setOnClickListener(this);
    }

    public void attach(Activity activity, CameraDeviceView controller) {
        this.controller = controller;
        this.activity = activity;
    }

    @Override
    public void initFields() {
        inflate(getContext(), LayoutIds.layoutGalleryItem, this);
        thumbnail = findViewById(ResourceIds2.resourceIdThumbnail);
        moreButton = findViewById(ResourceIds2.resourceIdMoreButton);
        dateText = findViewById(ResourceIds2.resourceIdDateText);
    }

    @Override
    public void onClick(View view) {

        // Dispatches by view id because the thumbnail and the more button share this listener;
        // clicks do nothing without a controller.
        switch (view.getId()) {
            case ResourceIds2.resourceIdMoreButton:
                if (controller != null) {
                    thumbnail.setClickable(false);
                    controller.setStatusText(eventId );
                }
                break;
            case ResourceIds2.resourceIdThumbnail:
                if (controller != null) {
                    controller.startPlayback(eventUrl, timeMillis);
                    // After playback starts at this event's URL and time, the activity's back
                    // handling runs.
                    activity.onBackPressed();
                }
                break;
        }
    }

    public void setMoreButton(boolean moreButton) {
        this.moreButtonVisible = moreButton;
    }

}
