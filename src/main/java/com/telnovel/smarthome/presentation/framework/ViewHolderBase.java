/*
 * Holds the row view as type V; the field hides the base itemView with the same object, so callers
 * skip casting.
 */
package com.telnovel.smarthome.presentation.framework;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ViewHolderBase<V extends View> extends RecyclerView.ViewHolder {

    public V itemView;

    public ViewHolderBase(V itemView) {
        super(itemView);
        this.itemView = itemView;
    }

    public V getItemView() {
        return itemView;
    }
}
