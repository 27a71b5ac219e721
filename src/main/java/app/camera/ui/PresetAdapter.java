package app.camera.ui;

import app.model2.ParcelItem;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.telnovel.smarthome.presentation.framework.BaseListAdapter;
import com.telnovel.smarthome.presentation.framework.ViewHolderBase;

/**
 * Adapter for displaying the list of PTZ presets.
 * Each item uses PresetItemView to render name and behavior.
 */
public class PresetAdapter extends BaseListAdapter<ParcelItem, PresetItemView> {

    public Context context;
    public CameraDeviceView presenter;

    // Input Dialog
    public Activity activity;
    public boolean isSelectionModeActive = false;

    public PresetAdapter(Context context) {
        this.context = context;
    }

    private void onItemClicked(int index, View view) {
        if (clickListener != null) {
            clickListener.onItemClick(items.get(index));
        }
    }

    @Override
    public PresetItemView onCreateItemView(ViewGroup parent, int viewType) {
        // Each view takes the presenter when it is created. setPresenter must run before the
        // adapter is attached, or views created earlier hold a null presenter.
        PresetItemView item = PresetItemView.create(context);
        item.setPresenter(presenter);
        return item;
    }

    /**
     * Passes activity reference for input dialog.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Toggles between selection state (rename mode) and non-selection (goto mode).
     */
    public void toggleSelectionMode() {
        // This only flips the flag. Views show the new mode only after the caller notifies the
        // adapter, as clearSelection does.
        isSelectionModeActive = !isSelectionModeActive;
    }

    /**
     * Binds a preset item to its view and applies click behavior.
     */
    @Override
    public void onBindViewHolder(ViewHolderBase<PresetItemView> holder, final int index) {
        PresetItemView view = holder.getItemView();
        // The mode and activity are passed on every bind, so a rebind is enough to apply a toggle.
        view.bind(items.get(index), isSelectionModeActive, activity);

        if (clickListener != null) {
            // This listener sits on the item root and is added only if a click listener is already
            // set. Clicks on the inner container go to PresetItemView.onClick.
            view.setOnClickListener(v -> onItemClicked(index, v));
        }
    }

    public void setPresenter(CameraDeviceView presenter) {
        this.presenter = presenter;
    }
}
