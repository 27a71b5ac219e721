/*
 * Backs a BaseAdapter with a replaceable list. setItems keeps the caller's list itself rather than
 * a copy and notifies observers, count and items are read straight from it, each row's id is its
 * position, and getView hands the recycled view to the subclass's createView.
 */
package com.telnovel.smarthome.presentation.framework;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemListAdapter<T, V extends View> extends BaseAdapter {

    public List<T> items;

    public ItemListAdapter() {
        items = new ArrayList<>();
    }

    public void setItems(List<T> items) {
        this.items = items;

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public V getView(int position, View view, ViewGroup viewGroup) {
        return createView(position, view, viewGroup);
    }

    public abstract V createView(int position, View view, ViewGroup viewGroup);
}
