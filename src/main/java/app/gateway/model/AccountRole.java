/*
 * Names two account roles, secondary and parent, with no attached data.
 */
package app.gateway.model;

public enum AccountRole {
    SECONDARY,
    PARENT
}
