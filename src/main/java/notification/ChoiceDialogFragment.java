/*
 * Shows a dialog listing four option strings through ChoiceAdapter, with one positive button that
 * dismisses it. createDialog2 stores the activity as the context. initFields then passes that
 * context to the adapter, so an activity that implements NotificationFilterView receives the
 * clicks. initFields needs the context and the fragment's view to be set before it runs.
 */
package notification;

import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds2;

import com.telnovel.smarthome.presentation.framework.BaseDialogFragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;

public class ChoiceDialogFragment extends BaseDialogFragment {

    public ChoiceAdapter adapter;
    public ArrayList<String> options = new ArrayList<>();
    public ListView listView;
    public Context context = null;
    public AlertDialog dialog = null;

    /**
     * Ignores both arguments. requireDialog throws IllegalStateException if the fragment has no
     * dialog.
     */
    private void dismissDialog(DialogInterface dialog, int which) {
        requireDialog().dismiss();
    }

    public static ChoiceDialogFragment newInstance() {
        return new ChoiceDialogFragment();
    }

    @Override
    public Dialog createDialog2(Bundle savedInstance) {
        context = getActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setView(getInflatedView())
                .setPositiveButton(getString(StringIds2.choice_dialog_positive_button), this::dismissDialog);
        // Kept so that isDialogShowing can ask it later.
        dialog = builder.create();
        return dialog;
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.choice_dialog;
    }

    /**
     * dialog is set only by createDialog2; before that, this call throws NullPointerException.
     */
    public boolean isDialogShowing(){
        return dialog.isShowing();
    }

    @Override
    public void initFields() {
        // The order of these four strings gives the positions that ChoiceAdapter maps onto
        // NotificationType constants.
        options.add(getString(StringIds2.first_choice_option));
        options.add(getString(StringIds2.second_choice_option));
        options.add(getString(StringIds2.third_choice_option));
        options.add(getString(StringIds2.fourth_choice_option));
        adapter = new ChoiceAdapter(context);
        listView = getView().findViewById(ResourceIds2.choice_list_view);
        listView.setAdapter(adapter);
        // setItems runs after setAdapter, and its notifyDataSetChanged redraws the attached list.
        adapter.setItems(options, context);
    }

    @Override
    public void initView() {
        initFields();
    }
}
