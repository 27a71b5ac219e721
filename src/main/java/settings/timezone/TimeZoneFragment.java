/*
 * Shows the gateway's time zone and lets the user pick another from a searchable dialog list. The
 * host activity must implement GatewayDataProvider, which supplies the initial value, the zone
 * list and the setter used on confirmation. selected is what the label shows, and pending is the
 * candidate being picked. A row click updates pending and asks for confirmation; confirming copies
 * pending into selected and the provider, and the cancel button resets pending to selected.
 */
package settings.timezone;

import app.adapters.FilterableListAdapter;
import app.model2.Gateway;
import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds2;
import app.util2.TextWatcherAdapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnovel.smarthome.presentation.framework.BaseFragment;

import presenter.GatewayDataProvider;

import java.util.List;

/**
 * A simple {@link BaseFragment} subclass.
 * Use the {@link TimeZoneFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class TimeZoneFragment extends BaseFragment {

    public Context context = null;

    public GatewayDataProvider settings;

    public TextView zoneLabel;
    public RelativeLayout container;
    public Dialog dialog;
    public ListView zoneList;
    public FilterableListAdapter adapter;
    public TextView resetButton;
    public List<String> zones;

    public String selected;
    public String pending;

    public TimeZoneFragment() {
        // Required empty public constructor
        super("TimeZoneFragment");
    }

    /**
     * @return A new instance of fragment TimeZoneFragment.
     */
    public static TimeZoneFragment newInstance() {
        return new TimeZoneFragment();
    }


    @Override
    public void onAttach(Context ctx) {
        // Fails attachment early when the host does not implement GatewayDataProvider, since
        // settings is cast from the activity and used later.
        if(!(ctx instanceof GatewayDataProvider))
            throw new RuntimeException("Activity must implement SettingsFragmentInteractionListener");

        this.settings = (GatewayDataProvider) getActivity();

        this.context = ctx;

        super.onAttach(ctx);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(LayoutIds.timeZoneFragment, container, false);
    }

    public void updateZone(Gateway gateway){
        // Refreshes selected and the label from a gateway; pending is left unchanged.
        this.selected = gateway.getTimeZone();

        zoneLabel.setText(this.selected);
    }

    @Override
    public void initFields() {
        // Both fields start from the provider's getGatewayAddress value. Requires onAttach to have
        // set settings and the fragment view to exist, since getView() is read below.
        this.pending = this.selected = this.settings.getGatewayAddress();

        this.zones = this.settings.getTimeZones();

        zoneLabel = getView().findViewById(ResourceIds2.timeZoneLabel);
        zoneLabel.setText(this.selected);

        container = getView().findViewById(ResourceIds2.timeZoneContainer);

        container.setOnClickListener((v) -> onContainerClick(v));
    }

    @Override
    public void initView() {
        initFields();
    }

    private void onContainerClick(View v){
        showDialog();
    }

    /**
     * Builds a new dialog, list and adapter on each call. setCancelable(false) blocks the back key
     * and outside touches, so the dialog closes through the cancel button or a confirmation.
     */
    public final void showDialog(){

        this.dialog = new Dialog(this.context);
        dialog.setContentView(LayoutIds.timeZoneDialog);

        this.dialog.findViewById(ResourceIds2.searchField);

        dialog.setCancelable(false);//Close dialog by Button click

        this.resetButton = dialog.findViewById(ResourceIds2.cancelButton);

        EditText searchText = dialog.findViewById(ResourceIds2.searchField);
        searchText.addTextChangedListener(new TextWatcherAdapter(){
            @Override
            public void afterTextChanged(Editable s){
                adapter.getFilter().filter(s);
            }
        });

        this.zoneList = dialog.findViewById(ResourceIds2.timeZoneList);
        this.adapter = new FilterableListAdapter(this.context, this.zones);

        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();

                // Filtering changes row positions, so the pending zone's index is looked up again
                // after each change.
                int index = findSelectedIndex();
                if ( index >= 0 )
                    zoneList.setItemChecked(index, true);
                else
                    zoneList.setItemChecked(-1, true);
            }
        });

        zoneList.setAdapter(this.adapter);

        zoneList.setOnItemClickListener((parent, view, position, id) ->

            onItemClick(parent, view, position, id)
        );

        this.resetButton.setOnClickListener((v) -> onResetClick(v));

        dialog.setOnShowListener((dialogInterface) -> onDialogShow(searchText, dialogInterface));

        dialog.show();
    }

    /**
     * Case-insensitive linear search of the adapter's current rows for pending; returns -1 when it
     * is not among them.
     */
    public final int findSelectedIndex(){
        for(int current = 0; current < this.adapter.getCount(); current++)
            if(this.pending.equalsIgnoreCase(this.adapter.getItem(current)))
                return current;

        return -1;
    }

    public final void onDialogShow(EditText searchText, DialogInterface dialogInterface){
        // Checks and scrolls to the pending zone when the dialog appears, then hides the soft
        // keyboard for the search field's window.
        int index = findSelectedIndex();
        this.zoneList.setItemChecked(index, true);
        this.zoneList.setSelection(index);

        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchText.getWindowToken(),0);
    }

    public static void onNegativeClick(DialogInterface dialog, int which){}
    public final void onConfirm(DialogInterface dialog, int which){
        // this.dialog is the zone dialog, not the confirmation dialog passed in, so the picker
        // closes after saving.
        this.settings.setGatewayName(this.pending);

        this.zoneLabel.setText(this.selected = this.pending);

        this.dialog.dismiss();
    }

    public final void onResetClick(View v){

        // Discards any row picked since opening by resetting pending to the label's value.
        this.dialog.dismiss();

        this.pending = this.selected;
    }


    public final void onItemClick(AdapterView parent, View view, int position, long id){
        // pending changes before confirmation, so a negative answer leaves it set; only the reset
        // button restores it.
        selectItem(position);
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(String.format(getString(StringIds2.confirmMessage) + " %s?", this.pending))
                .setTitle(getString(StringIds2.confirmTitle))
                .setNegativeButton(getString(StringIds2.negativeButton), (dialog, which)-> onNegativeClick(dialog, which))
                .setPositiveButton(getString(StringIds2.positiveButton), (dialog, which)-> onConfirm(dialog, which));

        builder.show();
    }


    public final void selectItem(int position){
        // Ignores negative positions and rows whose item is null, leaving pending unchanged.
        if (position > -1 && this.adapter.getItem(position) != null){
            this.pending = this.adapter.getItem(position);
        }
    }
}
