/*
 * Lets the user switch the cloud server by picking a configured provider or by editing the two URL
 * fields, then hands the result to the hosting activity. initView runs initFields, which fills
 * both fields from stored preferences or configured defaults, snapshots them as originals and
 * builds the picker list from CloudUrlProvider.loadProviders. Picking an entry or pressing save
 * leads to either a "no changes" note or the restart confirmation. Confirming checks that both
 * fields reduce to the same host and that this host matches Patterns.WEB_URL before
 * CloudSettingsListener receives the values; failures and cancel restore the originals. onAttach
 * must run before initFields because both use the stored context.
 */
package app.cloud2;

import app.res.R;

import androidx.core.content.ContextCompat;
import app.util2.ContentDescriber;
import app.util2.ResourceConfig;
import app.core.SharedPrefHandler;
import androidx.core.view.MenuItemCompat;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnovel.smarthome.presentation.framework.BaseFragment;
import com.telnovel.smarthome.presentation.widgets.dialogs.ListDialog;
import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;

import sortablelist.FunctionalList;

import java.util.ArrayList;
import java.util.List;

public class ChangeCloudUrlFragment extends BaseFragment implements ContentDescriber {

    private CloudSettingsListener listener;
    /**
     * Null until onAttach; initFields, onCreateView and the dialogs all read it.
     */
    private Context context = null;
    private LinearLayout cloudLayout;
    private EditText urlField;
    private ImageView editToggle;
    private SharedPrefHandler cloudPreferences;
    private TextView selectionLabel;
    /**
     * pickerItems is filled from this list in the same order, one item per entry, so a dialog
     * position indexes providers directly.
     */
    private FunctionalList<CloudUrlProvider.ProviderEntry> providers;
    private List<ListDialog.ListItem> pickerItems;
    private EditText nameField;
    /**
     * Snapshots taken in initFields; used to detect "no changes" and to undo edits on cancel,
     * failure and resume.
     */
    private String originalUrl;
    private String originalName;
    private String enteredName;
    private String enteredUrl;
    private CloudUrlProvider urlProvider;
    /**
     * Provider code and tag of the last picked entry, passed to the listener; empty after
     * resetSelection or when the URL was typed by hand.
     */
    private String selectedKey;
    private String selectedUrl;

    public ChangeCloudUrlFragment() {
        super("ChangeCloudUrlFragment");
    }

    public static ChangeCloudUrlFragment newInstance() {
        return new ChangeCloudUrlFragment();
    }

    @Override
    public void initFields() {
        setHasOptionsMenu(true);
        cloudPreferences = SharedPrefHandler.getInstance(this.context);
        cloudLayout = getView().findViewById(R.id.cloudLayout);
        // Hidden under the same third-party-login condition that hides the save action in
        // onCreateOptionsMenu.
        cloudLayout.setVisibility(ResourceConfig.isThirdPartyLoginEnabled()? View.GONE: View.VISIBLE);
        selectionLabel = getView().findViewById(R.id.tv_selection);
        selectionLabel.setOnClickListener(this::onProviderClicked);
        editToggle = getView().findViewById(R.id.iv_edit);
        editToggle.setOnClickListener(this::onEditToggleClicked);
        urlField = getView().findViewById(R.id.et_urlService);
        // A stored REST URL wins unless it is null or empty; otherwise the configured default is
        // shown.
        urlField.setText(cloudPreferences.getCloudRestUrl()!=null && !cloudPreferences.getCloudRestUrl().equals("") ? cloudPreferences.getCloudRestUrl(): ResourceConfig.getRestUrl());
        originalUrl = urlField.getText().toString();
        nameField = getView().findViewById(R.id.et_name);
        // Same fallback rule, using the stored and configured MQTT URLs.
        nameField.setText(cloudPreferences.getCloudMqttUrl()!=null && !cloudPreferences.getCloudMqttUrl().equals("") ? cloudPreferences.getCloudMqttUrl(): ResourceConfig.getMqttUrl());
        originalName = nameField.getText().toString();
        urlProvider = new CloudUrlProvider(this.context);
        providers = urlProvider.loadProviders();
        pickerItems = new ArrayList<ListDialog.ListItem>();
        // Must follow the urlField setup above, because addPickerItem decides the check mark from
        // the field's current text; the marks are not refreshed after later picks.
        providers.forEachItem(entry -> addPickerItem(entry));
    }

    private void enableFields() {
        urlField.setEnabled(true);
        nameField.setEnabled(true);
    }

    private void onEditToggleClicked(View view) {
        enableFields();
    }

    private void onProviderClicked(View view) {
        showProviderPicker();
    }

    @Override
    public void initView() {
        initFields();
        // The label is set only when the field matches a provider name; loadProviders appends the
        // current URL when no entry matches it, so at startup one entry always matches.
        updateSelectionLabel(false);
    }

    @Override
    public void onAttach(Context context) {
        // The host must implement CloudSettingsListener, or attaching fails with a
        // RuntimeException.
        if (!(context instanceof CloudSettingsListener)) {
            throw new RuntimeException("Activity must implement OnFragmentInteractionListener");
        }
        listener = (CloudSettingsListener) getActivity();
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_change_cloud_url, container, false);
        if (rootView != null)
            rootView.setBackgroundColor(ContextCompat.getColor(context, R.color.fragment_background));
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_change_cloud_url, menu);
        MenuItem itemSave = menu.findItem(R.id.actionSave);
        itemSave.setVisible(!ResourceConfig.isThirdPartyLoginEnabled());
        // The title is null; setContentDescriptions reads only the first element.
        setContentDescriptions(null, itemSave);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.actionSave) {
            confirmSave();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    private void confirmSave() {
        // Only the URL field is compared, so an edit to the name field alone is reported as no
        // change.
        if (urlField.getText().toString().equals(originalUrl))
            new MessageDialog(context, R.string.aui_title_info, R.string.cloud_no_changes, R.string.ok, -1, false) {
                @Override
                public boolean onPositiveClick(DialogInterface dialog) {
                    return true;
                }
            };
        else {
            // With urlOnly true the label first shows the typed text, then is replaced if that
            // text matches a provider.
            updateSelectionLabel(true);
            showSaveConfirmation();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume discards unsaved edits and any pending selection.
        resetSelection();
        restoreOriginals();
    }

    private void resetSelection () {
        selectedKey = "";
        selectedUrl = "";
    }

    private void restoreOriginals () {
        urlField.setText(originalUrl);
        nameField.setText(originalName);
        updateSelectionLabel(false);
    }

    /**
     * The label is the entry name, followed by " (" plus the default_label string plus ")" when
     * the entry is the default. The check icon goes only on the entry whose name equals the URL
     * field text; other entries get -1.
     */
    private void addPickerItem(CloudUrlProvider.ProviderEntry entry) {
        pickerItems.add(
                new ListDialog.ListItem(
                        entry.getName().concat(entry.isDefault()?" ("+context.getString(R.string.default_label)+")":""),
                        entry.getName().equals(urlField.getText().toString())? R.drawable.image_select_check:-1,
                        true
                )
        );
    }

    private void showProviderPicker() {
        // Picking locks both fields; the edit icon must be tapped again to type.
        urlField.setEnabled(false);
        nameField.setEnabled(false);
        new ListDialog<ListDialog.ListItem>(context, R.string.cloud_select_list, pickerItems) {
            @Override
            public void onPositiveClick(int position) {}
            @Override
            public void onItemClick(DialogInterface dialog, int position) {
                urlField.setText(providers.get(position).getName());
                nameField.setText(providers.get(position).getSslUrl());
                updateSelectionLabel(false);
                selectedKey = providers.get(position).getProviderCode();
                selectedUrl = providers.get(position).getProviderTag();
                // Picking the original URL again shows an info dialog whose OK clears the
                // selection instead of asking to save.
                if (urlField.getText().toString().equals(originalUrl))
                    new MessageDialog(context, R.string.select_theme, R.string.cloud_no_changes, R.string.ok, -1, false) {
                        @Override
                        public boolean onPositiveClick(DialogInterface dialog) {
                            resetSelection();
                            return true;
                        }
                    }.setDialogCancelableOnTouchOutside(false);
                else
                    showSaveConfirmation();
            }
        };
    }

    /**
     * Without urlOnly an unmatched URL leaves the previous label; with several matching entries
     * the last one wins.
     */
    private void updateSelectionLabel(boolean urlOnly) {
        if (urlOnly) {
            selectionLabel.setText(urlField.getText().toString());
        }
        for (CloudUrlProvider.ProviderEntry entry : providers) {
            if (entry.getName().equals(urlField.getText().toString()))
                selectionLabel.setText(entry.getName().concat(entry.isDefault()?" ("+context.getString(R.string.default_label)+")":""));
        }
    }

    private void showSaveConfirmation() {
        // Made non-cancelable below, so the user must choose confirm or cancel.
        MessageDialog dialog = new MessageDialog(context, R.string.select_theme, R.string.cloud_warn_restart_connect, R.string.confirm, R.string.cancel, true) {
            @Override
            public boolean onPositiveClick(DialogInterface dialog) {
                enteredName = urlProvider.extractHost(nameField.getText().toString(), true);
                enteredUrl = urlProvider.extractHost(urlField.getText().toString(), true);
                if (enteredUrl.equalsIgnoreCase(enteredName)) {
                    if (Patterns.WEB_URL.matcher(enteredUrl).matches()) {
                        // The full field texts are sent, not the extracted hosts; the first
                        // argument is always false here.
                        listener.onCloudSettingsSaved(false,
                                urlField.getText().toString(),
                                nameField.getText().toString(),
                                selectedKey,
                                selectedUrl);
                        return true;
                    } else {
                        // An invalid host or a host mismatch resets the selection and fields
                        // before the error message is shown.
                        resetSelection();
                        restoreOriginals();
                        MessageDialog.show(ChangeCloudUrlFragment.this.getActivity(), context.getString(R.string.cloud_url_not_valid));
                    }
                } else {
                    resetSelection();
                    restoreOriginals();
                    MessageDialog.show(ChangeCloudUrlFragment.this.getActivity(), context.getString(R.string.cloud_display_name_mismatch));
                }
                return true;
            }
            @Override
            public void onNegativeClick(DialogInterface dialog) {
                resetSelection();
                restoreOriginals();
            }
        };
        dialog.setDialogCancelable(false);
        dialog.setDialogCancelableOnTouchOutside(false);
    }

    @Override
    public void setContentDescriptions(String title, Object... elements) {
        // Casts the first element to MenuItem, so callers must pass the save item first.
        MenuItemCompat.setContentDescription((MenuItem) elements[0], getResources().getString(R.string.save_content_description));
    }

    public interface CloudSettingsListener {
        void onCloudSettingsSaved(boolean emptyEnabled, String restUrl, String mqttUrl, String providerKey, String providerUrl);
    }

}
