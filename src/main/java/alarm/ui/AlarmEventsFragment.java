/*
 * Shows, in a dialog, the alarm events of one zone controller from three services, Security,
 * Safety and Malfunction, merged into one list sorted newest first. initView reads the controller
 * id, finds the views, creates the presenter and adapter, attaches itself and asks the presenter
 * to load the zone; showZone then requests all three event sets. Each presenter callback replaces
 * one category's cached events and rebuilds the shared allEvents list, which the adapter holds
 * directly. A category picked in a selection dialog narrows the list, and reset actions send
 * "Reset" commands after a confirmation.
 */
package alarm.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.DeviceCacheManager;
import app.controls.ResultCallback;
import app.json.ServiceValue;
import app.model2.AlarmCategory;
import app.model2.ObloDevice;
import app.model2.SmartEventRecord;
import app.presenter2.SpacingItemDecoration;
import app.res.ColorIds;
import app.res.DimenIds;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.ResourceIds2;
import app.res.StringIds;
import app.res.StringIds2;
import app.res.ThemeIds;
import app.util2.ContentDescriber;

import com.telnovel.smarthome.presentation.SmartHomeApplication;
import com.telnovel.smarthome.presentation.framework.BaseDialogFragment;
import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;
import com.telnovel.smarthome.presentation.widgets.dialogs.SingleSelectDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import collections.CollectionFactory;
import sortablelist.FunctionalList;

public class AlarmEventsFragment extends BaseDialogFragment implements AlarmListView, ResultCallback, View.OnClickListener, ContentDescriber {

    public static final Integer NO_ZONE_ID = -1;

    /**
     * The id travels in the arguments bundle so that readArguments can restore it. Creating the
     * fragment any other way leaves zoneControllerId null, yet onDevicePropertyChanged unboxes it.
     */
    public static AlarmEventsFragment newInstance(int zoneControllerId) {

        AlarmEventsFragment instance = new AlarmEventsFragment();
        Bundle args = new Bundle();
        args.putInt("zoneControllerId", zoneControllerId);
        instance.setArguments(args);
        return instance;
    }

    public Integer zoneControllerId;
    public Context context = null;
    public AlarmPresenter presenter;
    public AlertDialog dialog = null;
    public RecyclerView recyclerView;
    public AlarmEventAdapter adapter;

    public ImageView addButton;
    public ImageView filterButton;
    public LinearLayout emptyLayout;

    public RelativeLayout rootLayout;

    /**
     * Each category list holds the latest events fetched from its service. allEvents is the
     * filtered, sorted merge that the adapter shows, and it is handed to the adapter by reference.
     */
    public FunctionalList<SmartEventRecord> securityEvents = CollectionFactory.newList();
    public FunctionalList<SmartEventRecord> safetyEvents = CollectionFactory.newList();
    public FunctionalList<SmartEventRecord> malfunctionEvents = CollectionFactory.newList();
    public FunctionalList<SmartEventRecord> allEvents = CollectionFactory.newList();

    public List<AlarmCategory> categories = new ArrayList<>();

    /**
     * Null means no filter has been chosen yet, which shows every category, just as the all
     * category does.
     */
    public AlarmCategory selectedCategory = null;

    public SingleSelectDialog filterDialog;

    public ObloDevice zone = null;

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Both menu items are hidden in the tablet layout; the filter item goes through
        // setAddItemVisible.
        inflater.inflate(StringIds.alarmEventsMenu, menu);
        MenuItem addItem = menu.findItem(ResourceIds2.filterMenuItem);
        setAddItemVisible(addItem);
        MenuItem item = menu.findItem(ResourceIds2.resetMenuItem);
        setResetItemVisible(item);

        super.onCreateOptionsMenu(menu, inflater);
    }

    public final void setResetItemVisible(MenuItem item) {
        item.setVisible(!SmartHomeApplication.isTabletLayout());
    }

    public final void setAddItemVisible(MenuItem addItem) {
        addItem.setVisible(!SmartHomeApplication.isTabletLayout());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == ResourceIds2.resetMenuItem) {
            resetAllAlarms();
            return true;
        }

        if (id == ResourceIds2.filterMenuItem) {
            showFilterDialog();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public final void showFilterDialog() {
        buildCategories();

        filterDialog = SingleSelectDialog.newInstance();
        // Casts the context to FragmentActivity, so initFields must have run and the fragment must
        // sit in such an activity. Categories are rebuilt first so that the current selection is
        // marked.
        filterDialog.show(((FragmentActivity) context).getSupportFragmentManager(), SingleSelectDialog.class.getSimpleName());
        filterDialog.setHeaderText(getString(StringIds2.filterDialogHeader));
        filterDialog.setCallback(this);
        filterDialog.setItems(categories);
    }

    private void resetAllAlarms() {
        // With a filter chosen, only that category is reset; otherwise a single confirmation
        // resets all three services.
        if (selectedCategory != null) {
            resetAlarmCategory(selectedCategory);
        } else {
            new MessageDialog(context, StringIds2.resetDialogTitle, getString(StringIds2.resetAllAlarmsQuestion), true) {
                @Override
                public boolean onPositiveClick(DialogInterface dialog) {
                    presenter.sendCommand(zoneControllerId, "SafetyAlarmEventService", "Reset", true);
                    presenter.sendCommand(zoneControllerId, "SecurityAlarmEventService", "Reset", true);
                    presenter.sendCommand(zoneControllerId, "MalfunctionAlarmEventService", "Reset", true);
                    return true;
                }
            }.showDialog();

        }
    }

    public final void resetAlarmCategory(AlarmCategory selectedCategory) {
        // Switches on the fragment's selectedCategory field, while the label comes from the
        // argument. The all category matches no case and falls to the default, which resets all
        // three services.
        switch (this.selectedCategory.getName()) {
            case "Security":
                confirmReset("SecurityAlarmEventService", selectedCategory.getLabel());
                break;
            case "Malfunction":
                confirmReset("MalfunctionAlarmEventService", selectedCategory.getLabel());
                break;
            case "Safety":
                confirmReset("SafetyAlarmEventService", selectedCategory.getLabel());
                break;
            default:
                new MessageDialog(context, StringIds2.resetDialogTitle, getString(StringIds2.resetAllAlarmsQuestion), true) {
                    @Override
                    public boolean onPositiveClick(DialogInterface dialog) {
                        presenter.sendCommand(zoneControllerId, "SafetyAlarmEventService", "Reset", true);
                        presenter.sendCommand(zoneControllerId, "SecurityAlarmEventService", "Reset", true);
                        presenter.sendCommand(zoneControllerId, "MalfunctionAlarmEventService", "Reset", true);
                        return true;
                    }
                }.showDialog();
        }
    }

    public final void confirmReset(final String serviceName, String label) {
        // The prompt is the localized question, a space, the category label and a question mark,
        // and only a positive click sends the Reset command.
        new MessageDialog(context, StringIds2.resetDialogTitle, getString(StringIds2.resetAlarmsQuestion) + " " + label + "?", true) {
            @Override
            public boolean onPositiveClick(DialogInterface dialog) {
                presenter.sendCommand(zoneControllerId, serviceName, "Reset", true);
                return true;
            }
        }.showDialog();
    }

    private void setupRecyclerView() {

        int spacing = getResources().getDimensionPixelOffset(DimenIds.listSpacing);

        // A span count of 1 gives a single column of rows.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        if (SmartHomeApplication.isTabletLayout()) {
            recyclerView.addItemDecoration(new SpacingItemDecoration(spacing));
        } else {
            recyclerView.addItemDecoration(new SpacingItemDecoration(spacing, spacing));
        }

        // With no item animator, list refreshes redraw rows without animation.
        recyclerView.setItemAnimator(null);
        // adapter must already exist, which is why initView calls this after initFields.
        recyclerView.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.alarmEventsDialog;
    }


    @Override
    public void showZone(ObloDevice deviceEntity) {
        // The options menu, with reset and filter, is offered only for zones whose class name is
        // "AlarmZC"; events are requested for all three services either way.
        setHasOptionsMenu(deviceEntity.getClassName().equals("AlarmZC"));
        presenter.requestAlarmEvents(zoneControllerId, "SecurityAlarmEventService");
        presenter.requestAlarmEvents(zoneControllerId, "SafetyAlarmEventService");
        presenter.requestAlarmEvents(zoneControllerId, "MalfunctionAlarmEventService");

        zone = deviceEntity;
    }

    @Override
    public void updateZone(ObloDevice deviceEntity) {

    }

    @Override
    public void showSafetyEvents() {
        // Removes the previous safety events from the merged list before reloading them, so
        // repeated callbacks add no duplicate rows. They are added back only if the current filter
        // shows Safety. Safety events come from the cache's secondary list.
        allEvents.removeAll(safetyEvents);
        safetyEvents.clear();
        safetyEvents.addAll(DeviceCacheManager.getInstance().getSecondaryListRx());
        if (isCategoryShown("Safety")) {
            allEvents.addAll(safetyEvents);
        }
        // Sorting after every merge keeps the newest events on top, whichever category arrived
        // last.
        Collections.sort(allEvents, new EventTimeComparator());
        adapter.setCollection(allEvents);
    }

    @Override
    public void showSecurityEvents() {
        allEvents.removeAll(securityEvents);
        securityEvents.clear();
        // Security events come from the cache's tertiary list and are handled the same way as
        // safety events.
        securityEvents.addAll(DeviceCacheManager.getInstance().getTertiaryListRx());
        if (isCategoryShown("Security")) {
            allEvents.addAll(securityEvents);
        }
        Collections.sort(allEvents, new EventTimeComparator());
        adapter.setCollection(allEvents);
    }

    @Override
    public void showMalfunctionEvents() {
        allEvents.removeAll(malfunctionEvents);
        malfunctionEvents.clear();
        // Malfunction events come from the cache's primary list.
        malfunctionEvents.addAll(DeviceCacheManager.getInstance().getPrimaryListRx());
        if (isCategoryShown("Malfunction")) {
            allEvents.addAll(malfunctionEvents);
        }
        Collections.sort(allEvents, new EventTimeComparator());
        adapter.setCollection(allEvents);
    }

    private boolean isCategoryShown(String name) {
        // The all category is matched by its localized name, because buildCategories gives it that
        // name rather than a fixed key.
        return selectedCategory == null
                || selectedCategory.getName().equals(getString(StringIds2.allCategory))
                || selectedCategory.getName().equals(name);
    }

    @Override
    public void onDevicePropertyChanged(int controllerId, String model, String model1, ServiceValue value) {
        // Only changes to this dialog's own controller and to its TotalCount property are handled
        // here.
        if (zoneControllerId.intValue() == controllerId) {
            if (model1.equals("TotalCount")) {
                switch (model) {
                    case "SecurityAlarmEventService":
                        // A total of 0 removes that category's rows at once. A fresh request
                        // follows in every case, so the list catches up with the service.
                        if (value.getIntValue() == 0) {
                            allEvents.removeAll(securityEvents);
                            securityEvents.clear();
                            adapter.setCollection(allEvents);
                        }
                        presenter.requestAlarmEvents(zoneControllerId, "SecurityAlarmEventService");
                        break;
                    case "MalfunctionAlarmEventService":
                        if (value.getIntValue() == 0) {
                            allEvents.removeAll(malfunctionEvents);
                            malfunctionEvents.clear();
                            adapter.setCollection(allEvents);
                        }
                        presenter.requestAlarmEvents(zoneControllerId, "MalfunctionAlarmEventService");
                        break;
                    case "SafetyAlarmEventService":
                        if (value.getIntValue() == 0) {
                            showSafetyEvents();
                            allEvents.removeAll(safetyEvents);
                            safetyEvents.clear();
                            adapter.setCollection(allEvents);
                        }
                        presenter.requestAlarmEvents(zoneControllerId, "SafetyAlarmEventService");
                        break;
                    default:
                        // A TotalCount of 0 from any other service empties the whole list, and
                        // nothing is requested again.
                        if (value.getIntValue() == 0) {
                            allEvents.clear();
                            adapter.setCollection(allEvents);
                        }
                        break;
                }

            }
        }
    }

    @Override
    public void initFields() {
        // getView must be non-null here, so this runs from initView. The reset button is stored in
        // addButton.
        recyclerView = getView().findViewById(ResourceIds2.eventsRecyclerView);
        addButton = getView().findViewById(ResourceIds2.resetButton);
        addButton.setOnClickListener(this);

        filterButton = getView().findViewById(ResourceIds2.filterButton);
        filterButton.setOnClickListener(this);
        emptyLayout = getView().findViewById(ResourceIds2.tabletHeader);
        // The tablet header shows only in the tablet layout, and the root background color follows
        // the same choice.
        emptyLayout.setVisibility(SmartHomeApplication.isTabletLayout() ? View.VISIBLE : View.GONE);


        rootLayout = getView().findViewById(ResourceIds2.rootLayout);
        rootLayout.setBackgroundColor(SmartHomeApplication.isTabletLayout() ? getResources().getColor(ColorIds.tabletBackground, null) : getResources().getColor(ColorIds.phoneBackground, null));

        // context is set here, after the views. The presenter and adapter are both built from it,
        // and the dialogs and the filter cast use it later.
        context = getContext();
        presenter = new AlarmPresenter(context);
        adapter = new AlarmEventAdapter(context);
    }

    @Override
    public void initView() {
        // Order matters. Arguments come first so the id exists, and fields next so the presenter
        // and adapter exist. Attachment comes before loadZone, whose showZone callback uses the
        // presenter, and the recycler view is set up last.
        readArguments();
        initFields();
        initPresenter(this, presenter);
        presenter.attachView(this);
        presenter.loadZone(zoneControllerId, false);
        setSizeRatio(0.4f, 0.7f);
        setupRecyclerView();
    }

    private void readArguments() {
        // Without arguments, zoneControllerId stays null.
        if (getArguments() != null) {
            zoneControllerId = getArguments().getInt("zoneControllerId");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), ThemeIds.dialogTheme);

        // The only button is the negative one, which dismisses the dialog.
        builder.setView(getInflatedView())
                .setNegativeButton(getString(StringIds2.negativeButtonText), (dialog, which) -> onNegativeClicked(dialog, which));


        dialog = builder.create();
        dialog.setOnShowListener((DialogInterface dialog) -> onDialogShown(dialog));
        return dialog;

    }

    private static void onDialogShown(final DialogInterface dialog) {

    }

    private void onNegativeClicked(DialogInterface dialog, int which) {
        dismiss();
    }


    @Override
    public void onClick(View view) {
        final int id = view.getId();

        if (id == ResourceIds2.filterButton) {
            showFilterDialog();
        } else if (id == ResourceIds2.resetButton) {
            resetAllAlarms();
        }
    }

    /**
     * Gives each of the views passed the key as its content description.
     */
    @Override
    public void setContentDescriptions(String key, Object... views) {
        for (Object view : views) {
            ((View) view).setContentDescription(key);
        }
    }

    @Override
    public void onResult(AlarmCategory result) {
        selectedCategory = result;
        // Categories are rebuilt so that the next filter dialog marks the new choice.
        buildCategories();
        allEvents.clear();
        if (selectedCategory != null && !selectedCategory.getName().equals(getString(StringIds2.allCategory))) {
            switch (selectedCategory.getName()) {
                case "Safety":
                    allEvents.addAll(safetyEvents);
                    break;
                case "Security":
                    allEvents.addAll(securityEvents);
                    break;
                case "Malfunction":
                    allEvents.addAll(malfunctionEvents);
                    break;
            }
        } else {
            allEvents.addAll(safetyEvents);
            allEvents.addAll(securityEvents);
            allEvents.addAll(malfunctionEvents);
        }

        Collections.sort(allEvents, new EventTimeComparator());
        adapter.setCollection(allEvents);
    }

    public final void buildCategories() {
        categories.clear();
        // The all category's name is its localized text, whereas the other three use fixed English
        // keys that the filter and reset switches test.
        categories.add(new AlarmCategory(getString(StringIds2.allCategory), ResourceIds.allCategoryIcon, false, getString(StringIds2.allCategory)));
        categories.add(new AlarmCategory("Safety", ResourceIds.safetyCategoryIcon, false, getString(StringIds2.safetyCategory)));
        categories.add(new AlarmCategory("Security", ResourceIds.securityCategoryIcon, false, getString(StringIds2.securityCategory)));
        categories.add(new AlarmCategory("Malfunction", ResourceIds.malfunctionCategoryIcon, false, getString(StringIds2.malfunctionCategory)));

        if (selectedCategory != null) {
            // The selection is matched by name: with Safety chosen, the second entry is marked;
            // with nothing chosen, the first entry, all, is marked.
            for (AlarmCategory category : categories) {
                if (category.getName().equals(selectedCategory.getName())) {
                    category.setSelected(true);
                }
            }
        } else {
            categories.get(0).setSelected(true);
        }
    }

    // Sorts the newest events first
    public class EventTimeComparator implements Comparator<SmartEventRecord> {

        @Override
        public int compare(SmartEventRecord event1, SmartEventRecord event2) {
            // Negating the comparison reverses the order: times 100 and 200 give -(-1) = 1, so the
            // event at 200 comes first.
            return -Long.compare(event1.getTime(), event2.getTime());
        }
    }
}
