/*
 * View contract through which a presenter pushes a Boolean state.
 */
package ui.activity;

import com.telnovel.smarthome.presentation.framework.PresenterView;

public interface ToggleView extends PresenterView {
	void setState(Boolean state);
}
