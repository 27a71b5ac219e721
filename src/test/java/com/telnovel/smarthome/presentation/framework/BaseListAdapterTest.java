/*
 * Checks BaseListAdapter through a minimal TextAdapter subclass: finding an item's index in the
 * list given to setCollection, and creating and binding rows through onCreateItemView and
 * onBindViewHolder.
 */
package com.telnovel.smarthome.presentation.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The list screens find a row by its item (scroll back, refresh one row) and bind rows by position. */
@RunWith(RobolectricTestRunner.class)
public class BaseListAdapterTest {

    /**
     * The smallest subclass, in which a row is a plain TextView showing the item's text.
     */
    static class TextAdapter extends BaseListAdapter<String, TextView> {
        @Override
        public TextView onCreateItemView(ViewGroup parent, int viewType) {
            return new TextView(parent.getContext());
        }

        @Override
        public void onBindViewHolder(ViewHolderBase<TextView> holder, int position) {
            // getItem reads the item at this position from the collection last set.
            holder.getItemView().setText(getItem(position));
        }
    }

    @Test
    public void itemIsFoundByEqualityInTheCollectionLastSet() {
        TextAdapter adapter = new TextAdapter();
        List<String> rows = new ArrayList<>(Arrays.asList("lamp", "shutter", "lamp"));
        adapter.setCollection(rows);

        // A separate String instance with equal content is found, so lookup uses equals, not
        // identity.
        assertEquals(1, adapter.getItemIndex(new String("shutter")));
        // With lamp listed twice, its first index, 0, is returned; an absent item gives -1.
        assertEquals(0, adapter.getItemIndex("lamp"));
        assertEquals(-1, adapter.getItemIndex("thermostat"));

        // the adapter keeps the caller's list, so later changes to it are seen
        rows.add("thermostat");
        // The count goes from 3 to 4 without another setCollection call.
        assertEquals(4, adapter.getItemCount());
        assertEquals(3, adapter.getItemIndex("thermostat"));
    }

    @Test
    public void rowIsBuiltBySubclassAndBoundToItsPosition() {
        TextAdapter adapter = new TextAdapter();
        adapter.setCollection(Arrays.asList("lamp", "shutter"));
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

        // onCreateViewHolder wraps the view from onCreateItemView in a ViewHolderBase; TextAdapter
        // ignores viewType 0.
        ViewHolderBase<TextView> holder = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(holder, 1);

        // getItemView returns the holder's own itemView, typed as TextView.
        assertSame(holder.itemView, holder.getItemView());
        assertEquals("shutter", holder.getItemView().getText().toString());
    }
}
