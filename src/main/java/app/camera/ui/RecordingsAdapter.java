/*
 * Feeds IPCameraRecordInfo items to a RecyclerView as RecordingItemView rows: each holder gets a
 * fresh row view, and each bind fills it from items and reports taps to the adapter's
 * clickListener.
 */
package app.camera.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jalbetec.camera.IPCameraRecordInfo;
import com.telnovel.smarthome.presentation.framework.BaseListAdapter;
import com.telnovel.smarthome.presentation.framework.ViewHolderBase;

import java.util.List;

public class RecordingsAdapter extends BaseListAdapter<IPCameraRecordInfo, RecordingItemView> {

    private Context context;

    public RecordingsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecordingItemView onCreateItemView(ViewGroup parent, int viewType) {
        return RecordingItemView.create(context);
    }

    @Override
    public void setCollection(List<IPCameraRecordInfo> items) {
        this.items = items;
        // Replacing the list reference and notifying redraws every row.
        this.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolderBase<RecordingItemView> holder, int position) {
        RecordingItemView recordingItemView = holder.getItemView();
        final IPCameraRecordInfo info = items.get(position);
        recordingItemView.bind(info);
        // The click listener is set again on each bind, so a recycled row reports the item at its
        // current position.
        recordingItemView.setOnClickListener(view -> onItemViewClick(info, view));
    }

    public final void onItemViewClick(final IPCameraRecordInfo model, View view) {
        // With no listener set, taps are ignored.
        if (clickListener != null) {
            clickListener.onItemClick(model);
        }
    }

}
