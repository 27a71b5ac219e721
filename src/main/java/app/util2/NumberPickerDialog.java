/*
 * A modal dialog that asks the user to pick one whole number from a wheel bounded by a minimum and
 * a maximum. The constructor does all the work: it inflates the layout, sets the wheel's range and
 * any preset value, builds the dialog and shows it at once. The wheel's change listener keeps
 * mSelectedValue current, and OK passes that value to the subclass's onPositiveClick, which
 * decides whether the dialog closes. Cancel and dismissDialog both hide the soft keyboard first.
 */
package app.util2;

import app.res.AlertIds;
import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

public abstract class NumberPickerDialog extends AlertDialog.Builder implements DescribableDialog {

    private AlertDialog mDialog = null;

    private Button positiveButton;

    private TextView alertTitle;

    private InputMethodManager imm = null;

    private View lInputContainer = null;

    /**
     * Starts as the caller's preselection; if the wheel is never turned it keeps that value, so
     * with no preselection onPositiveClick receives -1.
     */
    private int mSelectedValue = -1;

    private int mMinWheelValue = 1;

    private int mMaxWheelValue = 1;

    private NumberPicker mWheelValue = null;

    public NumberPickerDialog(final Context ctx, final int infoTextId, final int selectedValue, final int minWheelValue, final int maxWheelValue) {
        super(ctx);

        lInputContainer = LayoutInflater.from(ctx).inflate(LayoutIds.numberPickerDialog, null);

        imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);

        mSelectedValue = selectedValue;
        mMinWheelValue = minWheelValue;
        mMaxWheelValue = maxWheelValue;

        initViews(lInputContainer);

        setView(lInputContainer);
        setTitle(infoTextId);
        // Back press and outside touches cannot close the dialog, so only the two buttons end it.
        setCancelable(false);
        setPositiveButton(StringIds2.ok, null);
        // AlertDialog closes itself after this listener runs, so onNegativeClick only has to hide
        // the keyboard.
        setNegativeButton(StringIds2.cancel, (dialog, which) -> {
            onNegativeClick();
        });

        // Only values of 0 or more are pushed to the wheel; -1 leaves it at its default position.
        if(mSelectedValue > -1) {
            setWheeler(mSelectedValue);
        }
        mDialog = create();

        // Dialog buttons and the title view exist only once the dialog is shown, so they are
        // looked up here rather than earlier in the constructor.
        mDialog.setOnShowListener(dialog -> {
            positiveButton = mDialog.getButton(AlertDialog.BUTTON_POSITIVE);
            // Replacing the button's own click listener stops the automatic dismiss, so the dialog
            // stays open whenever onPositiveClick returns false.
            positiveButton.setOnClickListener((view) -> {
                if (onPositiveClick(mSelectedValue)) {
                    dismissDialog();
                }
            });

            alertTitle = mDialog.findViewById(AlertIds.alertTitle);

            String strTitleDescription = null;
            setContentDescriptions(strTitleDescription);
        });

        showDialog();
    }

    private void hideKeyboard() {
        // Uses the inflated layout's window token, so it only has an effect while that view is
        // attached to the shown dialog.
        imm.hideSoftInputFromWindow(lInputContainer.getWindowToken(), 0);
    }

    private void initViews(View view) {
        mWheelValue = view.findViewById(ResourceIds2.numberPicker);

        initWheels();
        setupOnChangeListenerOnWheels();
    }

    private void initWheels() {
        mWheelValue.setMaxValue(mMaxWheelValue);
        mWheelValue.setMinValue(mMinWheelValue);
    }

    private void setWheeler(final int value) {
        mWheelValue.setValue(value);
    }

    private void setupOnChangeListenerOnWheels() {
        mWheelValue.setOnValueChangedListener((picker, oldValue, newValue) -> {
            mSelectedValue = newValue;
        });
    }
    public void dismissDialog() {
        hideKeyboard();
        mDialog.dismiss();
    }

    public abstract boolean onPositiveClick(int selectedValue);

    public void onNegativeClick() {
        hideKeyboard();
    }

    @Override
    public void setContentDescriptions(String startContentDescription, Object... dateArgs) {
        String ok = getContext().getResources().getString(StringIds2.okDescription);
        mDialog.getButton(AlertDialog.BUTTON_POSITIVE).setContentDescription(ok);

        String cancel = getContext().getResources().getString(StringIds2.cancelDescription);
        mDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setContentDescription(cancel);

        String title = getContext().getResources().getString(StringIds2.titleDescription);
        alertTitle.setContentDescription(title);
    }

    public void showDialog() {
        mDialog.show();
    }

}
