/*
 * Shows one user row with a title and a description line. The constructor inflates item_user into
 * the view itself and finds both text views, so bind works right after create.
 */
package app.dorneren;

import app.res.R;

import app.model2.PinUser;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnovel.smarthome.presentation.framework.Initializable;

public class UserItemView extends RelativeLayout implements Initializable {
    public final Context context;

    public TextView titleView;
    public TextView subtitleView;

    public UserItemView(Context context) {
        super(context);
        this.context = context;
        initFields();
    }

    public static UserItemView create(Context context) {
        UserItemView view = new UserItemView(context);
        // onFinishInflate is called by hand because the view is built in code, not inflated from
        // XML.
        view.onFinishInflate();
        return view;
    }

    public void bind(PinUser item, String description){
        titleView.setText(item.getTitle());
        subtitleView.setText(description);
    }

    @Override
    public void initFields() {
        inflate(context, R.layout.item_user, this);
        titleView = findViewById(R.id.label_text);
        subtitleView = findViewById(R.id.description_text);
    }
}
