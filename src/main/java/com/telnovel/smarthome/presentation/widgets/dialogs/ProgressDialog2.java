/*
 * Shows a bare spinning progress indicator in a themed dialog. show adds a full-size ProgressBar
 * as its content and shows it only while the activity is not finishing.
 */
package com.telnovel.smarthome.presentation.widgets.dialogs;

import app.res.ThemeIds;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

public class ProgressDialog2 extends Dialog {
    public ProgressDialog2(Context context) {
        super(context, ThemeIds.themeProgressDialog);
    }

    public static ProgressDialog2 show(Activity activity) {
        final ProgressDialog2 dialog = new ProgressDialog2(activity);
        ProgressBar pb = new ProgressBar(activity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        dialog.addContentView(pb, layoutParams);
        if (!activity.isFinishing()) {
            dialog.show();
        }
        // Returned even when not shown, so the caller can still dismiss it.
        return dialog;
    }
}
