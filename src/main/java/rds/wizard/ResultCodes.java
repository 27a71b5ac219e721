/*
 * Holds two fixed numeric result codes, one labelled success and one labelled failure.
 */
package rds.wizard;

public class ResultCodes {
    public static final Long successCode = 277166272456887L;
    public static final Long failureCode = 277165883927559L;
}
