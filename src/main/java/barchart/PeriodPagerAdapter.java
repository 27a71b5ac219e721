package barchart;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.convert.ChartLabel;
import app.res.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One page per period of the consumption bar chart; the pages only carry the period tabs (the
 * chart itself sits outside the pager). Each tab shows its label's time and date text, and the
 * adapter remembers which tab was selected last.
 */
public class PeriodPagerAdapter extends FragmentStatePagerAdapter {

    private final Context context;
    private final List<ChartLabel> labels;
    private int selectedPosition = 0;

    public PeriodPagerAdapter(FragmentManager fragmentManager, Context context, List<ChartLabel> labels) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
        this.labels = labels == null ? new ArrayList<>() : labels;
    }

    @Override
    public Fragment getItem(int position) {
        return new Fragment();
    }

    @Override
    public int getCount() {
        return labels.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        ChartLabel label = labels.get(position);
        return label == null ? "" : label.getTimeText() + " " + label.getDateText();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /** The tab of a page: the time text above the date text. */
    public View getTabView(int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.period_tab, null);
        ChartLabel label = labels.get(position);
        ((TextView) view.findViewById(R.id.tab_day)).setText(label == null ? "" : label.getTimeText());
        ((TextView) view.findViewById(R.id.tab_month)).setText(label == null ? "" : label.getDateText());
        return view;
    }
}
