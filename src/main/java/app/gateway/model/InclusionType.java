/*
 * Maps each inclusion type constant, currently only YALE, to the lowercase string label that
 * getInclusionType returns.
 */
package app.gateway.model;

/**
 * The inclusion type.
 */
public enum InclusionType {
    /**
     * The inclusion type "yale".
     */
    YALE("yale");

    private final String inclusionType;

    InclusionType(String inclusionType) {
        this.inclusionType = inclusionType;
    }

    public static InclusionType[] allValues() {
        // A new array is built on every call, so a caller changing it does not affect later calls.
        return new InclusionType[]{YALE};
    }

    public String getInclusionType() {
        return inclusionType;
    }
}
