/*
 * Edit text for a gateway address that offers no text selection, copy or paste menu and no
 * suggestions. It drops focus whenever it is touched. Text can be replaced only through
 * setLockedText while unlocked.
 */
package com.telnovel.smarthome.presentation.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.AppCompatEditText;

public class GatewayAddressEditText extends AppCompatEditText {

    /**
     * Written by setLockedText; no shown code reads it.
     */
    private boolean textLocked;

    public GatewayAddressEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        configureEditor();
    }

    private void configureEditor() {
        // Returning false from onCreateActionMode stops the selection action mode from starting,
        // so no copy or paste menu appears.
        setCustomSelectionActionModeCallback(new NoOpActionModeCallback());
        setLongClickable(false);
        setTextIsSelectable(false);

        // Focus is cleared on each touch; returning false lets the normal touch handling go on.
        setOnTouchListener((view, event) -> {
            this.clearFocus();
            return false;
        });
    }

    /**
     * When locked is true, the call only records the lock and leaves the current text in place.
     */
    public void setLockedText(CharSequence text, boolean locked){
        textLocked = locked;
        if(!locked){
            this.setText(text);
        }
    }

    @Override
    public boolean isSuggestionsEnabled() {
        return false;
    }

    private class NoOpActionModeCallback implements ActionMode.Callback {

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
        }
    }
}
