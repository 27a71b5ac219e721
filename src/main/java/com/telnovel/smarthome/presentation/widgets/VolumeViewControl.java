/*
 * A volume widget that inflates a layout with a plus button, a minus button and ten bar images,
 * keeps the current level in an int, and shows that level as a row of full and empty bars. Each
 * press on one of the two buttons steps the level by 10, passes the new level to the
 * VolumeCommandSender and repaints the bars, while setVolume only stores and repaints. A sender
 * has to be set through setVolumeListener before any press that changes the level, because onClick
 * calls it without a null check.
 */
package com.telnovel.smarthome.presentation.widgets;

import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.ViewIds;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.controls.VolumeCommandSender;

public class VolumeViewControl extends FrameLayout implements View.OnClickListener {

    /**
     * Looked up in initViews; both buttons send their clicks to this view's onClick.
     */
    public ImageView plusButton;
    public ImageView minusButton;
    /**
     * bar1 to bar10 are lit in order by setVolumeScale: bar1 is the first to turn full and bar10
     * the last.
     */
    public ImageView bar1;
    public ImageView bar2;
    public ImageView bar3;
    public ImageView bar4;
    public ImageView bar5;
    public ImageView bar6;
    public ImageView bar7;
    public ImageView bar8;
    public ImageView bar9;
    public ImageView bar10 = null;
    /**
     * Level on the 0 to 100 scale the buttons step through; setVolume can store any int, and a
     * press moves from whatever is stored, e.g. 95 set from outside plus one press gives 105.
     */
    public int volume;
    /**
     * Null until setVolumeListener is called; it receives each new level after a button press
     * changes it.
     */
    public VolumeCommandSender volumeListener;

    public VolumeViewControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Views are looked up during construction so the bar and button fields are set before any
        // setVolume call or click reaches them.
        initViews();
    }

    public final void initViews() {
        // Inflating with attachToRoot true makes this FrameLayout the parent of the layout's
        // views, which is why findViewById on this view finds the buttons and bars below.
        LayoutInflater.from(getContext()).inflate(LayoutIds.volumeViewControl, this, true);

        plusButton = findViewById(ViewIds.plusButtonId);
        minusButton = findViewById(ViewIds.minusButtonId);
        bar1 = findViewById(ViewIds.bar1Id);
        bar2 = findViewById(ViewIds.bar2Id);
        bar3 = findViewById(ViewIds.bar3Id);
        bar4 = findViewById(ViewIds.bar4Id);
        bar5 = findViewById(ViewIds.bar5Id);
        bar6 = findViewById(ViewIds.bar6Id);
        bar7 = findViewById(ViewIds.bar7Id);
        bar8 = findViewById(ViewIds.bar8Id);
        bar9 = findViewById(ViewIds.bar9Id);
        // Each of these ids must exist in the inflated layout; a missing one leaves its field null
        // and the first use in the listener wiring or setVolumeScale throws.
        bar10 = findViewById(ViewIds.bar10Id);

        plusButton.setOnClickListener(this);
        minusButton.setOnClickListener(this);
    }

    public int getVolume() {
        return volume;
    }

    public VolumeCommandSender getVolumeListener() {
        return volumeListener;
    }

    @Override
    public void onClick(View v) {
        // Only the two button ids are handled; a click reported for any other view does nothing.
        int id = v.getId();
        if (id == ViewIds.plusButtonId) {
            // From 100 or above a press changes nothing and sends no command, yet the bars are
            // still repainted below; e.g. 90 becomes 100, sends sendVolumeUpCommand(100) and fills
            // all ten bars.
            if (volume < 100) {
                volume += 10;
                volumeListener.sendVolumeUpCommand(volume);
            }
            setVolumeScale(volume);
        } else if (id == ViewIds.minusButtonId) {
            // Requires at least 10 so a step from a multiple of 10 never goes below 0: 10 becomes
            // 0 and sends sendVolumeDownCommand(0), while a level of 5 set from outside stays 5
            // with no command.
            if (volume >= 10) {
                volume -= 10;
                volumeListener.sendVolumeDownCommand(volume);
            }
            setVolumeScale(volume);
        }
    }

    /**
     * Takes an outside level as it is, with no range check and no command sent, and redraws the
     * bars to match.
     */
    public void setVolume(int currentVolume) {
        volume = currentVolume;
        setVolumeScale(volume);
    }

    public void setVolumeListener(VolumeCommandSender volumeListener) {
        this.volumeListener = volumeListener;
    }

    /**
     * Picks a branch by the tens digit: levels 0 to 99 fill floor(vol / 10) bars from bar1 upward,
     * e.g. 47 falls in the 40 to 50 branch and shows bar1 to bar4 full and bar5 to bar10 empty.
     * Every branch sets all ten bars, so no bar keeps the image from an earlier level.
     */
    private void setVolumeScale(int vol) {
        // Negative values also land here and show every bar empty.
        if (vol < 10) {
            bar1.setImageResource(ResourceIds.volumeBarEmpty);
            bar2.setImageResource(ResourceIds.volumeBarEmpty);
            bar3.setImageResource(ResourceIds.volumeBarEmpty);
            bar4.setImageResource(ResourceIds.volumeBarEmpty);
            bar5.setImageResource(ResourceIds.volumeBarEmpty);
            bar6.setImageResource(ResourceIds.volumeBarEmpty);
            bar7.setImageResource(ResourceIds.volumeBarEmpty);
            bar8.setImageResource(ResourceIds.volumeBarEmpty);
            bar9.setImageResource(ResourceIds.volumeBarEmpty);
            bar10.setImageResource(ResourceIds.volumeBarEmpty);
        } else if (vol >= 10 && vol < 20) {
            bar1.setImageResource(ResourceIds.volumeBarFull);
            bar2.setImageResource(ResourceIds.volumeBarEmpty);
            bar3.setImageResource(ResourceIds.volumeBarEmpty);
            bar4.setImageResource(ResourceIds.volumeBarEmpty);
            bar5.setImageResource(ResourceIds.volumeBarEmpty);
            bar6.setImageResource(ResourceIds.volumeBarEmpty);
            bar7.setImageResource(ResourceIds.volumeBarEmpty);
            bar8.setImageResource(ResourceIds.volumeBarEmpty);
            bar9.setImageResource(ResourceIds.volumeBarEmpty);
            bar10.setImageResource(ResourceIds.volumeBarEmpty);
        } else if (vol >= 20 && vol < 30) {
            bar1.setImageResource(ResourceIds.volumeBarFull);
            bar2.setImageResource(ResourceIds.volumeBarFull);
            bar3.setImageResource(ResourceIds.volumeBarEmpty);
            bar4.setImageResource(ResourceIds.volumeBarEmpty);
            bar5.setImageResource(ResourceIds.volumeBarEmpty);
            bar6.setImageResource(ResourceIds.volumeBarEmpty);
            bar7.setImageResource(ResourceIds.volumeBarEmpty);
            bar8.setImageResource(ResourceIds.volumeBarEmpty);
            bar9.setImageResource(ResourceIds.volumeBarEmpty);
            bar10.setImageResource(ResourceIds.volumeBarEmpty);
        } else if (vol >= 30 && vol < 40) {
            bar1.setImageResource(ResourceIds.volumeBarFull);
            bar2.setImageResource(ResourceIds.volumeBarFull);
            bar3.setImageResource(ResourceIds.volumeBarFull);
            bar4.setImageResource(ResourceIds.volumeBarEmpty);
            bar5.setImageResource(ResourceIds.volumeBarEmpty);
            bar6.setImageResource(ResourceIds.volumeBarEmpty);
            bar7.setImageResource(ResourceIds.volumeBarEmpty);
            bar8.setImageResource(ResourceIds.volumeBarEmpty);
            bar9.setImageResource(ResourceIds.volumeBarEmpty);
            bar10.setImageResource(ResourceIds.volumeBarEmpty);
        } else if (vol >= 40 && vol < 50) {
            bar1.setImageResource(ResourceIds.volumeBarFull);
            bar2.setImageResource(ResourceIds.volumeBarFull);
            bar3.setImageResource(ResourceIds.volumeBarFull);
            bar4.setImageResource(ResourceIds.volumeBarFull);
            bar5.setImageResource(ResourceIds.volumeBarEmpty);
            bar6.setImageResource(ResourceIds.volumeBarEmpty);
            bar7.setImageResource(ResourceIds.volumeBarEmpty);
            bar8.setImageResource(ResourceIds.volumeBarEmpty);
            bar9.setImageResource(ResourceIds.volumeBarEmpty);
            bar10.setImageResource(ResourceIds.volumeBarEmpty);
        } else if (vol >= 50 && vol < 60) {
            bar1.setImageResource(ResourceIds.volumeBarFull);
            bar2.setImageResource(ResourceIds.volumeBarFull);
            bar3.setImageResource(ResourceIds.volumeBarFull);
            bar4.setImageResource(ResourceIds.volumeBarFull);
            bar5.setImageResource(ResourceIds.volumeBarFull);
            bar6.setImageResource(ResourceIds.volumeBarEmpty);
            bar7.setImageResource(ResourceIds.volumeBarEmpty);
            bar8.setImageResource(ResourceIds.volumeBarEmpty);
            bar9.setImageResource(ResourceIds.volumeBarEmpty);
            bar10.setImageResource(ResourceIds.volumeBarEmpty);
        } else if (vol >= 60 && vol < 70) {
            bar1.setImageResource(ResourceIds.volumeBarFull);
            bar2.setImageResource(ResourceIds.volumeBarFull);
            bar3.setImageResource(ResourceIds.volumeBarFull);
            bar4.setImageResource(ResourceIds.volumeBarFull);
            bar5.setImageResource(ResourceIds.volumeBarFull);
            bar6.setImageResource(ResourceIds.volumeBarFull);
            bar7.setImageResource(ResourceIds.volumeBarEmpty);
            bar8.setImageResource(ResourceIds.volumeBarEmpty);
            bar9.setImageResource(ResourceIds.volumeBarEmpty);
            bar10.setImageResource(ResourceIds.volumeBarEmpty);
        } else if (vol >= 70 && vol < 80) {
            bar1.setImageResource(ResourceIds.volumeBarFull);
            bar2.setImageResource(ResourceIds.volumeBarFull);
            bar3.setImageResource(ResourceIds.volumeBarFull);
            bar4.setImageResource(ResourceIds.volumeBarFull);
            bar5.setImageResource(ResourceIds.volumeBarFull);
            bar6.setImageResource(ResourceIds.volumeBarFull);
            bar7.setImageResource(ResourceIds.volumeBarFull);
            bar8.setImageResource(ResourceIds.volumeBarEmpty);
            bar9.setImageResource(ResourceIds.volumeBarEmpty);
            bar10.setImageResource(ResourceIds.volumeBarEmpty);
        } else if (vol >= 80 && vol < 90) {
            bar1.setImageResource(ResourceIds.volumeBarFull);
            bar2.setImageResource(ResourceIds.volumeBarFull);
            bar3.setImageResource(ResourceIds.volumeBarFull);
            bar4.setImageResource(ResourceIds.volumeBarFull);
            bar5.setImageResource(ResourceIds.volumeBarFull);
            bar6.setImageResource(ResourceIds.volumeBarFull);
            bar7.setImageResource(ResourceIds.volumeBarFull);
            bar8.setImageResource(ResourceIds.volumeBarFull);
            bar9.setImageResource(ResourceIds.volumeBarEmpty);
            bar10.setImageResource(ResourceIds.volumeBarEmpty);
        } else if (vol >= 90 && vol < 100) {
            bar1.setImageResource(ResourceIds.volumeBarFull);
            bar2.setImageResource(ResourceIds.volumeBarFull);
            bar3.setImageResource(ResourceIds.volumeBarFull);
            bar4.setImageResource(ResourceIds.volumeBarFull);
            bar5.setImageResource(ResourceIds.volumeBarFull);
            bar6.setImageResource(ResourceIds.volumeBarFull);
            bar7.setImageResource(ResourceIds.volumeBarFull);
            bar8.setImageResource(ResourceIds.volumeBarFull);
            bar9.setImageResource(ResourceIds.volumeBarFull);
            bar10.setImageResource(ResourceIds.volumeBarEmpty);
        } else {
            bar1.setImageResource(ResourceIds.volumeBarFull);
            bar2.setImageResource(ResourceIds.volumeBarFull);
            bar3.setImageResource(ResourceIds.volumeBarFull);
            bar4.setImageResource(ResourceIds.volumeBarFull);
            bar5.setImageResource(ResourceIds.volumeBarFull);
            bar6.setImageResource(ResourceIds.volumeBarFull);
            bar7.setImageResource(ResourceIds.volumeBarFull);
            bar8.setImageResource(ResourceIds.volumeBarFull);
            bar9.setImageResource(ResourceIds.volumeBarFull);
            bar10.setImageResource(ResourceIds.volumeBarFull);
        }
    }


}
