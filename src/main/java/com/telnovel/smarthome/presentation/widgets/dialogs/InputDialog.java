/*
 * An abstract alert dialog that collects one or two text inputs, built with BaseDialog's builder
 * methods and kept in mDialog. The main constructor inflates the layout, hides the second field
 * and both descriptions, creates the dialog, and shows it at once when the context is an Activity
 * that is not finishing. The other constructors call it first and then change text, visibility or
 * buttons on the dialog it already built. OK goes through onPositiveClick, which decides whether
 * the dialog closes, and the soft keyboard follows the first field's focus. An OTP mode watches
 * the first field and, after a delay, passes a six-character code to ManageUsersActivity.
 */
package com.telnovel.smarthome.presentation.widgets.dialogs;

import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds2;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.telnovel.smarthome.presentation.mvp.multiUserSettings.ManageUsersActivity;

import app.util2.ContentDescriber;
import app.util2.TextWatcherAdapter;
import androidx.appcompat.R;

public abstract class InputDialog extends BaseDialog implements ContentDescriber {
    private static final int CHARACTER_LIMIT = 6;
    private EditText mFirstInput = null;
    private TextView mFirstInputDesc = null;
    private EditText mSecondInput = null;
    private TextView mSecondInputDesc = null;
    private TextInputLayout mSecondInputContainer = null;
    private ProgressBar mProgressBar = null;
    private TextView alertTitle ;

    public InputDialog(Context context,
                       int titleResId,
                       int hintResId,
                       int okTextResId,
                       int cancelTextResId) {
        super(context);
        View view = LayoutInflater.from(context).inflate(LayoutIds.dialog_input, null);
        mFirstInput = view.findViewById(ResourceIds2.first_input);
        mFirstInputDesc = view.findViewById(ResourceIds2.first_input_desc);
        mSecondInput = view.findViewById(ResourceIds2.second_input);
        mSecondInputDesc = view.findViewById(ResourceIds2.second_input_desc);
        mSecondInputContainer = view.findViewById(ResourceIds2.second_input_container);
        // The second field, its description and its container start hidden; only the two-field
        // constructor makes them visible again.
        mSecondInput.setVisibility(View.GONE);
        mSecondInputDesc.setVisibility(View.GONE);
        mSecondInputContainer.setVisibility(View.GONE);
        mFirstInputDesc.setVisibility(View.GONE);
        mFirstInput.setHint(context.getString(hintResId));
        setView(view);
        mProgressBar = view.findViewById(ResourceIds2.progress_bar);
        setTitle(context.getResources().getString(titleResId));
        // The keyboard follows focus on the first field alone, so it shows when that field gains
        // focus and hides when it loses it.
        mFirstInput.setOnFocusChangeListener((v, hasFocus) -> setKeyboardVisibility(hasFocus));
        // The OK button gets no builder listener, because the builder's default click would always
        // dismiss; the real handler is attached in the show listener below.
        setPositiveButton(okTextResId, null);
        setNegativeButton(cancelTextResId, (dialog, which) -> {
            onNegativeClick(dialog);
            setKeyboardVisibility(false);
        });
        mDialog = create();
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside touches cannot close the dialog, so only the buttons or
        // dismissDialog end it.
        mDialog.setCancelable(false);
        mDialog.setOnShowListener(dialog -> {
            // Replacing the button's own click listener keeps the dialog open when onPositiveClick
            // returns false, for example to let the user fix bad input; it closes only on true.
            mDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(view1 -> {
                if(onPositiveClick(dialog, mFirstInput.getText().toString())){
                    setKeyboardVisibility(false);

                    dismissDialog();
                }
            });
            // The title view exists only once the dialog is shown, so it is looked up here before
            // setContentDescriptions reads it.
            alertTitle =mDialog.findViewById(R.id.alertTitle);
            setContentDescriptions(null);
        });
        // A non-Activity context builds the dialog without showing it, so the caller must call
        // showDialog itself.
        if(context instanceof Activity){
            if (!((Activity) context).isFinishing()) {
                //show dialog
                showDialog();
            }
        }
    }

    /**
     * Static access to the first field, used by the OTP text watcher to read the entered code from
     * inside its anonymous class.
     */
    public static EditText getFirstInputOf(InputDialog inputDialog){
        return inputDialog.mFirstInput;
    }

    public InputDialog(Context context,
                       int titleResId,
                       int hintResId) {
        this(context, titleResId, hintResId, StringIds2.ok, StringIds2.cancel);
    }

    public InputDialog(Context context,
                       int titleResId,
                       int hintResId,
                       String defaultText) {
        this(context, titleResId, hintResId, StringIds2.ok, StringIds2.cancel);
        mFirstInput.setText(defaultText);
        mFirstInput.requestFocus();
    }

    public InputDialog(Context context,
                       int titleResId,
                       int hintResId,
                       String defaultText,
                       int descriptionResId) {
        // The OK label switches to the positive_with_description string, and the description is
        // shown under the first field.
        this(context, titleResId, hintResId, StringIds2.positive_with_description, StringIds2.cancel);
        mFirstInput.setText(defaultText);
        mFirstInputDesc.setText(descriptionResId);
        mFirstInputDesc.setVisibility(View.VISIBLE);
    }

    public InputDialog(Context context,
                       int titleResId,
                       int hintResId,
                       int okTextResId,
                       int cancelTextResId,
                       String defaultText) {
        this(context, titleResId, hintResId, okTextResId, cancelTextResId);
        mFirstInput.setText(defaultText);
    }

    /**
     * In this form the description id comes before the hint id, unlike the other constructors, and
     * it turns on every part of the second input.
     */
    public InputDialog(Context context,
                       int titleResId,
                       int descriptionResId,
                       int hintResId,
                       int secondInputDescriptionResId,
                       int secondInputHintResId,
                       int okTextResId,
                       int cancelTextResId) {
        this(context, titleResId, hintResId, okTextResId, cancelTextResId);
        mFirstInputDesc.setText(descriptionResId);
        mSecondInput.setHint(secondInputHintResId);
        mSecondInputDesc.setText(secondInputDescriptionResId);
        mFirstInputDesc.setVisibility(View.VISIBLE);
        mSecondInput.setVisibility(View.VISIBLE);
        mSecondInputDesc.setVisibility(View.VISIBLE);
        mSecondInputContainer.setVisibility(View.VISIBLE);
    }

    public InputDialog(Context context,
                       int titleResId,
                       int hintResId,
                       int cancelTextResId,
                       String defaultText,
                       String OTPCodeForComparison) {
        this(context, titleResId, hintResId, StringIds2.otp_positive, cancelTextResId);
        mDialog.setOnShowListener(dialog -> showCancelButton(true));
        // create() ensures the AlertDialog has built its buttons, so the getButton calls in
        // showPositiveButton and showCancelButton find them.
        mDialog.create();
        mFirstInput.setText(defaultText);
        mFirstInput.requestFocus();

        // OTP handling needs both a code to compare and a ManageUsersActivity to report to;
        // without either, the OK button is simply hidden here.
        if(OTPCodeForComparison != null && context instanceof ManageUsersActivity)
            setOTPAttributes((ManageUsersActivity) context, OTPCodeForComparison);
        else showPositiveButton(false);
    }

    public InputDialog(Context context,
                       int titleResId,
                       int hintResId,
                       int cancelTextResId,
                       String defaultText,
                       String OTPCodeForComparison,
                       boolean cancelBtnVisible) {
        // The cancelBtnVisible flag only picks the OK label and, in the non-OTP branch, whether OK
        // shows; the cancel button is always shown here.
        this(context, titleResId, hintResId, cancelBtnVisible ? StringIds2.ok : StringIds2.otp_positive, cancelTextResId);
        mDialog.create();
        showCancelButton(true);
        mFirstInput.setText(defaultText);
        mFirstInput.requestFocus();

        if(OTPCodeForComparison != null && context instanceof ManageUsersActivity)
            setOTPAttributes((ManageUsersActivity) context, OTPCodeForComparison);
        else showPositiveButton(cancelBtnVisible);
    }

    private void showPositiveButton(boolean show){
        mDialog.getButton(DialogInterface.BUTTON_POSITIVE).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void dismissDialog() {
        mDialog.dismiss();
    }

    public EditText getFirstInput() {
        return mFirstInput;
    }

    /**
     * Besides returning the OK button, this disables it, so a caller must enable it again once the
     * input is acceptable.
     */
    public Button getPositiveButton() {
        Button okBtn = mDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        okBtn.setEnabled(false);
        return okBtn;
    }

    public EditText getSecondInput() {
        return mSecondInput;
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    public boolean isShowingDialog() {
        return mDialog.isShowing();
    }

    public void onNegativeClick(DialogInterface dialog) {}

    public abstract boolean onPositiveClick(DialogInterface dialog, String mInputText);

    /**
     * Replaces every existing input filter, so whichever of this and setPinAttributes runs last
     * sets the length limit.
     */
    public void setCharacterLimit(int limit) {
        mFirstInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(limit)});
    }

    @Override
    public void setContentDescriptions(String contentDescription, Object... contentDescriptions) {
        mDialog.getButton(DialogInterface.BUTTON_POSITIVE).setContentDescription(getContext().getResources().getString(StringIds2.positive_button_description));
        mDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setContentDescription(getContext().getResources().getString(StringIds2.negative_button_description));
        alertTitle.setContentDescription(getContext().getResources().getString(StringIds2.dialog_title_description));
    }

    public void setDialogDescription(String message){
        mFirstInputDesc.setVisibility(View.VISIBLE);
        mFirstInputDesc.setText(message);
    }

    public void setDialogTitle(String title){ mDialog.setTitle(title);}

    public void setInputType(int inputType){
        mFirstInput.setInputType(inputType);
        // The password mask is added only when the value equals that variation constant exactly; a
        // value combined with other type flags does not match.
        if(inputType == InputType.TYPE_TEXT_VARIATION_PASSWORD){
            mFirstInput.setTransformationMethod(new PasswordTransformationMethod());
        }
    }

    public void setKeyboardVisibility(boolean isVisible) {
        if (isVisible) {
            // Posting defers the request until the field has been attached and focused; calling
            // showSoftInput earlier may do nothing.
            mFirstInput.post(mShowImeRunnable);
        } else {
            // Removing the pending show first stops a queued request from reopening the keyboard
            // right after it is hidden.
            mFirstInput.removeCallbacks(mShowImeRunnable);
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(mFirstInput.getWindowToken(), 0);
            }
        }
    }

    private Runnable mShowImeRunnable = () -> {
        InputMethodManager imm = (InputMethodManager)
                getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(mFirstInput, 0);
        }
    };

    public void setPinAttributes() {
        // Limits entry to 4 digits shown masked; it pairs with setPositiveButton(), which enables
        // OK only at exactly that length.
        mFirstInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        mFirstInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
    }

    public void setPositiveButton() {
        Button okBtn = mDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        okBtn.setEnabled(false);
        mFirstInput.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                // OK is enabled only at exactly 4 characters: "12" leaves it disabled and "1234"
                // enables it, and deleting back to "123" disables it again.
                if(text.length() == 4) {
                    okBtn.setEnabled(true);
                } else {
                    okBtn.setEnabled(false);
                }
            }
        });
    }

    /**
     * True swaps the first field and its description for the spinner; false restores both and
     * makes the description visible even if it had been hidden.
     */
    public void setmProgressBar(boolean mProgressBar) {
        this.mProgressBar.setVisibility(mProgressBar ? View.VISIBLE : View.GONE);
        this.mFirstInput.setVisibility(mProgressBar ? View.GONE : View.VISIBLE);
        this.mFirstInputDesc.setVisibility(mProgressBar ? View.GONE : View.VISIBLE);
    }

    public void showCancelButton(boolean show){
        mDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showDialog() {
        mDialog.show();
    }

    private void setOTPAttributes(Activity activity, String OTPVerificationCode){
        mFirstInput.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence charSettings, int start, int before, int count) {
                // Reaching exactly six characters freezes the UI: the spinner replaces the input
                // and the cancel button is hidden, so the user cannot back out while the code is
                // submitted.
                if(charSettings.length() == 6){
                    setmProgressBar(true);
                    showCancelButton(false);
                    setDialogTitle(activity.getString(StringIds2.otp_progress_title));
                    setDialogDescription(activity.getString(StringIds2.otp_progress_description));
                    Handler handler = new Handler();
                    // The Handler uses the looper of the thread running the watcher, the UI
                    // thread, so submitCode runs there one second later.
                    handler.postDelayed(() -> submitCode(activity, OTPVerificationCode), 1000);
                }
            }

            // Hands the entered code and the expected code to the activity, then closes the dialog
            public final void submitCode(Activity activity, String code){
                ((ManageUsersActivity) activity).verifySecondaryUser(code, InputDialog.getFirstInputOf(InputDialog.this).getText().toString());
                // The keyboard is hidden before dismissing, while the field still has a window
                // token to hide it from.
                setKeyboardVisibility(false);
                dismissDialog();
            }
        });
    }
}
