/*
 * Image button with a shared ripple background whose icon is tinted by an integer state. setState
 * picks a color resource and applies it to the current drawable as a source-in color filter.
 */
package com.telnovel.smarthome.presentation.widgets;

import app.res.ColorIds;
import app.res.ResourceIds;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

public class ObloImageButton extends AppCompatImageButton {
    

    public ObloImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setRippleBackground();
    }

    private void setRippleBackground() {
        // mutate gives this button its own drawable state, so changes made through this drawable
        // do not reach other users of the same resource.
        Drawable rippleDrawable = getContext().getResources().getDrawable(ResourceIds.rippleBackground);
        rippleDrawable.mutate();
        setBackgroundDrawable(rippleDrawable);
    }

    /**
     * An image must be set, because getDrawable() returning null would throw here.
     */
    private void setTintColor(int colorRes) {
        getDrawable().setColorFilter(ContextCompat.getColor(getContext(), colorRes), PorterDuff.Mode.SRC_IN);
    }

    /**
     * States 1 and 3 get the active and inactive tints, 2 and 4 the alert tint, and 0 and 5 the
     * normal tint. Any other value keeps whatever filter was set before.
     */
    public void setState(int state) {

        refreshDrawableState();

        switch (state) {
            case 1: {
                setTintColor(ColorIds.buttonTintActive);
                break;
            }
            case 3: {
                setTintColor(ColorIds.buttonTintInactive);
                break;
            }
            case 2: {
                setTintColor(ColorIds.buttonTintAlert);
                break;
            }
            case 4: {
                setTintColor(ColorIds.buttonTintAlert);
                break;
            }
            case 0:
                /* no break */
            case 5: {
                setTintColor(ColorIds.buttonTintNormal);
                break;
            }
            default: {
                break;
            }
        }
    }
}
