package app.rulesummary2;

/**
 * A rule summary card that redraws its settings after one of them was changed or removed.
 */
public interface RuleSummaryInteractionListener {

    void refresh();
}
