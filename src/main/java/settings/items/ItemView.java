/*
 * A list row that inflates its layout into itself on construction, shows a capitalized title with
 * a stored value, and reports both to an ItemSelectListener when its image button is clicked. The
 * listener is the context itself when that context implements the interface; otherwise it stays
 * null.
 */
package settings.items;

import app.res.LayoutIds;
import app.res.ResourceIds2;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnovel.smarthome.presentation.framework.Initializable;

public class ItemView extends RelativeLayout implements Initializable{
    public final Context context;
    public String value, title;
    public TextView titleView;
    public ImageView imageView;

    public ItemSelectListener listener;

    public ItemView(Context context) {
        super(context);

        this.context = context;

        if ( context instanceof ItemSelectListener )
            this.listener = (ItemSelectListener) context;

        initFields();
    }

    public static ItemView create(Context context){
        ItemView view = new ItemView(context);
        view.onFinishInflate();

        return view;
    }

    private void notifySelected(View view){
        listener.onItemSelected(title, value);
    }

    public void bind(String title, String value){
        // title must be non-empty, because substring(0, 1) throws on an empty string. For example,
        // "kitchen" is shown as "Kitchen" while the uncapitalized form is stored.
        String capitalized = title.substring(0, 1).toUpperCase() + title.substring(1);

        this.title = title;
        this.titleView.setText(capitalized);
        this.value = value;
    }

    @Override
    public void initFields() {
        inflate(context, LayoutIds.itemView, this);
        titleView = findViewById(ResourceIds2.itemTitle);

        imageView = findViewById(ResourceIds2.itemButton);

        imageView.setOnClickListener(view -> notifySelected(view));
    }
}
