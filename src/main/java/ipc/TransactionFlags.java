/*
 * Holds one int flag constant whose single set bit lies in the top byte.
 */
package ipc;

public final class TransactionFlags {

    public static final int TRANSACTION_FLAG = 0b0000100 << 24;


}
