package com.telnovel.smarthome.presentation.framework;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over an in-memory list. Subclasses build each row in onCreateItemView and
 * fill it in onBindViewHolder; the listeners set here are called by the subclasses when a row is
 * tapped.
 */
public abstract class BaseListAdapter<T, V extends View> extends RecyclerView.Adapter<ViewHolderBase<V>> {

    public interface OnItemClickListener<T> {
        void onItemClick(T item);
    }

    public interface OnSettingsClickListener<T> {
        void onSettingsClickListener(T item, View view);
    }

    public interface OnAddSmartClickListener<T> {
        void onAddSmartClick(T item);
    }

    public interface OnDismissSmartClickListener<T> {
        void onDismissSmartClick(T item);
    }

    public interface OnItemCheckListener<T> {
        void onItemChecked(T item);
    }

    public List<T> items = new ArrayList<>();

    public OnItemClickListener<T> clickListener;
    public OnSettingsClickListener<T> settingsClickListener;
    public OnAddSmartClickListener<T> addSmartClickListener;
    public OnDismissSmartClickListener<T> dismissSmartClickListener;
    public OnItemCheckListener<T> checkedListener;

    public BaseListAdapter() {
    }

    /**
     * Creates the view of one row; the view type is the one getItemViewType gave for it.
     */
    public abstract V onCreateItemView(ViewGroup parent, int viewType);

    @Override
    public ViewHolderBase<V> onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderBase<>(onCreateItemView(parent, viewType));
    }

    /**
     * Keeps the given list itself (no copy; null for none) and redraws every row.
     */
    public void setCollection(List<T> collection) {
        items = collection;
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    /**
     * The position of the first item equal to the given one, or -1 when the list holds none.
     */
    public int getItemIndex(T item) {
        return items == null ? -1 : items.indexOf(item);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        clickListener = listener;
    }

    public void setSettingsClickListener(OnSettingsClickListener<T> listener) {
        settingsClickListener = listener;
    }

    public void setOnAddSmartClickListener(OnAddSmartClickListener<T> listener) {
        addSmartClickListener = listener;
    }

    public void setOnDismissSmartClickListener(OnDismissSmartClickListener<T> listener) {
        dismissSmartClickListener = listener;
    }

    public void setOnItemCheckListener(OnItemCheckListener<T> listener) {
        checkedListener = listener;
    }
}
