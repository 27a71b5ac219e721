/*
 * Binds a list of camera record entries to GalleryItemView cells for a RecyclerView grid.
 * setCollection adopts the caller's list itself, so later changes to that list appear after a
 * notify call, and removeEvent and clear edit that same list in place. attach must run before
 * cells are created, because each new cell receives the stored activity and controller.
 */
package app.camera.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jalbetec.camera.IPCameraRecordInfo;
import com.telnovel.smarthome.presentation.framework.BaseListAdapter;
import com.telnovel.smarthome.presentation.framework.ViewHolderBase;

import java.util.Iterator;
import java.util.List;

public class GalleryAdapter extends BaseListAdapter<IPCameraRecordInfo, GalleryItemView> {

    public CameraDeviceView controller;
    public Context context;
    public boolean moreButtonShown = false;
    public Activity activity;

    public GalleryAdapter(Context context) {
        this.context = context;
    }

    private void onItemClicked(int position, View view) {
        if (clickListener != null) {
            // Looks up the entry by the position captured when the cell was bound.
            clickListener.onItemClick(items.get(position));
        }
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public GalleryItemView onCreateItemView(ViewGroup parent, int viewType) {
        GalleryItemView itemView = GalleryItemView.create(context);
        itemView.attach(activity,controller);

        return itemView;
    }

    public void removeEvent(String deviceId) {
        if (items != null) {
            Iterator<IPCameraRecordInfo> it = items.iterator();
            while (it.hasNext()) {
                IPCameraRecordInfo device = it.next();
                // Matches on the event UUID, ignoring case, and stops after the first match; a
                // null UUID never matches, and the list is refreshed even when nothing was
                // removed.
                if (device.getEventUUID() != null && device.getEventUUID().equalsIgnoreCase(deviceId)) {
                    it.remove();
                    break;
                }
            }
        }
        notifyDataSetChanged();
    }

    public void attach( Activity activity, CameraDeviceView cameraDeviceView) {
        this.controller = cameraDeviceView;
        this.activity = activity;
    }

    public void setMoreButtonShown(boolean moreButtonShown) {
        this.moreButtonShown = moreButtonShown;
    }

    @Override
    public void setCollection(List<IPCameraRecordInfo> collection) {
        this.items = collection;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolderBase<GalleryItemView> holder, int position) {
        GalleryItemView imageItemView = holder.getItemView();
          // Each bind passes the current grid-mode flag, so changing it and then doing a full
          // refresh shows or hides every cell's more button.
          imageItemView.bind(items.get(position).getEventPreviewImage(), items.get(position).getEventStartTime(), items.get(position).getEventUUID(), moreButtonShown, items.get(position).getEventUrl());

         // The listener is set only when one exists, so a recycled cell bound without one keeps
         // any listener from an earlier bind.
         if (clickListener != null) {
            imageItemView.setOnClickListener(view -> onItemClicked(position, view));
        }
    }
}
