/*
 * Shows a dialog to name a room and pick its type from a single-column list, then passes the name,
 * the type code and the id to a ZonePresenter. Factory methods put the values into the arguments
 * bundle. initView reads them, builds the views and marks the current type in the shared RoomTypes
 * list. Saving happens either through the dialog's positive button or, outside tablet layout,
 * through an options-menu action. In both paths the editing flag chooses between sendZoneRequest
 * and addZone. Every change to the name text re-enables or disables both save controls depending
 * on whether the trimmed name is empty.
 */
package rooms;

import androidx.core.content.ContextCompat;

import app.presenter2.SpacingItemDecoration;
import app.res.ColorIds;
import app.res.DimenIds;
import app.res.LayoutIds;
import app.res.MenuIds;
import app.res.ResourceIds2;
import app.res.StringIds2;
import app.util2.ContentDescriber;
import app.util2.TextWatcherAdapter;
import androidx.core.view.MenuItemCompat;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnovel.smarthome.presentation.SmartHomeApplication;
import com.telnovel.smarthome.presentation.framework.BaseDialogFragment;
import com.telnovel.smarthome.presentation.framework.BaseListAdapter;

import logging.Logger2;

import smarthome.filter.ui.ZonePresenter;

public class RoomEditDialogFragment extends BaseDialogFragment implements BaseListAdapter.OnItemClickListener<RoomType>, ContentDescriber {
    public Logger2 log = null;
    public RecyclerView typeRecyclerView;
    public RoomTypeAdapter typeAdapter;
    public EditText nameEditText;
    /**
     * 211 is the code of the first RoomTypes entry, the default room type. It is used whenever no
     * type is chosen.
     */
    public int selectedType = 211;
    public String roomName = "";
    public int roomId;
    public int initialType = 211;
    /**
     * Defaults to true, so instances made by newInstance, which never sets isEditing, save through
     * sendZoneRequest.
     */
    public boolean editing = true;
    public MenuItem saveMenuItem;
    public AlertDialog dialog = null;
    public ZonePresenter presenter;

    public RoomEditDialogFragment() {
        log = Logger2.forClass(RoomEditDialogFragment.class);
    }

    /**
     * Sets name, type and id but no isEditing key, so editing stays true.
     */
    public static RoomEditDialogFragment newInstance(String name, int type, int id) {
        RoomEditDialogFragment fragment = new RoomEditDialogFragment();
        Bundle args = new Bundle();
        args.putString("roomNameArg", name);
        args.putInt("roomTypeArg", type);
        args.putInt("roomIdArg", id);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sets no name or type, so the field starts empty and the type falls back to 211.
     */
    public static RoomEditDialogFragment newEditInstance(int id, boolean isEditing) {
        RoomEditDialogFragment fragment = new RoomEditDialogFragment();
        Bundle args = new Bundle();
        args.putInt("roomIdArg", id);
        args.putBoolean("isEditing", isEditing);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog createDialog2(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setView(getInflatedView())
                .setPositiveButton(getString(StringIds2.save), (dialog, which) -> {
                    onConfirmClick(dialog, which);
                })
                .setNegativeButton(getString(StringIds2.cancel), (dialog, which) -> {
                    onCancelClick(dialog, which);
                });

        // Kept in a field so updateSaveState can enable or disable the positive button.
        dialog = builder.create();

        return dialog;
    }

    private void onConfirmClick(DialogInterface dialog, int which) {
        // editing true sends sendZoneRequest and false sends addZone. onSaveClicked uses
        // the same mapping, so change both together.
        if (editing) {
            presenter.sendZoneRequest(roomId, nameEditText.getText().toString(), selectedType);
        } else {
            presenter.addZone(roomId, nameEditText.getText().toString(), selectedType);
        }

        hideKeyboard();
        getDialog().dismiss();
    }

    private void onCancelClick(DialogInterface dialog, int which) {
        hideKeyboard();
        getDialog().dismiss();
    }

    /**
     * The window token comes from the fragment view. The call is skipped when no view exists yet.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (getView() != null) {
            imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        }
    }

    @Override
    public void onItemClick(RoomType item) {
        if (item != null) {
            if (selectedType != item.getType()) {
                selectedType = item.getType();
                item.setSelected(true);
                RoomTypes.clearOtherSelections(item);
                typeAdapter.notifyDataSetChanged();
            }
        } else {
            selectedType = 211;
        }
    }

    /**
     * Each key is optional, and an absent key keeps the field's default. This must run before
     * initFields, which copies roomName and initialType into the views.
     */
    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("roomNameArg")) {
                roomName = args.getString("roomNameArg");
            }
            if (args.containsKey("roomIdArg")) {
                roomId = args.getInt("roomIdArg");
            }
            if (args.containsKey("roomTypeArg")) {
                initialType = args.getInt("roomTypeArg");
            }
            if (args.containsKey("isEditing")) {
                editing = args.getBoolean("isEditing");
            }
        }
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.room_edit_dialog;
    }

    @Override
    public void initFields() {

        // Without this call, onCreateOptionsMenu is not invoked and the save menu item never
        // exists.
        setHasOptionsMenu(true);

        nameEditText = requireView().findViewById(ResourceIds2.room_name_edit_text);
        // The text is set before the watcher is added, so this initial value does not trigger
        // updateSaveState.
        nameEditText.setText(roomName);
        nameEditText.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence c, int start, int before, int count) {
                RoomEditDialogFragment.this.onNameTextChanged();
            }
        });
        // hide the soft keyboard when the "next" action is pressed
        nameEditText.setOnEditorActionListener((textView, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                hideKeyboard();
            }
            // Returning false leaves the action unconsumed, so the default handling for "next"
            // still runs.
            return false;
        });

        typeAdapter = new RoomTypeAdapter(this.getContext());
        typeAdapter.setOnItemClickListener(this);
        // The adapter shows the shared static list, so selection flags live on the shared RoomType
        // objects and updateSelection must reset them.
        typeAdapter.setCollection(RoomTypes.getRoomTypes());

        typeRecyclerView = getView().findViewById(ResourceIds2.room_type_recycler_view);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
        typeRecyclerView.setLayoutManager(layoutManager);
        int space = getResources().getDimensionPixelOffset(DimenIds.room_type_spacing);
        SpacingItemDecoration itemDecoration = new SpacingItemDecoration(space);
        typeRecyclerView.addItemDecoration(itemDecoration);
        typeRecyclerView.setAdapter(typeAdapter);

        presenter = new ZonePresenter(getContext());

        // Done last because initialType comes from readArguments, which initView runs first.
        selectedType = initialType;
    }

    @Override
    public void initView() {
        // The order matters: initFields needs the arguments, and updateSelection needs the adapter
        // that initFields creates.
        readArguments();
        initFields();
        updateSelection();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        if (i == ResourceIds2.menu_save) {
            return onSaveClicked();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Does nothing in tablet layout, where the menu item is hidden and the dialog button saves. It
     * always returns false.
     */
    private boolean onSaveClicked() {
        if (!SmartHomeApplication.isTabletLayout()) {
            if (editing) {
                presenter.sendZoneRequest(roomId, nameEditText.getText().toString(), selectedType);
            } else {
                presenter.addZone(roomId, nameEditText.getText().toString(), selectedType);
            }

            if (!SmartHomeApplication.isTabletLayout()) {
                hideKeyboard();
                // Leaves the screen after saving through the options menu.
                getActivity().onBackPressed();
            }
        }
        return false;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu,
                                    MenuInflater inflater) {
        inflater.inflate(MenuIds.room_edit_menu, menu);
        // Stored before initMenuItem runs, because updateSaveState reads this field.
        saveMenuItem = menu.findItem(ResourceIds2.menu_save);
        initMenuItem(menu.findItem(ResourceIds2.menu_save));
        super.onCreateOptionsMenu(menu, inflater);
    }

    public final void updateSelection() {
        // -1 is treated as no type and mapped to the default 211.
        if (selectedType == -1) {
            selectedType = 211;
        }
        for (RoomType roomType : RoomTypes.getRoomTypes()) {
            roomType.setSelected(roomType.getType() == selectedType);
        }
        typeAdapter.notifyDataSetChanged();
    }

    /**
     * Two save controls follow the name: the menu item's ConstraintLayout action view and the
     * dialog's positive button. Each is enabled only when the trimmed name is non-empty.
     */
    public final void updateSaveState() {
        ConstraintLayout menuLayout = null;
        if (saveMenuItem != null) {
            menuLayout = (ConstraintLayout) saveMenuItem.getActionView();
        }
        if (menuLayout != null) {
            // Clicks on the custom action view are routed to onSaveClicked through this listener.
            menuLayout.setOnClickListener(view -> onSaveMenuClick(view));
            if (nameEditText != null && nameEditText.getText() != null) {
                menuLayout.setEnabled(!nameEditText.getText().toString().trim().equals(""));
            }


            TextView tv = menuLayout.findViewById(ResourceIds2.menu_action_text);
            // Keeps the RGB of the menu_action_text color and sets alpha to 255 when the name is
            // non-empty or 50 when it is empty, dimming the label.
            int color = Color.argb(nameEditText != null && !nameEditText.getText().toString().trim().equals("") ? 255 : 50, Color.red(ContextCompat.getColor(getContext(), ColorIds.menu_action_text)), Color.green(ContextCompat.getColor(getContext(), ColorIds.menu_action_text)), Color.blue(ContextCompat.getColor(getContext(), ColorIds.menu_action_text)));
            if (tv != null) {
                tv.setTextColor(color);
            }
        }

        if (dialog != null) {
            Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            positiveButton.setEnabled(nameEditText != null && !nameEditText.getText().toString().trim().equals(""));
        }
    }

    public final void onSaveMenuClick(View view) {
        onSaveClicked();
    }

    private void onNameTextChanged() {
        updateSaveState();
    }

    /**
     * The item is visible only outside tablet layout, matching the check in onSaveClicked.
     */
    public final void initMenuItem(MenuItem menuItem) {
        log.debug("singleInjection: ");

        menuItem.setVisible(!SmartHomeApplication.isTabletLayout());

        setContentDescriptions(null, menuItem);

        updateSaveState();
    }

    @Override
    public void setContentDescriptions(String postfix, Object... views) {
        MenuItemCompat.setContentDescription((MenuItem) views[0],
                getResources().getString(StringIds2.save_content_description));
    }
}
