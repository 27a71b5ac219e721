/*
 * Lists SmartDevice items; each tap toggles that device's unsaved-changes flag. After every tap
 * the whole set is rebuilt into a JSON payload of {"en": flag, "id": deviceId} objects. OK sends
 * that payload through controller.sendPropertyChangedCommand, and Cancel only closes. setItems and
 * setController must be called before the user can save. initFields builds the adapter from the
 * context that createDialog2 stores.
 */
package com.telnovel.smarthome.presentation.widgets.dialogs;

import app.res.ResourceIds2;
import app.res.LayoutIds;
import app.res.StringIds2;

import app.model2.SmartDevice;

import app.json.JsonObject;
import app.json.JsonPayloadBuilder;
import app.json.PrimitiveValue;

import app.ui.adapters.ClickableAdapter;

import app.util2.CommandSender;
import app.util2.ContentDescriber;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnovel.smarthome.presentation.framework.BaseDialogFragment;
import com.telnovel.smarthome.presentation.framework.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

public class MultiSelectDialog extends BaseDialogFragment implements BaseListAdapter.OnItemClickListener<SmartDevice>, ContentDescriber {

    public ClickableAdapter adapter;
    public RecyclerView recyclerView;
    public TextView headerView;
    public Context context = null;
    public AlertDialog alertDialog = null;
    public CommandSender controller = null;
    /**
     * The list the adapter shows, which is the caller's own list rather than a copy.
     */
    public List<SmartDevice> items = new ArrayList<>();
    public JsonPayloadBuilder propertyList = new JsonPayloadBuilder();
    /**
     * Collects every item passed to setItems and is never cleared. The payload therefore covers
     * all of them.
     */
    public List<SmartDevice> allItems = new ArrayList<>();
    public CharSequence headerText = "";

    /**
     * Sends the payload as last rebuilt, and controller must be set by then.
     */
    private void onSaveClick(DialogInterface dialog, int id) {
        controller.sendPropertyChangedCommand(propertyList);
        getDialog().dismiss();
    }

    private void onCancelClick(DialogInterface dialog, int id) {
        getDialog().dismiss();
    }

    private void onShowDialog(DialogInterface dialog) {
        setContentDescriptions(null);
    }

    public static MultiSelectDialog newInstance() {
        return new MultiSelectDialog();
    }

    public void setItems(List<SmartDevice> items) {
        this.items = items;
        // Calling this twice with [A, B] leaves allItems as [A, B, A, B], so the payload has four
        // entries.
        allItems.addAll(items);
        rebuildPropertyList();
    }

    public void setController(CommandSender controller) {
        this.controller = controller;
    }

    public void setHeaderText(CharSequence text) {
        headerText = text;
    }

    /**
     * Rebuilds from scratch so the payload always matches the current flags, in allItems order.
     * Example: device 5 flagged and device 7 not gives [{"en":true,"id":5},{"en":false,"id":7}].
     */
    public final void rebuildPropertyList() {
        propertyList = new JsonPayloadBuilder();
        JsonObject property;
        for (SmartDevice item : allItems) {
            property = new JsonObject();
            property.add("en", new PrimitiveValue(item.isUnsavedChanges()));
            property.add("id", new PrimitiveValue(item.getDeviceId()));
            propertyList.add(property);
        }
    }

    @Override
    public Dialog createDialog2(Bundle savedInstanceState) {
        // Stored for initFields, which passes it to the adapter.
        context = getActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(getInflatedView())
                .setPositiveButton(getString(StringIds2.stringIdOk),
                        (dialog, which) -> {
                            onSaveClick(dialog, which);
                        })
                .setNegativeButton(
                        StringIds2.stringIdCancel,
                        (dialog, which) -> {
                            onCancelClick(dialog, which);
                        });
        alertDialog = builder.create();
        alertDialog.setOnShowListener(dialog -> {
            onShowDialog(dialog);
        });
        return alertDialog;
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.layoutMultiSelectDialog;
    }

    @Override
    public void initFields() {
        adapter = new ClickableAdapter(context);
        adapter.setOnItemClickListener(this);
        adapter.setCollection(items);
        recyclerView = getView().findViewById(ResourceIds2.multiSelectList);
        // A grid with span 1 lays the items out as a single column.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        recyclerView.setAdapter(adapter);
        headerView = getView().findViewById(ResourceIds2.dialogHeader);
        headerView.setText(headerText);
    }

    @Override
    public void initView() {
        initFields();
    }

    @Override
    public void setContentDescriptions(String msg, Object... data) {
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setContentDescription(getResources().getString(StringIds2.stringIdPositiveDescription));
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setContentDescription(getResources().getString(StringIds2.stringIdNegativeDescription));
        headerView.setContentDescription(getResources().getString(StringIds2.stringIdTitle));
    }

    @Override
    public void onItemClick(SmartDevice item) {
        item.setUnsavedChanges(!item.isUnsavedChanges());
        allItems.get(allItems.indexOf(item)).setUnsavedChanges(item.isUnsavedChanges());
        // Rebuilding after each tap keeps the payload ready for OK without further work.
        rebuildPropertyList();
    }
}
