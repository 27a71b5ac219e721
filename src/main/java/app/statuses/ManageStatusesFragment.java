/*
 * A fragment that lists the "miscellaneous" scenario list from DeviceCacheManager in a one-column
 * RecyclerView through StatusAdapter. The list is reloaded from the cache when a status is added
 * and on pause, and edited in place when a status is removed by name. Each of these changes
 * rebinds the adapter on the UI thread. setPresenter must come before initView, because initFields
 * hands the presenter to the new adapter. The host activity must implement StatusActionListener.
 */
package app.statuses;

import app.DeviceCacheManager;

import app.automation.CollectionStatus;

import app.res.LayoutIds;
import app.res.ResourceIds2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.telnovel.smarthome.presentation.SmartHomeApplication;
import com.telnovel.smarthome.presentation.framework.BaseFragment;

import logging.Logger2;

import statusui.StatusActionListener;

import java.util.Iterator;
import java.util.List;

public class ManageStatusesFragment extends BaseFragment implements View.OnClickListener {
    public final Logger2 log = Logger2.forClass(ManageStatusesFragment.class);
    public StatusActionListener listener;
    public RecyclerView recyclerView;
    public FloatingActionButton fab;
    /**
     * Null until initFields loads it from the cache. removeStatus iterates it, so it must be
     * loaded first.
     */
    public List<CollectionStatus> statuses = null;
    public StatusAdapter adapter;
    public StatusPresenter presenter;


    public ManageStatusesFragment(){
        super("ManageStatusesFragment");
    }

    public static ManageStatusesFragment newInstance(){
        return new ManageStatusesFragment();
    }

    /**
     * Posts the rebind to the activity's UI thread, so it is safe to call from event callbacks. It
     * needs an attached fragment, because getActivity() is dereferenced.
     */
    public void refreshOnUiThread(){
        getActivity().runOnUiThread(this::updateAdapter);
    }

    /**
     * Removes every entry whose name matches, so duplicates go as well, and then refreshes.
     */
    public void removeStatus(String statusName){
        Iterator<CollectionStatus> iterator = statuses.listIterator();
        while (iterator.hasNext()) {
            if(iterator.next().getName().equals(statusName)){
                iterator.remove();
            }
        }
        refreshOnUiThread();
    }

    /**
     * Does nothing until initFields has created both views. Setting the adapter again makes every
     * row bind anew.
     */
    public final void updateAdapter(){
        if(adapter != null && recyclerView != null){
            adapter.setCollection(statuses);
            recyclerView.setAdapter(adapter);
        }
    }

    public void setPresenter(StatusPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The arguments are only logged. The whole list is reloaded from the cache instead.
     */
    public void showStatusAdded(String statusName, boolean statusState, int statusIcon) {
        log.debug("newStatusAdded ---> statusName: " + statusName + ", statusIcon: " + statusIcon + ", statusState: " + statusState);
        this.statuses = DeviceCacheManager.getInstance().getScenarioListByName("miscellaneous");
        refreshOnUiThread();
    }

    @Override
    public void initFields() {
        statuses = DeviceCacheManager.getInstance().getScenarioListByName("miscellaneous");
        fab = getView().findViewById(ResourceIds2.addStatusButton);
        // Phone layouts show the add button and wire it. On tablets it stays hidden and gets no
        // listener.
        fab.setVisibility(SmartHomeApplication.isTabletLayout() ? View.GONE : View.VISIBLE);
        if(!SmartHomeApplication.isTabletLayout()){
            fab.setOnClickListener(this);
        }
        recyclerView = getView().findViewById(ResourceIds2.statusesRecyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        recyclerView.setAdapter(adapter);

        // The presenter is read here, so a later setPresenter call does not reach this adapter or
        // its rows.
        adapter = new StatusAdapter(getContext());
        adapter.setCollection(this.statuses);
        adapter.setPresenter(presenter);
    }

    @Override
    public void initView() {
        // The refresh binds the adapter created in initFields to the RecyclerView.
        initFields();
        refreshOnUiThread();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails on attach if the host does not implement StatusActionListener, because onClick
        // uses the listener without a check.
        if(context instanceof StatusActionListener){
            listener = (StatusActionListener)context;
        }else{
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == ResourceIds2.addStatusButton){
            if(!SmartHomeApplication.isTabletLayout()){
                // On phone layouts, the add button reports to the host through onCancel.
                listener.onCancel();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.fragmentManageStatuses, container, false);
    }

    @Override
    public void onPause() {
        // Reloads and rebinds before pausing. It uses adapter and recyclerView without null
        // checks, so initFields must already have run.
        statuses = DeviceCacheManager.getInstance().getScenarioListByName("miscellaneous");
        adapter.setCollection(statuses);
        recyclerView.setAdapter(adapter);
        super.onPause();
    }
}
