/*
 * User types with integer codes from getValue: owner 1, maintainer 4, guest 5, disabled 0. These
 * codes differ from MemberRole's.
 */
package app.gateway.model;

public enum UserType {
  
    OWNER_TYPE(1),
    MAINTAINER_TYPE(4),
    GUEST_TYPE(5),
    DISABLED_TYPE(0);
    
    private int value;

    UserType(int id) {
        this.value = id;
    }
    
    public int getValue() {
        return value;
    }
}
