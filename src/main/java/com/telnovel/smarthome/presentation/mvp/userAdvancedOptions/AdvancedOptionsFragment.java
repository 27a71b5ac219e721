/*
 * Shows one of two privacy actions, chosen by an index given at creation: 0 shows the export-data
 * text and button, 1 the delete-account text and button. The hosting activity must implement
 * PresenterProvider; onAttach checks this and fails otherwise. Once the view is created the
 * fragment takes the shared presenter from the host. A click exports data directly, while deleting
 * the account first needs a confirmation dialog.
 */
package com.telnovel.smarthome.presentation.mvp.userAdvancedOptions;

import app.res.LayoutIds;
import app.res.ViewIds;
import app.res.StringIds;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telnovel.smarthome.presentation.framework.BaseFragment;
import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;

import privacy.PrivacySettingsPresenter;

public class AdvancedOptionsFragment extends BaseFragment implements View.OnClickListener {

    public static final String FRAGMENT_NAME = "a";

    /**
     * Set in onAttach and cleared in onDetach; initFields reads it, so the view must be built
     * while the fragment is attached.
     */
    public PresenterProvider host;
    /**
     * Any value other than 0 or 1 leaves the title and both option views as inflated, with no
     * click listener attached.
     */
    public int selectedOption;

    public PrivacySettingsPresenter presenter = null;

    public TextView titleView;
    public TextView optionOneView;
    public TextView optionTwoView;


    public AdvancedOptionsFragment() {
        super(FRAGMENT_NAME);
    }

    public interface PresenterProvider {
        PrivacySettingsPresenter getPresenter();
    }

    /**
     * The index is kept in the arguments bundle so it is restored when the framework recreates the
     * fragment.
     */
    public static AdvancedOptionsFragment newInstance(int selectedOption) {
        AdvancedOptionsFragment fragment = new AdvancedOptionsFragment();
        Bundle args = new Bundle();
        args.putInt("selectedOption", selectedOption);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // getInt returns 0 for a missing key, which selects the export option.
            selectedOption = getArguments().getInt("selectedOption");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(LayoutIds.fragmentAdvancedOptions, container, false);
    }

    @Override
    public void initFields() {

        // The presenter is whatever the host holds at view creation; PrivacySettingsActivity
        // creates it in initContent.
        presenter = host.getPresenter();

        titleView = getView().findViewById(ViewIds.optionTitle);
        optionOneView = getView().findViewById(ViewIds.optionOne);
        optionTwoView = getView().findViewById(ViewIds.optionTwo);

    }

    @Override
    public void initView() {
        initFields();

        if (selectedOption == 0) {
            titleView.setText(StringIds.exportDataDescription);
            optionTwoView.setVisibility(View.GONE);
            optionOneView.setVisibility(View.VISIBLE);
            optionOneView.setOnClickListener(this);
        } else if (selectedOption == 1) {
            titleView.setText(StringIds.deleteAccountDescription);
            optionOneView.setVisibility(View.GONE);
            optionTwoView.setVisibility(View.VISIBLE);
            optionTwoView.setOnClickListener(this);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Fails fast with a RuntimeException when the host does not implement PresenterProvider.
        if (context instanceof PresenterProvider) {
            host = (PresenterProvider) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        host = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    public void onClick(View v) {
        // Only the option made visible in initView has this listener, so at most one branch can be
        // reached for a given index.
        if (v.getId() == optionOneView.getId()) {
            presenter.getExportUserData();
        } else if (v.getId() == optionTwoView.getId()) {
            showConfirmDialog();
        }
    }

    /**
     * Account deletion runs only from the positive button of this confirmation dialog.
     */
    private void showConfirmDialog() {
        new MessageDialog(getContext(), StringIds.warningTitle, StringIds.deleteAccountConfirm,
                StringIds.confirmButton, StringIds.cancelButton, true) {
            @Override
            public boolean onPositiveClick(DialogInterface dialog) {
                presenter.deleteUserAccount();
                return true;
            }
        };
    }
}
