/*
 * Lists AlarmCategory items and hands the first one tapped to a ResultCallback, then closes. There
 * is no confirm button: the only ways out in this code are Cancel or an item tap. Call setItems
 * and setCallback before showing, because initFields hands items to the adapter and onItemClick
 * calls the callback directly. createDialog2 stores the activity as context for initFields. It
 * also sets descriptions when the dialog is shown, because the Cancel button exists only then.
 */
package com.telnovel.smarthome.presentation.widgets.dialogs;

import app.res.ResourceIds2;
import app.res.LayoutIds;
import app.res.StringIds2;

import app.model2.AlarmCategory;

import app.controls.ResultCallback;

import app.ui.adapters.SceneAdapter;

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

public class SingleSelectDialog extends BaseDialogFragment implements BaseListAdapter.OnItemClickListener<AlarmCategory>, ContentDescriber {

    public SceneAdapter adapter;
    public RecyclerView recyclerView;
    public TextView headerView;
    public Context context = null;
    public AlertDialog alertDialog = null;
    public CharSequence headerText = "";
    public List<AlarmCategory> items = new ArrayList<>();
    /**
     * Must be set before the user taps an item, because onItemClick calls it without a null check.
     */
    public ResultCallback callback = null;

    private void onCancelClick(DialogInterface dialog, int id) {
        getDialog().dismiss();
    }

    private void onShowDialog(DialogInterface dialog) {
        setContentDescriptions(null);
    }

    public static SingleSelectDialog newInstance() {
        return new SingleSelectDialog();
    }

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }


    public void setHeaderText(CharSequence text) {
        headerText = text;
    }


    @Override
    public Dialog createDialog2(Bundle savedInstanceState) {
        context = getActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(getInflatedView())
                .setNegativeButton(
                        getString(StringIds2.stringIdCancel),
                        (dialog, which) -> {
                            onCancelClick(dialog, which);
                        });
        // Makes the fragment not cancelable, so back presses and outside touches are not ways out.
        setCancelable(false);
        alertDialog = builder.create();
        alertDialog.setOnShowListener(dialog -> {
            onShowDialog(dialog);
        });
        return alertDialog;
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.layoutSingleSelectDialog;
    }

    @Override
    public void initFields() {
        adapter = new SceneAdapter(context);
        adapter.setOnItemClickListener(this);
        adapter.setCollection(items);
        recyclerView = getView().findViewById(ResourceIds2.singleSelectList);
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
    public void onItemClick(AlarmCategory item) {
        // The result is delivered before closing, so the callback runs while the dialog is still
        // up.
        callback.onResult(item);
        getDialog().dismiss();
    }

    public void setItems(List<AlarmCategory> items) {
        // Keeps the caller's list reference without copying it.
        this.items = items;
    }

    @Override
    public void setContentDescriptions(String msg, Object... data) {
        // Only the negative button is described, since no positive button is created.
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setContentDescription(getResources().getString(StringIds2.stringIdNegativeDescription));
        headerView.setContentDescription(getResources().getString(StringIds2.stringIdHeaderDescription));
    }
}
