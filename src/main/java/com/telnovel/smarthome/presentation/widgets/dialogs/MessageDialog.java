/*
 * Builds a titled message alert with optional OK and Cancel buttons and shows it at once. A
 * subclass decides through onPositiveClick whether a positive tap closes it. Every constructor
 * funnels into the seven-argument one, which fills the builder, creates mDialog and attaches a
 * show listener. That listener takes over the positive button and sets accessibility descriptions.
 * The static show helpers make anonymous subclasses whose positive tap always closes. The
 * inherited broadcast receiver also closes the dialog unless dismissOnEvent is false.
 */
package com.telnovel.smarthome.presentation.widgets.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.res.AlertIds;

import app.res.StringIds2;

import app.util2.ContentDescriber;

import androidx.core.content.ContextCompat;

public abstract class MessageDialog extends BaseDialog implements ContentDescriber {
    private TextView alertTitle;
    private TextView message;
    private Context mContext;
    private String mMessage;

    /**
     * idString -1 means no title, and positiveButtonText 0 means no OK button.
     * cancelableOnTouchOutside only decides whether a negative button is added.
     */
    public MessageDialog(final Context c, final int idString, final String msg, final int positiveButtonText, final int negativeButtonText,
                         final boolean cancelableOnTouchOutside, final boolean dismissOnEvent) {
        super(c);
        mContext = c;
        // The receiver registered by super(c) reads this field later, so this assignment still
        // takes effect.
        mShouldDismiss = dismissOnEvent;
        mMessage = msg;
        String title = "";
        // A title id that cannot be resolved is logged and leaves the title empty rather than
        // failing.
        if (idString != -1) {
            try {
                title = c.getResources().getString(idString);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        setTitle(title);
        setMessage(mMessage);
        if (positiveButtonText != 0) {
            // The null listener is replaced in the show listener. This stops the builder's
            // automatic close after a tap.
            setPositiveButton(positiveButtonText, null);
        }
        if (cancelableOnTouchOutside) {
            // The builder still dismisses the dialog after onNegativeClick returns.
            setNegativeButton(negativeButtonText, (dialog, which) -> onNegativeClick(dialog));
        }
        mDialog = create();
        // Dialog buttons and views exist only once the dialog is shown, so they are wired here.
        mDialog.setOnShowListener(dialog -> {
            mDialog.getButton(AlertDialog.BUTTON_POSITIVE)
                    .setOnClickListener(view -> {
                        // Example: a subclass returning false keeps the dialog open, for instance
                        // to reject input.
                        if (onPositiveClick(dialog)) {
                            dismissDialog();
                        }
                    });
            alertTitle = mDialog.findViewById(AlertIds.alertTitle);
            message = mDialog.findViewById(android.R.id.message);
            // This runs here because the title and message views are found only inside this
            // listener.
            setContentDescriptions(null);
        });
        // The dialog is shown before subclass constructors and field initialisers run.
        showDialog();
    }

    public MessageDialog(final Context c, final int idString, final String msg, final int positiveButtonText,
                         final int negativeButtonText, final boolean cancelableOnTouchOutside) {
        this(c, idString, msg, positiveButtonText, negativeButtonText, cancelableOnTouchOutside, true);
    }
    
    /**
     * The last argument lands in the cancelableOnTouchOutside slot, so false means no Cancel
     * button.
     */
    public MessageDialog(final Context c, final int idString, final String message, final boolean dismissOnPositiveClick) {
        this(c, idString, message, StringIds2.stringIdOk, StringIds2.stringIdCancel, dismissOnPositiveClick);
    }

    public MessageDialog(final Context c, final int idString, final int msg) {
        this(c, idString, msg, StringIds2.stringIdOk, StringIds2.stringIdCancel, true);
    }

    public MessageDialog(final Context c, final int idString, final int msg, final int positiveButtonText,
                         final int negativeButtonText, final boolean cancelableOnTouchOutside) {
        // Unlike the title, a message id that cannot be resolved throws here.
        this(c, idString, c.getResources().getString(msg), positiveButtonText, negativeButtonText, cancelableOnTouchOutside);
    }

    public MessageDialog(final Context c, final int idString, final int msg,
                         final boolean cancelableOnTouchOutside) {
        this(c, idString, msg, StringIds2.stringIdOk, StringIds2.stringIdCancel, cancelableOnTouchOutside);
    }

    public MessageDialog(final Context c, final int msg, final int positiveButtonText,
                         final int negativeButtonText, final boolean cancelableOnTouchOutside) {
        this(c, -1, c.getResources().getString(msg), positiveButtonText, negativeButtonText, cancelableOnTouchOutside);
    }

    public MessageDialog(final Context c, final int idString, final int msg, final int positiveButtonText,
                         final int negativeButtonText, final boolean cancelableOnTouchOutside, int resIcon) {
        this(c, idString, c.getResources().getString(msg), positiveButtonText, negativeButtonText, cancelableOnTouchOutside);
        // The icon is set after the chained constructor has already tried to show the dialog.
        mDialog.setIcon(ContextCompat.getDrawable(c, resIcon));
    }

    public MessageDialog(final Context c, final int idString, final int msg, final int positiveButtonText,
                         final int negativeButtonText, final boolean cancelableOnTouchOutside, int resIcon, boolean dismissOnEvent) {
        this(c, idString, c.getResources().getString(msg), positiveButtonText, negativeButtonText, cancelableOnTouchOutside);
        mDialog.setIcon(ContextCompat.getDrawable(c, resIcon));
        // Replaces the true that the chained constructor passed down.
        this.mShouldDismiss = dismissOnEvent;
    }

    /**
     * Return true to close the dialog, false to keep it open.
     */
    public abstract boolean onPositiveClick(DialogInterface dialog);

    public void onNegativeClick(DialogInterface dialog) {
    }

    public AlertDialog getDialog() {
        return mDialog;
    }

    public void setDialogCancelable(boolean cancelable) {
        mDialog.setCancelable(cancelable);
    }

    public void setDialogCancelableOnTouchOutside(boolean cancelableOnTouchOutside) {
        mDialog.setCanceledOnTouchOutside(cancelableOnTouchOutside);
    }

    public boolean isShowingDialog() {
        return mDialog.isShowing();
    }

    /**
     * With a non-Activity context the dialog is built but never shown, so isShowingDialog returns
     * false.
     */
    public void showDialog() {
        // Shown only for a live activity and a non-empty message
        if (mContext instanceof Activity) {
            if (!((Activity) mContext).isFinishing()) {
                if (!mMessage.isEmpty()) {
                    mDialog.show();
                }
            }
        }
    }

    public void dismissDialog() {
        mDialog.dismiss();
    }

    public static MessageDialog show(Activity activity, int idString, String message) {
        // The helpers pass false for the flag, so there is an OK button that always closes and no
        // Cancel button.
        return new MessageDialog(activity, idString, message, false) {
            @Override
            public boolean onPositiveClick(DialogInterface dialog) {
                return true;
            }
        };
    }

    public static MessageDialog show(Context context, String message) {
        return new MessageDialog(context, -1, message, false) {
            @Override
            public boolean onPositiveClick(DialogInterface dialog) {
                return true;
            }
        };
    }

    public static MessageDialog show(Context context, int idString, String message, boolean dismissOnEvent) {
        // Both button ids are 0 and the flag is false, so no button is added. The dialog then
        // closes by being cancelled or by the broadcast.
        return new MessageDialog(context, idString, message, 0,
                0, false, dismissOnEvent) {
            @Override
            public boolean onPositiveClick(DialogInterface dialog) {
                return true;
            }
        };
    }

    @Override
    public void setContentDescriptions(String msg, Object... data) {
        mDialog.getButton(AlertDialog.BUTTON_POSITIVE).setContentDescription(getContext().getResources().getString(StringIds2.stringIdPositiveDescription));
        mDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setContentDescription(getContext().getResources().getString(StringIds2.stringIdNegativeDescription));
        alertTitle.setContentDescription(getContext().getResources().getString(StringIds2.stringIdTitle));
        message.setContentDescription(getContext().getResources().getString(StringIds2.stringIdMessage));
    }
}
