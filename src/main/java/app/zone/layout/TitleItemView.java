/*
 * Row view that holds one TextView built in code and shows a TitleItem's title in it.
 */
package app.zone.layout;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnovel.smarthome.presentation.framework.Initializable;

public class TitleItemView extends LinearLayout implements Initializable{

    public TextView titleText;

    public TitleItemView(Context context) {
        super(context);
        initFields();
    }

    /**
     * onFinishInflate is called by hand because the view is made with new, not by an inflater.
     */
    static public TitleItemView create(Context context) {
        TitleItemView titleItemView = new TitleItemView(context);
        titleItemView.onFinishInflate();
        return titleItemView;
    }

    /**
     * titleText is set by initFields, which the constructor runs.
     */
    public void bind(TitleItem titleItem){
        titleText.setText(titleItem.getTitle());

    }

    @Override
    public void initFields() {
        // No layout resource is used; the TextView is added as the only child with LinearLayout's
        // default params.
        titleText = new TextView(getContext());
        addView(titleText);
    }
}
