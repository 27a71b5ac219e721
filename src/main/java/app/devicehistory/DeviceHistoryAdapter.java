/*
 * Shows one chart row per HistoryChartData item. Each row view is created with the stored context
 * and the presenter set at that moment, then filled from the item at its position. Set the
 * presenter before rows are created, because each view reads it only once, at creation.
 */
package app.devicehistory;

import android.content.Context;
import android.view.ViewGroup;

import com.telnovel.smarthome.presentation.framework.BaseListAdapter;
import com.telnovel.smarthome.presentation.framework.ViewHolderBase;

/**
 * Adapter for the list of history charts.
 */
public class DeviceHistoryAdapter extends BaseListAdapter<HistoryChartData, DeviceHistoryChartView> {
    public Context context;
    public DeviceHistoryPresenter presenter;

    public DeviceHistoryAdapter(Context context) {
        this.context = context;
    }

    @Override
    public DeviceHistoryChartView onCreateItemView(ViewGroup parent, int viewType) {
        DeviceHistoryChartView chartView = DeviceHistoryChartView.create(context);
        chartView.setPresenter(presenter);
        return chartView;
    }

    @Override
    public void onBindViewHolder(ViewHolderBase<DeviceHistoryChartView> holder, int position) {
        DeviceHistoryChartView chartView = holder.getItemView();
        if (chartView == null)
            return;
        chartView.bind(items.get(position));
        // The row's position becomes its content description text; for example, the third row gets
        // "2".
        chartView.setContentDescriptions(String.valueOf(position));
    }

    @Override
    public int getItemViewType(int position) {
        // Each position reports its own view type, so positions 0 and 3 report types 0 and 3 and
        // no two rows share a type.
        return position;
    }

    public void setPresenter(DeviceHistoryPresenter presenter) {
        this.presenter = presenter;
    }
}
