/*
 * Defines a fixed set of error categories, such as invalid credentials, not-found and server
 * errors, that other code can report.
 */
package errorcodes;

public enum ErrorCode {
    INVALID_CREDENTIALS,
    NOT_FOUND,
    ALREADY_EXITS,
    USER_NOT_ACTIVATED,
    ZERO_GATEWAYS,
    BAD_REQUEST,
    NOT_AUTHORIZED,
    SERVER_ERROR,
    MISSING_PARAMETRS,
    INVALID_ADDRESS;

    private ErrorCode() {
    }

    /**
     * Builds a new array each call, holding all ten constants in declaration order.
     */
    public static ErrorCode[] all() {
        return new ErrorCode[]{INVALID_CREDENTIALS, NOT_FOUND, ALREADY_EXITS, USER_NOT_ACTIVATED, ZERO_GATEWAYS, BAD_REQUEST, NOT_AUTHORIZED, SERVER_ERROR, MISSING_PARAMETRS, INVALID_ADDRESS};
    }

}
