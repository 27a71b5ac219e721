/*
 * Binds mode items into FullViewItemView rows, tracks one selected position and reports clicks to
 * the base adapter's click listener. A click stores the new position, calls notifyDataSetChanged
 * so the highlight moves, then calls the listener. clickEnabled gates both user clicks and the
 * report made while row 0 is bound selected. Tablets get full-width rows 200 pixels tall; other
 * layouts give each row an equal share of the screen width.
 */
package com.telnovel.smarthome.presentation.mvp.fullView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.telnovel.smarthome.presentation.SmartHomeApplication;
import com.telnovel.smarthome.presentation.framework.BaseListAdapter;
import com.telnovel.smarthome.presentation.framework.ViewHolderBase;

import logging.Logger2;

public class FullViewAdapter extends BaseListAdapter<FullViewAdapter.ModeItem, FullViewItemView> {

    public final Logger2 logger = Logger2.forClass(FullViewAdapter.class);

    public Context context;
    /**
     * Starts at 0, so the first row is highlighted and reported on its first bind.
     */
    public Integer selectedPosition = 0;
    public boolean clickEnabled = true;


    public FullViewAdapter(Context context) {
        this.context = context;

    }

    private ViewGroup.LayoutParams createLayoutParams() {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        // Example: a screen 1080 pixels wide with 4 items gives rows 270 pixels wide; integer
        // division drops any remainder.
        int width = metrics.widthPixels;

        if (SmartHomeApplication.isTabletLayout()) {
            return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200);
        } else {
            return new ViewGroup.LayoutParams(width / items.size(), ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    public final void onItemClicked(int position, FullViewAdapter.ModeItem item, View v) {

        // When clicks are disabled or no listener is set, the click is only logged and the
        // selection does not change.
        if (clickListener != null && clickEnabled) {
            selectedPosition = position;
            notifyDataSetChanged();
            clickListener.onItemClick(item);
        } else {
            logger.debug("onBindViewHolder: listener null");
        }

    }

    @Override
    public FullViewItemView onCreateItemView(ViewGroup viewGroup, int i) {
        return FullViewItemView.create(context);
    }

    public void setClickEnabled(boolean clickEnabled) {
        this.clickEnabled = clickEnabled;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(ViewHolderBase<FullViewItemView> holder, int i) {
        FullViewItemView itemView = holder.getItemView();
        final ModeItem item = items.get(i);
        itemView.bind(item);

        // The lambda captures the bind-time position i, so the row reports that index until it is
        // bound again.
        itemView.setOnClickListener(v -> onItemClicked(i, item, v));
        itemView.setSelected(selectedPosition != null && selectedPosition == i);

        // The first item, when selected, reports itself as clicked while it is bound
        if (selectedPosition == i && i == 0 ) {
            // This runs on every bind of row 0 while it is selected, so each rebind, including the
            // one after clicking row 0, calls the listener again.
            if (clickListener != null && clickEnabled) {
                clickListener.onItemClick(item);
            }
        }
        itemView.setLayoutParams(createLayoutParams());
        // The position string becomes the suffix of both child content descriptions.
        itemView.setContentDescriptions(String.valueOf(i));
    }

    /**
     * Nullable icon and text resource ids plus an index; a null id leaves that part of the row
     * unchanged when bound.
     */
    public static class ModeItem {

        public int index;

        public Integer iconRes;
        public Integer textRes;

        public ModeItem(Integer iconRes, int index, Integer textRes) {
            this.iconRes = iconRes;
            this.index = index;
            this.textRes = textRes;
        }

        public Integer getIconRes() {
            return iconRes;
        }

        public int getIndex() {
            return index;
        }

        public Integer getTextRes() {
            return textRes;
        }
    }
}
