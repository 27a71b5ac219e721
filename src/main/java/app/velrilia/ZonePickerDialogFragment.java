/*
 * Dialog that lists AvailableController items in one column and reports the item the user taps.
 * newInstance saves the zone id in the arguments; initView reads it back, finds the list, builds a
 * SmartItemListAdapter and sets it up with both of its flags off. A tap on a row body reaches
 * onZoneSelected, which tells the ItemPickListener and closes the dialog. The content description
 * of the Cancel button is set once the dialog is shown, when that button exists.
 */
package app.velrilia;

import app.model2.AvailableController;
import app.res.LayoutIds;
import app.res.DimenIds;
import app.res.ResourceIds2;
import app.res.StringIds2;
import app.util2.ContentDescriber;

import app.presenter2.SpacingItemDecoration;

import com.telnovel.smarthome.presentation.framework.BaseDialogFragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class ZonePickerDialogFragment extends BaseDialogFragment implements ContentDescriber {

    public interface ItemPickListener {
        void onItemPicked(AvailableController availableController);
    }

    public RecyclerView recyclerView;
    public SmartItemListAdapter itemAdapter;

    /**
     * The adapter is given this same list object in setupRecycler, so the adapter and setZones
     * share it.
     */
    public ArrayList<AvailableController> items = new ArrayList<>();

    public ItemPickListener listener;
    /**
     * Stays 0 when the fragment has no arguments; getInt also yields 0 when the key is missing.
     */
    public int zoneId;

    public static ZonePickerDialogFragment newInstance(int zoneId) {
        ZonePickerDialogFragment zonePickerDialogFragment = new ZonePickerDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("zoneId", zoneId);
        zonePickerDialogFragment.setArguments(bundle);
        return zonePickerDialogFragment;
    }

    private void readArguments() {
        if (getArguments() != null) {
            zoneId = getArguments().getInt("zoneId");
        }
    }

    /**
     * Closes the shown dialog if there is one; the button's arguments are not used.
     */
    private void onCancelClicked(DialogInterface dialog, int which) {
        if (getShownDialog() != null) getShownDialog().dismiss();
    }

    public void setListener(ItemPickListener listener) {
        this.listener = listener;
    }

    public final void onDialogShow(AlertDialog dialog, DialogInterface dialogInterface) {
        // Runs from the show listener because AlertDialog creates its buttons only when it is
        // shown; the dialog is passed as the first varargs entry, which setContentDescriptions
        // expects.
        setContentDescriptions(null, dialog);
    }

    public final void setupRecycler() {
        int spacing = getResources().getDimensionPixelOffset(DimenIds.dialogItemSpacing);
        SpacingItemDecoration itemDecoration = new SpacingItemDecoration(spacing, spacing);

        // A span count of 1 gives a single-column list.
        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(getActivity(), 1);

         recyclerView.setLayoutManager(gridLayoutManager2);

        recyclerView.addItemDecoration(itemDecoration);

        // Reaches each SmartItemView as its position value.
        itemAdapter.setZoneId(zoneId);
        // Row-body taps call clickListener in the adapter, which lands in onZoneSelected.
        itemAdapter.setOnItemClickListener(this::onZoneSelected);
        // The two calls clear showAddButton and showDismissButton, so each row is bound with both
        // false: the dismiss area is hidden, the row background is cleared and the detail panel
        // stays closed.
        itemAdapter.setDismissEnabled(false);
        itemAdapter.setAddEnabled(false);

        recyclerView.setAdapter(itemAdapter);

        itemAdapter.setCollection(items);
    }

    @Override
    public Dialog createDialog2(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setView(getInflatedView());

        builder.setNegativeButton(StringIds2.negativeButtonLabel, this::onCancelClicked);

        AlertDialog dialog = builder.create();
        dialog.setOnShowListener((dialogInterface) -> onDialogShow(dialog, dialogInterface));
        return dialog;
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.smartPickerDialog;
    }

    /**
     * setListener must have been called before a pick, since the listener is called without a null
     * check; the dialog is closed after it is told.
     */
    public final void onZoneSelected(AvailableController availableController) {

        listener.onItemPicked(availableController);
        if (getShownDialog() != null) getShownDialog().dismiss();
    }

    /**
     * Replaces the contents of the list in place instead of swapping the reference, so the
     * adapter's list changes too; no refresh is triggered here.
     */
    public void setZones(ArrayList<AvailableController> zones) {
        items.clear();
        items.addAll(zones);
    }

    @Override
    public void initFields() {
        recyclerView = requireView().findViewById(ResourceIds2.smartPickerList);
        itemAdapter = new SmartItemListAdapter(getContext());
    }

    @Override
    public void initView() {
        // Order matters: zoneId must be read and the adapter built before setupRecycler uses both.
        readArguments();
        initFields();
        setupRecycler();
    }

    /**
     * idName is not used; viewList[0] must be the shown AlertDialog, whose Cancel button gets a
     * description from string resources.
     */
    @Override
    public void setContentDescriptions(String idName, Object... viewList) {
        AlertDialog dialog = (AlertDialog)viewList[0];
        dialog.getButton(Dialog.BUTTON_NEGATIVE).setContentDescription(getResources().getString(StringIds2.negativeButtonDescription));
    }
}
