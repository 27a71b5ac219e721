/*
 * Steps and outcomes of a linking flow, from the start states to the outcomes, including unlink
 * success.
 */
package app.gateway.model;

public enum LinkState {
  
    START_NOT_LINKED,
    START_LINKED,
    CONNECTING,
    SUCCESS,
    FAILURE,
    UNLINK_SUCCESS,
}
