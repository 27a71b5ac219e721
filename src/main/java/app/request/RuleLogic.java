package app.request;

/**
 * How the triggers of a rule combine: all of them (AND) or any of them (OR).
 */
public enum RuleLogic {
    AND,
    OR
}
