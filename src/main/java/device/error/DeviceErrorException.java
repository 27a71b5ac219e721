/*
 * A Throwable that carries an integer error code, fixed at construction and read through
 * getErrorCode.
 */
package device.error;

public class DeviceErrorException extends Throwable {
    private int errorCode;

    public DeviceErrorException(int errorCode) {
        this.errorCode = errorCode;
    }

    public static int initialCount = 1;

    public int getErrorCode() {
        return errorCode;
    }
}
