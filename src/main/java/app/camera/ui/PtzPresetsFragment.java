package app.camera.ui;

import app.model2.ParcelItem;

import app.core.SharedPrefHandler;

import logging.Logger2;

import app.res.LayoutIds;
import app.res.ResourceIds2;

import com.telnovel.smarthome.presentation.framework.BaseFragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Fragment that displays a horizontal list of camera PTZ presets.
 * The button toggling the selection mode is disabled in non-admin mode.
 */
public class PtzPresetsFragment extends BaseFragment {

    public static final String TAG = PtzPresetsFragment.class.getSimpleName(); // Fragment tag

    public final Logger2 logger = Logger2.forClass(PtzPresetsFragment.class);
    public SharedPrefHandler accessHelper; // to check if the user is admin

    public PresetAdapter adapter; // Adapter for preset items in RecyclerView
    public ArrayList<ParcelItem> presets; // List of PTZ presets passed from parent
    public RecyclerView recyclerView; // UI component to display presets
    public TextView clearButton; // Button that toggles the selection mode

    public GalleryHost listener;
    public CameraDeviceView presenter;

    public PtzPresetsFragment() {
        super(TAG);
    }

    /**
     * Loads the preset list from fragment arguments.
     */
    private void loadPresetsFromArguments() {
        Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey("ptzPresetList")) {
            // If the key is absent, presets keeps its previous value, null for a new fragment.
            presets = arguments.getParcelableArrayList("ptzPresetList");
        }
    }

    /**
     * Checks if current user has admin mode enabled (permission to make changes).
     */
    private boolean checkAccess() {
        return accessHelper.isAdminMode();
    }

    /**
     * Called when the button is clicked.
     * Toggles the selection mode and refreshes the list.
     */
    private void handleClearClick(View v) {
        clearSelection();
    }

    /**
     * Factory method to create a new instance with a list of PTZ presets.
     */
    public static PtzPresetsFragment newInstance(ArrayList<ParcelItem> presets) {
        PtzPresetsFragment fragment = new PtzPresetsFragment();
        Bundle args = new Bundle();
        args.putSerializable("ptzPresetList", presets);
        fragment.setArguments(args);
        return fragment;
    }

    public void clearSelection() {
        // The toggle comes before the notify, so every visible item rebinds with the new mode.
        adapter.toggleSelectionMode();
        adapter.notifyDataSetChanged();
    }

    /**
     * Refreshes the adapter when the preset list changes.
     */
    public void notifyAdapterChanged() {
        adapter.notifyDataSetChanged();
    }

    public final void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The presenter and activity are handed to the adapter before setAdapter, so every item
        // view created afterwards has them.
        adapter.setPresenter(presenter);
        adapter.setActivity(getActivity()); // for INPUT dialog
        recyclerView.setAdapter(adapter);
    }

    public final void bindPresets() {
        adapter.setCollection(presets);

        // Disable clear button if user is not admin
        if (!checkAccess()) {
            clearButton.setAlpha(0.2f);
            clearButton.setClickable(false);
        }
    }

    @Override
    public void initFields() {
        recyclerView = getView().findViewById(ResourceIds2.preset_list);

        clearButton = getView().findViewById(ResourceIds2.edit);
        clearButton.setOnClickListener(this::handleClearClick);

        accessHelper = SharedPrefHandler.getInstance(getActivity());

        adapter = new PresetAdapter(getContext());
    }

    @Override
    public void initView() {
        // The order matters: presets must be loaded before bindPresets, and initFields creates the
        // adapter and accessHelper that setupRecyclerView and bindPresets use.
        loadPresetsFromArguments();
        initFields();
        setupRecyclerView();
        bindPresets();
    }

    @Override
    public void onAttach(Context context) {
        // The presenter is taken from the host here, before initView runs. A host that is not a
        // GalleryHost fails fast with an exception.
        if (context instanceof GalleryHost) {
            listener = (GalleryHost) context;
            presenter = listener.getController();
        } else {
            throw new RuntimeException("Activity must implement FragmentInteractionListener");
        }
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.fragment_ptz_presets, container, false);
    }
}
