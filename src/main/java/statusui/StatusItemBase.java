/*
 * Abstract LinearLayout base for status cells. Each subclass inflates its own layout and
 * implements bind to show one CollectionStatus.
 */
package statusui;

import app.automation.CollectionStatus;

import android.content.Context;
import android.widget.LinearLayout;

public abstract class StatusItemBase extends LinearLayout{
    public StatusItemBase(Context context) {
        super(context);
    }


    public abstract void bind(CollectionStatus item);
}
