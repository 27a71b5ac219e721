/*
 * Subclasses supply pages through FragmentStatePagerAdapter, and the map mirrors only fragments
 * currently attached, because destroyItem drops a position before the base class saves and removes
 * that fragment.
 */
package com.telnovel.smarthome.presentation.framework;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * Keeps each fragment returned by instantiateItem, keyed by position, so getFragment can reach a live page.
 */
public abstract class FragmentSparseAdapter<T extends Fragment> extends FragmentStatePagerAdapter {

    public SparseArray<T> fragments;

    public FragmentSparseAdapter(FragmentManager fm) {
        super(fm);
        fragments = new SparseArray<>();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment item = (Fragment) super.instantiateItem(container, position);
        // The cast is unchecked, so a subclass must hand out only fragments of type T, or the
        // mistake surfaces where getFragment's result is used.
        fragments.put(position, (T) item);
        return item;
    }

    /**
     * Gives null for a position not yet created or already destroyed.
     */
    public T getFragment(int index) {
        return fragments.get(index);
    }
}
