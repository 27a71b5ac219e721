package app.ui.trigger;

import com.telnovel.smarthome.presentation.framework.PresenterView;

/**
 * Marker interface for PresenterViews that are displayed as triggers
 */
public interface TriggerItem extends PresenterView {
}
