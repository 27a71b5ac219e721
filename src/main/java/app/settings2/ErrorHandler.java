/*
 * Turns a message's what code into an error dialog from ErrorMessages, shown on the context, which
 * must be an Activity. Code 1014 additionally stores PIN protection as on. Example: what 1010
 * shows wrong_pin_message and changes nothing else; what 12 has no entry in the main table, so
 * nothing is shown.
 */
package app.settings2;

import app.res.StringIds2;

import app.core.SharedPrefHandler;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;

public class ErrorHandler extends Handler {

    public Context context;
    public SharedPrefHandler prefHandler;

    public ErrorHandler(Context context, SharedPrefHandler prefHandler) {
        this.context = context;
        this.prefHandler = prefHandler;
    }

    @Override
    public void handleMessage(Message msg) {
        // display the error message
        int resId = ErrorMessages.getMessageResId(msg.what);
        if (resId > 0) {
            MessageDialog.show((Activity) context, StringIds2.error_title, context.getString(resId));
        }

        // pin code already active
        if (msg.what == 1014) {
            prefHandler.setPinProtection(true);
        }
    }
}
