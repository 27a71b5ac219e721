/*
 * Shows a four-column grid of status icons beside a text field, and reports the typed text and
 * chosen icon to the host activity when the done menu item is pressed. initView builds the adapter
 * and grid in initFields, fills items from StatusMaps and hands that same list to the adapter.
 * Because of this, selection flags set on StatusItem objects in onItemClick appear once the
 * adapter redraws. Clicks keep at most one icon selected and track its icon index in
 * selectedIndex, where -1 means none. onAttach requires the activity to implement
 * StatusActionListener, because applySearch reports through it.
 */
package app.status;

import app.presenter2.SpacingItemDecoration;
import app.res.LayoutIds;
import app.res.MenuIds;
import app.res.ResourceIds2;
import app.res.StringIds2;
import app.statuses.StatusPresenter;
import app.util2.ContentDescriber;
import app.util2.StatusMaps;
import androidx.core.view.MenuItemCompat;
import logging.Logger2;
import statusui.StatusActionListener;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnovel.smarthome.presentation.framework.BaseFragment;
import com.telnovel.smarthome.presentation.framework.BaseListAdapter;
import com.telnovel.smarthome.presentation.mvp.ruleList.statuses.manageStatuses.ManageStatusesActivity;

import java.util.ArrayList;
import java.util.List;

public class AddStatusFragment extends BaseFragment implements BaseListAdapter.OnItemClickListener, ContentDescriber {
    public final Logger2 log = Logger2.forClass(AddStatusFragment.class);

    public StatusActionListener listener = null;
    public StatusPresenter presenter;

    public RecyclerView recyclerView;
    public StatusAdapter adapter;
    /**
     * Icon index of the selected cell, or -1 when nothing is selected; onItemClick keeps it in
     * step with the item flags, and applySearch uses -1 to choose which listener call to make.
     */
    public int selectedIndex = -1;
    /**
     * Filled from getContext() in initFields, so it is null until initView runs; loadStatusIcons
     * and clearSelection both read it.
     */
    public Context context = null;
    public StatusItem selectedItem = null;

    /**
     * The same list object is given to the adapter through setCollection, so flag changes on these
     * items appear after the adapter is notified.
     */
    public List<StatusItem> items = new ArrayList<>();

    public EditText searchField;

    public AddStatusFragment() {
        super("AddNewStatusFragment");
    }

    /**
     * Hides the keyboard first. A non-empty field with a selected icon goes to onStatusChanged
     * with the text and index; any other case goes to onGroupSelected, including an empty field.
     * Example: text "Away" with icon 2 selected calls onStatusChanged("Away", 2), while "Away"
     * with no icon calls onGroupSelected("Away").
     */
    private void applySearch() {
        hideKeyboard();

        if (!searchField.getText().toString().equals("") && selectedIndex != -1) { //Changed icon and text
            listener.onStatusChanged(searchField.getText().toString(), selectedIndex);
        } else {
            listener.onGroupSelected(searchField.getText().toString());//Changed only text
        }
    }

    public static AddStatusFragment newInstance() {
        return new AddStatusFragment();
    }

    private void setMenuDescription(MenuItem mi) {
        setContentDescriptions(null, mi);
    }

    private void hideKeyboard() {
        // Uses the activity decor view's window token, so the fragment must be attached when this
        // runs, since both getContext and getActivity are used.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * Unselects every item and then redraws on the UI thread; the cast requires the stored context
     * to be a ManageStatusesActivity.
     */
    public final void clearSelection() {
        for (StatusItem i : items) {
            i.setSelected(false);
        }

        ((ManageStatusesActivity) context).runOnUiThread(() -> refreshAdapter());
    }

    public final void loadStatusIcons() {
        // Adds one item per key in the mode index map, using indexes 0 up to the key count minus
        // one, with each drawable looked up by that index; for a map with 5 keys this adds indexes
        // 0 to 4. The list is not cleared first, so each call appends another full set.
        for (int i = 0; i < StatusMaps.getModeIndexMap().keySet().size(); i++) {
            items.add(new StatusItem(i, context.getDrawable(StatusMaps.getModeByIndex(i)), false));
        }
    }

    public final void deselectOthers(StatusItem selected) {

        for (StatusItem i : items) {
            // Items are matched by icon index, and loadStatusIcons gives each item a distinct
            // index, so only the given item keeps its flag.
            if (i.getIconIndex() != selected.getIconIndex()) {
                i.setSelected(false);
            }
        }
    }

    public final void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    public void clearSearch() {
        // The field exists only after initFields, so before the view is set up this only clears
        // the selection.
        if (searchField != null) {
            searchField.setText(null);
        }

        clearSelection();
    }

    @Override
    public void initFields() {
        // Must run once the view exists, because every view lookup goes through getView().
        context = getContext();
        adapter = new StatusAdapter(context);
        adapter.setOnItemClickListener(this);
        searchField = getView().findViewById(ResourceIds2.searchFieldId);
        recyclerView = getView().findViewById(ResourceIds2.statusRecyclerId);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new SpacingItemDecoration(10, 0));
        recyclerView.setAdapter(adapter);
    }

    /**
     * initFields has to run first so that context and adapter exist before the icons are loaded
     * and the list is attached.
     */
    @Override
    public void initView() {
        initFields();

        loadStatusIcons();

        adapter.setCollection(items);
    }

    public void setPresenter(StatusPresenter p) {
        presenter = p;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Fails fast on hosts that lack StatusActionListener; applySearch would otherwise have no
        // listener to report to.
        if (context instanceof StatusActionListener) {
            listener = (StatusActionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(MenuIds.addStatusMenu, menu);

        MenuItem mi = menu.findItem(ResourceIds2.doneMenuItemId);
        setMenuDescription(mi);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without this the fragment would not get onCreateOptionsMenu, and the done item would not
        // be added.
        setHasOptionsMenu(true);
        View view = inflater.inflate(LayoutIds.addStatusLayout, container, false);

        return view;
    }

    @Override
    public void onItemClick(Object item) {
        StatusItem sItem = (StatusItem) item;
        selectedItem = sItem;

        // Clicking a selected item unselects it. Example: tapping icon 3 twice sets selectedIndex
        // to 3 and then back to -1. The adapter redraws after this method returns.
        sItem.setSelected(!sItem.isSelected());

        selectedIndex = selectedItem.getIconIndex();

        if (selectedItem.isSelected()) {
            deselectOthers(selectedItem);
        } else {
            selectedIndex = -1;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The done item triggers applySearch and consumes the event; other items go to the base
        // class.
        if (item.getItemId() == ResourceIds2.doneMenuItemId) {
            applySearch();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setContentDescriptions(String withIndex, Object... args) {

        // Ignores withIndex and reads args[0] as the MenuItem, which setMenuDescription passes
        // with a null index.
        MenuItemCompat.setContentDescription((MenuItem) args[0], getResources().getString(StringIds2.doneContentDescription));
    }
}
