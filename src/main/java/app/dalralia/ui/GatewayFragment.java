/*
 * Shows the release notes of one firmware upgrade passed in as a parcel. newInstance stores the
 * parcel in the arguments under the obloTorroVex key, and initView reads it back, binds the views,
 * sets the title and adds one StatusItemView per note to the notes container. The close button
 * opens a confirmation dialog that cannot be cancelled.
 */
package app.dalralia.ui;

import app.firmware.ConfirmDialogFragment;
import app.model2.DeviceParcel;
import app.model2.SoftwareDescription;
import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds2;

import com.telnovel.smarthome.presentation.framework.BaseFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import java.util.Locale;

public class GatewayFragment extends BaseFragment {

    public RelativeLayout contentLayout;
    public TextView titleView;
    public LinearLayout notesContainer;
    public Button closeButton;

    public DeviceParcel upgrade;

    public GatewayFragment() {
        super("GatewayFragment");
    }

    /**
     * Leaves upgrade null when there are no arguments or the key is absent, and initView then
     * fills nothing.
     */
    private void readArguments() {
        Bundle bundle = getArguments();
        if ((bundle != null) && bundle.containsKey("obloTorroVex")) {
            upgrade = bundle.getParcelable("obloTorroVex");
        }
    }

    private void onCloseClicked(View view) {
        showDialog();
    }

    public static GatewayFragment newInstance(DeviceParcel upgrade) {
        GatewayFragment obloTorroVexFragment = new GatewayFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable("obloTorroVex", upgrade);
        obloTorroVexFragment.setArguments(arguments);
        return obloTorroVexFragment;
    }

    /**
     * The dialog is non-cancelable, so back presses and taps outside it do not dismiss it.
     */
    public final void showDialog() {
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        DialogFragment confirmDialogFragment = ConfirmDialogFragment.newInstance();
        confirmDialogFragment.setCancelable(false);
        confirmDialogFragment.show(fragmentTransaction, null);
    }

    @Override
    public void initFields() {
        notesContainer = getView().findViewById(ResourceIds2.notesContainer);
        contentLayout = getView().findViewById(ResourceIds2.contentLayout);
        titleView = getView().findViewById(ResourceIds2.titleText);
        closeButton = getView().findViewById(ResourceIds2.closeButton);
        closeButton.setOnClickListener(this::onCloseClicked);
    }

    @Override
    public void initView() {
        // Arguments are read before binding so that upgrade is known when the views are filled.
        readArguments();
        initFields();

        if (upgrade != null) {
            // The title is the localized prefix, a single space, then the upgrade title.
            titleView.setText(getString(StringIds2.gatewayTitlePrefix) + " " + upgrade.getTitle());
            SoftwareDescription settings = upgrade.getSettings();
            // German notes are used for a German locale, falling back to English when missing
            String notes = Locale.getDefault().getLanguage().equals(Locale.GERMANY.getLanguage()) ? settings.getGerman() : null;

            // Also covers a German locale whose German notes are null.
            if (notes == null) {
                notes = settings.getEnglish();
            }

            if (notes != null) {
                // Each semicolon-separated piece becomes one row; String.split drops trailing
                // empty pieces, so "Fix A;Fix B;" yields two rows.
                for (String note : notes.split(";")) {
                    StatusItemView itemView = StatusItemView.create(getContext());
                    itemView.setMessage(note);
                    notesContainer.addView(itemView);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container, since the fragment's view is attached by
        // the framework.
        return inflater.inflate(LayoutIds.fragmentGateway, container, false);
    }
}
