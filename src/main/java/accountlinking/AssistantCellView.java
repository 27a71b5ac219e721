/*
 * A list cell that inflates its own layout into itself and labels itself with one of two assistant
 * names. The constructor calls initFields, which fills the container, icon and label fields.
 * setStatus and setContentDescriptions depend on those fields, so they need a fully constructed
 * cell. AssistantListAdapter obtains cells through create.
 */
package accountlinking;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.res.ResourceIds2;
import app.res.LayoutIds;
import app.res.StringIds2;

import com.telnovel.smarthome.presentation.framework.Initializable;

import logging.Logger2;

import app.util2.ContentDescriber;

public class AssistantCellView extends RelativeLayout implements ContentDescriber, Initializable {

    @SuppressWarnings("unused")
    public Logger2 logger = Logger2.forClass(AssistantCellView.class);

    public RelativeLayout container;
    public ImageView icon;
    public TextView label;

    public AssistantCellView(Context context) {
        super(context);
        initFields();
    }

    @Override
    public void initFields() {
        inflate(getContext(), LayoutIds.assistantCell, this);
        container = findViewById(ResourceIds2.assistantCellContainer);
        icon = findViewById(ResourceIds2.assistantCellIcon);
        label = findViewById(ResourceIds2.assistantCellLabel);
    }

    /**
     * A cell built with new rather than by an inflater does not receive onFinishInflate, so create
     * invokes it after construction.
     */
    public static AssistantCellView create(Context context){
        AssistantCellView cell = new AssistantCellView(context);
        cell.onFinishInflate();
        return cell;
    }

    /**
     * Position 0 selects the first assistant name and 1 the second. Any other value leaves the
     * label text unchanged, so a recycled cell given 2 keeps its old name.
     */
    public void setStatus(int status){
        switch (status){
            case 0:
                label.setText(getResources().getString(StringIds2.firstAssistantName));
                break;
            case 1:
                label.setText(getResources().getString(StringIds2.secondAssistantName));
                break;
        }
    }

    @Override
    public void setContentDescriptions(String sfx, Object... arguments) {
        container.setContentDescription(String.format("assistant_cell_view_%s", sfx));
        label.setContentDescription(String.format("assistant_text_view_%s", sfx));
        icon.setContentDescription(String.format("assistant_image_view_%s", sfx));
    }
}
