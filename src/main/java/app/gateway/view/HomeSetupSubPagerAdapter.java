/*
 * Shows only two home-setup cells, binding list positions 0 and 1 as cells 1 and 2 of
 * HomeSetupCellView.
 */
package app.gateway.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class HomeSetupSubPagerAdapter extends HomeSetupPagerAdapter {
    public HomeSetupSubPagerAdapter(Context context) {
        super(context);
    }

    @Override
    public View createView(int pos, View convertView, ViewGroup parent) {
        HomeSetupCellView dynamicView;
        // Shifts to the cell index before binding, and the content description undoes the shift so
        // the ids stay 0 and 1.
        pos += 1;
        if (convertView == null) {
            dynamicView = HomeSetupCellView.create(this.context);
        } else {
            dynamicView = (HomeSetupCellView) convertView;
        }

        dynamicView.bind(pos);
        dynamicView.setContentDescriptions(String.valueOf(pos - 1));

        return dynamicView;
    }

    public int getCount() {
        return 2;
    }
}
