/*
 * Abstract FrameLayout base that also carries the Initializable contract for its subclasses to
 * implement.
 */
package ruleadapter;

import android.content.Context;
import android.widget.FrameLayout;

import com.telnovel.smarthome.presentation.framework.Initializable;

public abstract class RuleItemView extends FrameLayout implements Initializable {
    public RuleItemView(Context context) {
        super(context);
    }
}
