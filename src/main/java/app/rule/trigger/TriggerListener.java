package app.rule.trigger;

import app.automation.BelviVex;
import app.automation.TimeTrigger2;

import com.telnovel.smarthome.presentation.framework.PresenterView;

/**
 * Interface that is used for rule triggers.
 */
public interface TriggerListener extends PresenterView {

    /**
     * On device trigger edit.
     * @param belviVex The specific device trigger.
     * @param index The index.
     * @param fromSmallBelviVex Whether the edit comes from a small device trigger.
     */
    void onBelviVexEdit(BelviVex belviVex, int index, boolean fromSmallBelviVex);

    /**
     * On time trigger edit.
     * @param timeTrigger The trigger.
     * @param ruleId Rule id.
     */
    void onTimeTriggerEdit(TimeTrigger2 timeTrigger, int ruleId);
}
