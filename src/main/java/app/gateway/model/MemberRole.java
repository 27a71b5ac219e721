/*
 * Member roles with integer codes from getValue: owner 4, guests 1 and 2, maintainer 3.
 * Declaration order differs from code order, so ordinal() is not the code.
 */
package app.gateway.model;

public enum MemberRole {
  
    OWNER_ID(4),
    GUEST_1_ID(1),
    GUEST_2_ID(2),
    MAINTAINER_ID(3);
    
    private int value;

    MemberRole(int id) {
        this.value = id;
    }
    
    public int getValue() {
        return value;
    }
}
