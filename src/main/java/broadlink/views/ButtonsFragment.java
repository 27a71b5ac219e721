/*
 * Two-button page whose clicks go straight to the host activity's onFirstAction and onSecondAction
 * through the inherited listener. onViewCreated binds a status text and both buttons; nothing in
 * this class writes to the status text, and the button fields stay null until the view is created.
 */
package broadlink.views;

import app.res.LayoutIds;
import app.res.ViewIds;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

public class ButtonsFragment extends BaseMvpFragment {

    public Button firstButton;
    public Button secondButton;
    public TextView statusView;

    /**
     * Used when the framework builds the page again (a turn, a restore); LearningActivity replaces
     * the copy at once with its preset page.
     */
    public ButtonsFragment() {
        this("LearningModeFragment3");
    }

    public ButtonsFragment(String tag) {
        super(tag);
    }

    private void onFirstClick(View v) {
        listener.onFirstAction();
    }

    public final void onSecondClick(View v) {
        listener.onSecondAction();
    }

    @Override
    public void initView() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.buttons_fragment, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        statusView = view.findViewById(ViewIds.smart_control_status);

        firstButton = view.findViewById(ViewIds.smart_control_button_1);
        // Each button gets its own handler by method reference, so no shared onClick with an id
        // switch is needed.
        firstButton.setOnClickListener(this::onFirstClick);

        secondButton = view.findViewById(ViewIds.smart_control_button_2);
        secondButton.setOnClickListener(this::onSecondClick);
    }
}
