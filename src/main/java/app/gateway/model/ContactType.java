/*
 * Contact kinds, each holding a lowercase string value returned by getValue, such as "phone".
 */
package app.gateway.model;

public enum ContactType {
    
    PHONE("phone"),
    EMAIL("email");
    
    private final String mValue;
    
    ContactType(final String value) {
        mValue = value;
    }
    
    public String getValue() {
        return mValue;
    }
}
