package app.ui.property;

/**
 * This PropertyType is enum type that has a list of all PropertyViews supported by
 * the app.
 */
public enum PropertyType {

    /**
     * Each value equals the constant's declaration index, from 0 to 9.
     */
    TEXT(0), NUMBER(1), SWITCH(2), SEEK_BAR(3), COMBO_BOX(4), DEVICE_ID(5), LIST(6), COLOR(7), MULTISELECTION(8), UNKNOWN(9);

    private Integer value;

    PropertyType(Integer value) {
        this.value = value;
    }

    public Integer getValue() {
        return value;
    }

    /**
     * Returns a list of all enum data
     */
    public static PropertyType[] allTypes() {
        // Listed in declaration order, so the index of each entry matches its getValue().
        return new PropertyType[] {TEXT, NUMBER, SWITCH, SEEK_BAR, COMBO_BOX, DEVICE_ID, LIST, COLOR,
                MULTISELECTION, UNKNOWN};
    }
}
