package com.telnovel.smarthome.presentation.mvp.telviRix;

import app.res.StringIds2;

import com.telnovel.smarthome.presentation.SmartHomeApplication;

/**
 * Values are read from the app context once, when the enum class initializes. The context must
 * exist by then, and later locale changes do not update them.
 */
public enum ComparisonOperator {
    EQ(SmartHomeApplication.getAppContext().getResources().getString(StringIds2.operator_equal)),
    LESS_THEN(SmartHomeApplication.getAppContext().getResources().getString(StringIds2.operator_less)),
    GREATER_THEN(SmartHomeApplication.getAppContext().getResources().getString(StringIds2.operator_greater));

    final String value;

    ComparisonOperator(String value) {
        this.value = value;
    }

    /**
     * Fixed order EQ, LESS_THEN, GREATER_THEN, returned in a new array on each call.
     */
    public static ComparisonOperator[] allValues() {
        return new ComparisonOperator[] {EQ, LESS_THEN, GREATER_THEN};
    }

    /**
     * Matches by the enum constant. Only EQ has a separate label string; the other two return
     * their operator strings. Labels are read from the current resources on each call.
     */
    public String getValue() {
        return value;
    }

    public String getLabel() {
        if(this == EQ)
            return SmartHomeApplication.getAppContext().getResources().getString(StringIds2.operator_equal_label);

        if(this == LESS_THEN)
            return SmartHomeApplication.getAppContext().getResources().getString(StringIds2.operator_less);

        return SmartHomeApplication.getAppContext().getResources().getString(StringIds2.operator_greater);
    }

    @Override
    public String toString() {
        return value;
    }

}
