/*
 * Edit text that gives up focus when Enter is pressed or Back is pressed while the keyboard is
 * open, and then lets the normal key handling run.
 */
package com.telnovel.smarthome.presentation.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class ObloEditText extends AppCompatEditText {

    public ObloEditText(Context context) {
        super(context);
    }

    public ObloEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            this.clearFocus();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // onKeyPreIme runs before the input method handles the key, so Back clears focus here even
        // when it will close the keyboard.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.clearFocus();
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
