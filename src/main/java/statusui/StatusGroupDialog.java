/*
 * Dialog fragment that shows the statuses of one status group as a grid and applies the chosen one
 * when confirm is pressed. newInstance stores the group code in the arguments. initView reads it
 * back before initFields builds the grid from the device cache. Taps arrive in onItemClick, which
 * records selectedItem, may switch its state on, and then clears the state of the group's other
 * items. The positive button passes selectedItem to RulePresenter.applyStatus and dismisses. A
 * group whose stored record is marked automatic is shown dimmed with a hint.
 */
package statusui;

import app.DeviceCacheManager;

import app.automation.CollectionStatus;
import app.automation.RuleStatusCollection;

import app.res.LayoutIds;
import app.res.ViewIds;
import app.res.StringIds;

import app.presenter2.SpacingItemDecoration;

import app.util2.ContentDescriber;
import app.util2.StatusMaps;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnovel.smarthome.presentation.SmartHomeApplication;
import com.telnovel.smarthome.presentation.framework.BaseDialogFragment;
import com.telnovel.smarthome.presentation.framework.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rules.view.RulePresenter;

public class StatusGroupDialog extends BaseDialogFragment implements BaseListAdapter.OnItemClickListener, ContentDescriber {

    //--- DIALOG UTILS
    public AlertDialog dialog=null;
    /**
     * Last status tapped in the grid. While it is null, confirm applies nothing.
     */
    public CollectionStatus selectedItem = null;

    //--- VIEW UTILS
    public RecyclerView recyclerView;
    public TextView hintView;
    public Context context=null;

    //--- Members
    public StatusAdapter adapter;
    /**
     * Size of the latest loadItems result, or 0 when the cache returned null. It decides the
     * grid's column count.
     */
    public int itemCount=0;
    public List<CollectionStatus> items = new ArrayList<>();
    /**
     * Default group code; loadArguments overwrites it with the argument.
     */
    public String statusGroup = "miscellaneous";

    public RulePresenter manager;

    //--- Initialization
    public static StatusGroupDialog newInstance(String code) {
        StatusGroupDialog passwordDialog = new StatusGroupDialog();
        Bundle args = new Bundle();
        // This key must match the one read in loadArguments.
        args.putString("statusGroup", code);
        passwordDialog.setArguments(args);
        return passwordDialog;
    }

    private void loadArguments() {
        statusGroup=getArguments().getString("statusGroup");
    }

    @Override
    public Dialog createDialog(Bundle savedInstanceState) {

        // Kept so that the adapter and RulePresenter created later in initFields can use it.
        context = this.getActivity();

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setView(getInflatedView())
                .setPositiveButton(getString(StringIds.confirm),(dialog, id) -> {
                    onPositiveClicked(dialog, id);
                });

        // Stored in the field because initFields sets its title and setContentDescriptions reads
        // its positive button.
        dialog=builder.create();

        // An AlertDialog's buttons exist only once it is shown, so content descriptions are set
        // from the show listener rather than here.
        dialog.setOnShowListener(dialog -> onDialogShown(dialog));

        return dialog;
    }


    //--- Handles layout
    @Override
    public int getLayoutId() {
        return LayoutIds.dialogStatusGroup;
    }



    //--- UI utils

    public final RuleStatusCollection findItemInfo(CollectionStatus item){
        // Looks up the stored record by the status's name. The result may be null, which
        // onItemClick checks.
        return DeviceCacheManager.getInstance().getScenarioByName(item.getName());
    }

    /**
     * As a side effect, sets itemCount. A null list from the cache becomes an empty list, so
     * callers can iterate without a null check.
     */
    public final List<CollectionStatus> loadItems(String code){
        List<CollectionStatus> list =  DeviceCacheManager.getInstance().getScenarioListByName(code);
        if(list!=null){
            itemCount = list.size();
        }else{
            list=new ArrayList<>();
            itemCount = 0;
        }
        return list;
    }

    public final void clearOtherSelections(String code){
        // Items are reloaded from the cache rather than taken from the items field. Each entry not
        // equal to selectedItem has its state set to false, while selectedItem keeps its own.
        List<CollectionStatus> items = loadItems(code);
        for(CollectionStatus i: items){
            if(!i.equals(selectedItem)){
                i.setState(false);
            }
        }
    }

    //--- BaseDialog implementation

    @Override
    public void initFields() {
        recyclerView = getView().findViewById(ViewIds.statusRecycler);
        hintView = getView().findViewById(ViewIds.statusHint);
        // The hint is visible only for the timeframes group.
        hintView.setVisibility(statusGroup.equals("timeframes")?View.VISIBLE:View.GONE);
        RuleStatusCollection status = DeviceCacheManager.getInstance().getScenarioByNameFromStore(statusGroup);
        // getAutomatic returns a Boolean, so it is null-checked before unboxing. An automatic
        // group gets the hint text and a half-transparent grid.
        if(status!=null && status.getAutomatic()!=null && status.getAutomatic()){
            hintView.setText(getString(StringIds.automaticStatusHint));
            recyclerView.setAlpha(0.5f);
        }

        adapter = new StatusAdapter(context);
        adapter.setOnItemClickListener(this);
        adapter.setCollection(loadItems(statusGroup));
        // Uses two columns for fewer than three items and three otherwise, so 2 items give 2
        // columns and 5 items give 3.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), (itemCount < 3 ? 2 : 3));
        recyclerView.setLayoutManager(layoutManager);
        // The spacing decoration is added only when the tablet layout is not in use.
        if (!SmartHomeApplication.isTabletLayout()) {
            recyclerView.addItemDecoration(new SpacingItemDecoration(10, 0));
        }
        recyclerView.setAdapter(adapter);

        manager = new RulePresenter(this.context);
        // The items field is refilled by a second cache load, separate from the list handed to the
        // adapter.
        items.clear();
        items.addAll(loadItems(statusGroup));
        dialog.setTitle(StatusMaps.getCategoryCode(statusGroup));
    }

    @Override
    public void initView() {
        // Order matters here, because initFields reads statusGroup, which loadArguments sets.
        loadArguments();
        initFields();
    }

    private void onPositiveClicked(DialogInterface dialog, int id) {
        // If nothing was tapped, confirm only closes the dialog.
        if (selectedItem != null)
            manager.applyStatus(selectedItem);
        getCurrentDialog().dismiss();
    }

    private void onDialogShown(DialogInterface dialogInterface) {
        setContentDescriptions(null);
    }

    //--- OnItemClickListener

    @Override
    public void onItemClick(Object item) {
        selectedItem = (CollectionStatus) item;
        RuleStatusCollection statusInfo = findItemInfo(selectedItem);
        // An item that is off is switched on unless its record is named timeframes, compared
        // case-insensitively. An item that is already on stays on. If no record is found, the
        // state is left as it is.
        if(statusInfo!=null && !statusInfo.getName().toLowerCase(Locale.ROOT).equals("timeframes") && !selectedItem.getState()){
            selectedItem.setState(!selectedItem.getState());
        }
        // Other items are cleared only when this one ends up on, which makes it the single
        // selection.
        if(selectedItem.getState()) {
            clearOtherSelections(statusGroup);
        }
    }

    @Override
    public void setContentDescriptions(String postfix, Object... values) {
        // -1 is DialogInterface.BUTTON_POSITIVE. postfix and values are not used here.
        dialog.getButton(-1)
                .setContentDescription(getResources().getString(StringIds.positiveButtonDescription));

        hintView.setContentDescription(getResources().getString(StringIds.statusHintDescription));
    }
}
