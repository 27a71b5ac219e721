/*
 * Hosts a caller-supplied content fragment inside an AppCompat alert dialog whose layout comes
 * from the base class and reports button presses to a DialogActionListener. A caller creates the
 * fragment with newInstance, which stores a title resource ID in the arguments, then calls
 * showWithFragment to show it and hand over the content fragment and listener. When the view is
 * created, the content fragment is put into the layout's container. When the dialog is first
 * shown, the positive button gets its own click handler, so the dialog closes only when the
 * listener agrees. Content descriptions for both buttons and the message view are set at that
 * point too.
 */
package com.telnovel.smarthome.presentation.framework;

import app.res.LayoutIds;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.res.ResourceIds2;
import app.res.StringIds2;
import app.res.ThemeIds;

import app.util2.ContentDescriber;

import app.res.AlertIds;

/**
 * Dialog fragment that hosts a content fragment and shows positive and negative buttons
 */
public class AlertDialogFragment extends BaseDialogFragment implements ContentDescriber {
    /**
     * Looked up in onDialogShow, so it stays null until the dialog has been shown once.
     */
    public TextView messageView;
    public Fragment contentFragment = null;
    /**
     * Null means button presses are ignored, apart from the negative button's default dismissal.
     */
    public DialogActionListener listener = null;
    /**
     * Filled by readTitleArgument from the "mTitleID" argument; stays null when no arguments or no
     * such key exist.
     */
    public Integer titleId = null;

    public static AlertDialogFragment newInstance(int titleResId)
    {
        AlertDialogFragment fragment = new AlertDialogFragment();
        Bundle args = new Bundle();
        args.putInt("mTitleID", titleResId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The content fragment and listener are kept only in fields, not in arguments. They are
     * assigned after show and setCancelable are called.
     */
    public void showWithFragment(FragmentManager manager, DialogActionListener listener,
                                 @NonNull Fragment contentFragment, String tag) {
        // show only commits a fragment transaction, which runs later, so the fields assigned right
        // after are already set when onCreateView calls addContentFragment.
        super.show(manager, tag);
        setCancelable(false);
        this.contentFragment = contentFragment;
        this.listener = listener;
    }

    public interface DialogActionListener {
        /**
         * Returning true dismisses the dialog; returning false keeps it open, for example to keep
         * the user on invalid input.
         */
        boolean onPositiveClick(AlertDialogFragment dialog);

        void onNegativeClick(AlertDialogFragment dialog);
    }

    @Override public Dialog createDialog2(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), ThemeIds.alertDialogTheme);
        builder.setView(getInflatedView());
        // A null listener is passed here so that onDialogShow can replace the button's handler
        // with one that does not always dismiss.
        builder.setPositiveButton(StringIds2.positiveButtonText, null);//click listener is set when the dialog is shown
        // After onNegativeClicked runs, AlertDialog dismisses the dialog on its own.
        builder.setNegativeButton(StringIds2.negativeButtonText, this::onNegativeClicked);

        // Create the AlertDialog object and return it
        final AlertDialog dialog = builder.create();
        // Buttons only exist once the dialog is shown, so the positive handler and descriptions
        // have to be set in the show listener.
        dialog.setOnShowListener(d -> onDialogShow(dialog, d));
        return dialog;
    }

    @LayoutRes @Override public int getLayoutId() {
        return LayoutIds.alertDialogContent;
    }

    public final void addContentFragment() {
        // Replaces whatever is in contentContainer with contentFragment. When contentFragment is
        // null after recreation, the child fragment restored by the child manager is kept.
        if (contentFragment == null) {
            return;
        }
        FragmentTransaction fragmentManager = getChildFragmentManager().beginTransaction();
        fragmentManager.replace(ResourceIds2.contentContainer, contentFragment);
        fragmentManager.commitAllowingStateLoss();
    }

    public final void readTitleArgument()
    {
        Bundle args = getArguments();

        if(args != null)
        {
            if(args.containsKey("mTitleID"))
            {
                titleId = (Integer) args.getSerializable("mTitleID");
            }
        }
    }

    @Override public void initFields() {

    }

    @Override public void initView() {

        // Runs from the base class's onViewCreated, after onCreateView has inflated the layout and
        // queued the content fragment.
        readTitleArgument();
        initFields();
    }

    private void onNegativeClicked(DialogInterface dialog, int which) {
        if (listener != null) {
            listener.onNegativeClick(this);
        }
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                       Bundle savedInstanceState) {
        View view =  super.onCreateView(inflater, container, savedInstanceState);
        // Runs after the base class has inflated the layout, so the content container exists when
        // the replace transaction runs.
        addContentFragment();
        return view;
    }

    private void onPositiveClicked(View v)
    {
        if (listener != null) {
            if (listener.onPositiveClick(this)) {
                dismiss();
            }
        }
    }

    private void onDialogShow(AlertDialog dialog, DialogInterface d) {
        Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        final AlertDialogFragment fragment = this;
        positiveButton.setOnClickListener(fragment::onPositiveClicked);
        messageView = dialog.findViewById(AlertIds.message);
        setContentDescriptions(null, dialog.getButton(AlertDialog.BUTTON_POSITIVE), dialog.getButton(AlertDialog.BUTTON_NEGATIVE));

    }

    /**
     * Expects the positive button at index 0 and the negative button at index 1, the order
     * onDialogShow passes them; the title argument is not used.
     */
    @Override
    public void setContentDescriptions(String title, Object... viewObjects) {
        ((View)viewObjects[0]).setContentDescription(getResources().getString(StringIds2.positiveButtonDescription));
        ((View)viewObjects[1]).setContentDescription(getResources().getString(StringIds2.negativeButtonDescription));

        messageView.setContentDescription(getResources().getString(StringIds2.messageDescription));
    }
}
