package com.telnovel.smarthome.presentation.framework;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.m_2;
import androidx.fragment.app.u_2;

/**
 * Keeps each fragment returned by g, keyed by position, so getFragment can reach a live page.
 */
public abstract class FragmentSparseAdapter<T extends Fragment> extends u_2 {

    public SparseArray<T> fragments;

    public FragmentSparseAdapter(m_2 fm) {
        super(fm);
        fragments = new SparseArray<>();
    }

    @Override
    public void a(ViewGroup container, int position, Object object) {
        // Removed before delegating, so getFragment yields null for released positions.
        fragments.remove(position);
        super.a(container, position, object);
    }

    @Override
    public Object g(ViewGroup container, int position) {
        Fragment item = (Fragment) super.g(container, position);
        fragments.put(position, (T) item);
        return item;
    }

    public T getFragment(int index) {
        // Null when no fragment is held at index.
        return fragments.get(index);
    }
}
