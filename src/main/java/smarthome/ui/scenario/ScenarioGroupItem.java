/*
 * Pairs a scenario with a StatusItemAdapter that is built once in the constructor and filled with
 * the scenario's statuses, so the same adapter is handed to the row's view whenever that view is
 * created.
 */
package smarthome.ui.scenario;

import android.content.Context;

import app.automation.RuleStatusCollection;

public class ScenarioGroupItem {
    private RuleStatusCollection scenario;

    private StatusItemAdapter adapter;


    public ScenarioGroupItem(Context context, RuleStatusCollection data) {
        this.scenario = data;
        adapter = new StatusItemAdapter(context);
        adapter.setCollection(this.scenario.getStatuses());
    }


    public StatusItemAdapter getAdapter() {
        return adapter;
    }

    public RuleStatusCollection getScenario() {
        return scenario;
    }
}
