package app.chart;

import android.view.MotionEvent;
import android.view.View;

import com.telnovel.smarthome.presentation.framework.BaseFragment;
import com.telnovel.smarthome.presentation.mvp.deviceBarChartHistory.DeviceBarChartFragment;

/**
 * A chart shown inside DeviceBarChartFragment for the period picked there: a period tab title, or
 * all periods. Touches on the chart go on to the host's pager, so a swipe over the chart moves to
 * the next or previous period.
 */
public abstract class ChartFragment extends BaseFragment implements View.OnTouchListener {

    public ChartFragment(String tag) {
        super(tag);
    }

    /** Shows the period a tab title names (e.g. "05 Mar" or "Mar 2024"). */
    public abstract void showTab(String tabText);

    /** Shows the last six months. */
    public abstract void selectLastSixMonths();

    /** The host picked a period tab; an empty title stands for all periods. */
    public void setSelectedPeriodTitle(String title) {
        if (title == null || title.isEmpty()) {
            selectLastSixMonths();
        } else {
            showTab(title);
        }
    }

    /** The host switched to all periods. */
    public void onAllPeriodSelected() {
        selectLastSixMonths();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (getParentFragment() instanceof DeviceBarChartFragment) {
            ((DeviceBarChartFragment) getParentFragment()).dispatchTouch(event);
        }
        return false;
    }
}
