// Stand-in for ViewTooltip (com.github.florent37:viewtooltip, not served here): only the members
// the app calls, written from those calls; it shows the text in a plain popup next to the view.
package com.github.florent37.viewtooltip;

import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/** A tooltip for one view: its text, colour, corners, side, and how it is hidden. */
public class ViewTooltip {

    public enum Position {
        LEFT, RIGHT, TOP, BOTTOM
    }

    /** Told the tooltip's view once it is shown. */
    public interface ListenerDisplay {
        void onDisplay(View view);
    }

    private final View anchor;
    private String text = "";
    private int color = 0xFF1FAEFF;
    private int corner = 30;
    private Position position = Position.TOP;
    private boolean clickToHide = false;
    private boolean autoHide = false;
    private long duration = 0L;
    private ListenerDisplay displayListener;
    private PopupWindow popup;

    private ViewTooltip(View anchor) {
        this.anchor = anchor;
    }

    public static ViewTooltip on(View view) {
        return new ViewTooltip(view);
    }

    public ViewTooltip text(String text) {
        this.text = text;
        return this;
    }

    public ViewTooltip color(int color) {
        this.color = color;
        return this;
    }

    public ViewTooltip corner(int corner) {
        this.corner = corner;
        return this;
    }

    public ViewTooltip position(Position position) {
        this.position = position;
        return this;
    }

    public ViewTooltip clickToHide(boolean clickToHide) {
        this.clickToHide = clickToHide;
        return this;
    }

    /** autoHide: hidden after duration milliseconds. */
    public ViewTooltip autoHide(boolean autoHide, long duration) {
        this.autoHide = autoHide;
        this.duration = duration;
        return this;
    }

    public ViewTooltip onDisplay(ListenerDisplay listener) {
        this.displayListener = listener;
        return this;
    }

    /** Shows the text in a popup on the chosen side of the view. */
    public ViewTooltip show() {
        TextView view = new TextView(anchor.getContext());
        view.setText(text);
        int pad = Math.round(8 * anchor.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setCornerRadius(corner);
        view.setBackground(background);

        popup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (clickToHide) {
            popup.setOutsideTouchable(true);
            view.setOnClickListener(v -> close());
        }
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int w = view.getMeasuredWidth(), h = view.getMeasuredHeight();
        switch (position) {
            case BOTTOM:
                popup.showAsDropDown(anchor, (anchor.getWidth() - w) / 2, 0, Gravity.NO_GRAVITY);
                break;
            case TOP:
                popup.showAsDropDown(anchor, (anchor.getWidth() - w) / 2, -anchor.getHeight() - h, Gravity.NO_GRAVITY);
                break;
            case LEFT:
                popup.showAsDropDown(anchor, -w, -(anchor.getHeight() + h) / 2, Gravity.NO_GRAVITY);
                break;
            default:
                popup.showAsDropDown(anchor, anchor.getWidth(), -(anchor.getHeight() + h) / 2, Gravity.NO_GRAVITY);
        }
        if (displayListener != null) displayListener.onDisplay(view);
        if (autoHide) view.postDelayed(this::close, duration);
        return this;
    }

    /** Hides the tooltip if it is shown. */
    public void close() {
        if (popup != null && popup.isShowing()) popup.dismiss();
    }
}
