/*
 * Maps the numeric reason codes a device or service reports to named constants, and turns a raw
 * code into a localized description. describe looks up the constant whose value equals the code,
 * falling back to REASON_UNKNOWN, then picks a string resource for it. allReasons lists every
 * constant in declaration order, the same order as values(). Codes fall in separate bands: 0 to
 * 34, whole hundreds from 100 to 700, 701 to 720, 751 to 758, and 770.
 */
package app.util2;

import android.content.Context;

import app.res.StringIds2;

public enum ReasonCode {

    REASON_UNKNOWN(0),
    LIMITED_OPERATION(23),
    NETWORK_UNAUTHORIZED(31),
    THIRD_PARTY_CLOUD_OFFLINE(34),
    READY_DEFAULT(100),
    RUNNING_DEFAULT(200),
    STANDBY_DEFAULT(300),
    ERROR_DEFAULT(400),
    OFFLINE_DEFAULT(500),
    REPLACE_DEFAULT(600),
    RESTRICTED_DEFAULT(700),
    RES_REG_SERVICE_NOT_AVAILABLE(701),
    RES_REG_SERVICE_LIMIT_EXCEEDED(702),
    RES_REG_NO_PERMISSION(703),
    RES_REG_PERMISSION_REVOKED(704),
    RES_REG_DEVICE_ALREADY_ASSIGNED(705),
    RES_REG_EXTERNAL_SERVICE_NOT_AVAILABLE(706),
    RES_REG_EXTERNAL_ACCOUNT_RESERVED(707),
    RES_REG_IN_PROGRESS(708),
    RES_REG_TIMEOUT(709),
    RES_COMMAND_ERROR(710),
    RES_COMMAND_SERVICE_NOT_AVAILABLE(711),
    RES_COMMAND_EXTERNAL_SERVICE_NOT_AVAILABLE(712),
    RES_COMMAND_DEVICE_OFFLINE(713),
    RES_COMMAND_INVALID_ARGUMENT(714),
    RES_COMMAND_INVALID_ACCESS(715),
    RES_COMMAND_NO_PERMISSION(716),
    RES_COMMAND_LIMIT_REACHED(717),
    RES_COMMAND_LOCATION_NOT_AVAILABLE(718),
    RES_COMMAND_LOCATION_INVALID(719),
    RES_COMMAND_RESERVED(720),

    NOT_AVAILABLE(751),
    ACCESS_LIMITED(752),
    ACCESS_DENIED(753),
    INVALID_STATE(754),
    DEVICE_JOINED(755),
    RES_COMMAND_NOISY(756),
    ERROR_INITIALIZATION(757),
    ENERGY_SMART_NOT_INITIALIZED(758),

    RESERVED(770);


    /**
     * The wire code for this constant. Every constant has a distinct value, so the lookup in
     * describe finds at most one match.
     */
    private final int value;

    ReasonCode(int val) {
        this.value = val;
    }

    public int getValue() {
        return value;
    }

    /**
     * Builds a new array on each call, so a caller that changes it does not affect other callers.
     * New constants must be added here by hand as well as to the enum.
     */
    public static ReasonCode[] allReasons() {
        return new ReasonCode[] {
            REASON_UNKNOWN,
            LIMITED_OPERATION,
            NETWORK_UNAUTHORIZED,
            THIRD_PARTY_CLOUD_OFFLINE,
            READY_DEFAULT,
            RUNNING_DEFAULT,
            STANDBY_DEFAULT,
            ERROR_DEFAULT,
            OFFLINE_DEFAULT,
            REPLACE_DEFAULT,
            RESTRICTED_DEFAULT,
            RES_REG_SERVICE_NOT_AVAILABLE,
            RES_REG_SERVICE_LIMIT_EXCEEDED,
            RES_REG_NO_PERMISSION,
            RES_REG_PERMISSION_REVOKED,
            RES_REG_DEVICE_ALREADY_ASSIGNED,
            RES_REG_EXTERNAL_SERVICE_NOT_AVAILABLE,
            RES_REG_EXTERNAL_ACCOUNT_RESERVED,
            RES_REG_IN_PROGRESS,
            RES_REG_TIMEOUT,
            RES_COMMAND_ERROR,
            RES_COMMAND_SERVICE_NOT_AVAILABLE,
            RES_COMMAND_EXTERNAL_SERVICE_NOT_AVAILABLE,
            RES_COMMAND_DEVICE_OFFLINE,
            RES_COMMAND_INVALID_ARGUMENT,
            RES_COMMAND_INVALID_ACCESS,
            RES_COMMAND_NO_PERMISSION,
            RES_COMMAND_LIMIT_REACHED,
            RES_COMMAND_LOCATION_NOT_AVAILABLE,
            RES_COMMAND_LOCATION_INVALID,
            RES_COMMAND_RESERVED,
            NOT_AVAILABLE,
            ACCESS_LIMITED,
            ACCESS_DENIED,
            INVALID_STATE,
            DEVICE_JOINED,
            RES_COMMAND_NOISY,
            ERROR_INITIALIZATION,
            ENERGY_SMART_NOT_INITIALIZED,
            RESERVED

        };
    }
    /**
     * Example: 754 matches INVALID_STATE and returns the reasonInvalidState text. 999 matches
     * nothing and returns the reasonUnknown text, the same result as 0. A null reasonCode throws
     * NullPointerException when it is unboxed for the comparison.
     */
    public static String describe(final Integer reasonCode, final Context ctx) {
        String reason = "";
        ReasonCode code = REASON_UNKNOWN;
        // Linear scan over all constants; the first equal value wins, and the loop stops there.
        for(final ReasonCode i : values()) {
            if(i.getValue() == reasonCode) {
                code = i;
                break;
            }
        }
        // Every constant has its own case, so each known or unknown code gets a resource string.
        switch (code) {
            case LIMITED_OPERATION:
                reason = ctx.getResources().getString(StringIds2.reasonLimitedOperation);
                break;
            case NETWORK_UNAUTHORIZED:
                reason = ctx.getResources().getString(StringIds2.reasonNetworkUnauthorized);
                break;
            case THIRD_PARTY_CLOUD_OFFLINE:
                reason = ctx.getResources().getString(StringIds2.reasonThirdPartyCloudOffline);
                break;
            case READY_DEFAULT:
                reason = ctx.getResources().getString(StringIds2.reasonReadyDefault);
                break;
            case RUNNING_DEFAULT:
                reason = ctx.getResources().getString(StringIds2.reasonRunningDefault);
                break;
            case STANDBY_DEFAULT:
                reason = ctx.getResources().getString(StringIds2.reasonStandbyDefault);
                break;
            case ERROR_DEFAULT:
                reason = ctx.getResources().getString(StringIds2.reasonErrorDefault);
                break;
            case OFFLINE_DEFAULT:
                reason = ctx.getResources().getString(StringIds2.reasonOfflineDefault);
                break;
            case REPLACE_DEFAULT:
                reason = ctx.getResources().getString(StringIds2.reasonReplaceDefault);
                break;
            case RESTRICTED_DEFAULT:
                reason = ctx.getResources().getString(StringIds2.reasonRestrictedDefault);
                break;
            case RES_REG_SERVICE_NOT_AVAILABLE:
                reason = ctx.getResources().getString(StringIds2.reasonRegServiceNotAvailable);
                break;
            case RES_REG_SERVICE_LIMIT_EXCEEDED:
                reason = ctx.getResources().getString(StringIds2.reasonRegServiceLimitExceeded);
                break;
            // Shares its string with RES_COMMAND_NO_PERMISSION, so codes 703 and 716 read the same
            // to the user.
            case RES_REG_NO_PERMISSION:
                reason = ctx.getResources().getString(StringIds2.reasonNoPermission);
                break;
            case RES_REG_PERMISSION_REVOKED:
                reason = ctx.getResources().getString(StringIds2.reasonRegPermissionRevoked);
                break;
            case RES_REG_DEVICE_ALREADY_ASSIGNED:
                reason = ctx.getResources().getString(StringIds2.reasonRegDeviceAlreadyAssigned);
                break;
            case RES_REG_EXTERNAL_SERVICE_NOT_AVAILABLE:
                reason = ctx.getResources().getString(StringIds2.reasonRegServiceNotAvailable);
                break;
            case RES_REG_EXTERNAL_ACCOUNT_RESERVED:
                reason = ctx.getResources().getString(StringIds2.reasonRegExternalAccountReserved);
                break;
            case RES_REG_IN_PROGRESS:
                reason = ctx.getResources().getString(StringIds2.reasonRegInProgress);
                break;
            case RES_REG_TIMEOUT:
                reason = ctx.getResources().getString(StringIds2.reasonRegTimeout);
                break;
            case RES_COMMAND_ERROR:
                reason = ctx.getResources().getString(StringIds2.reasonCommandError);
                break;
            case RES_COMMAND_SERVICE_NOT_AVAILABLE:
                reason = ctx.getResources().getString(StringIds2.reasonCommandServiceNotAvailable);
                break;
            case RES_COMMAND_EXTERNAL_SERVICE_NOT_AVAILABLE:
                reason = ctx.getResources().getString(StringIds2.reasonCommandExternalServiceNotAvailable);
                break;
            case RES_COMMAND_DEVICE_OFFLINE:
                reason = ctx.getResources().getString(StringIds2.reasonCommandDeviceOffline);
                break;
            case RES_COMMAND_INVALID_ARGUMENT:
                reason = ctx.getResources().getString(StringIds2.reasonCommandInvalidArgument);
                break;
            case RES_COMMAND_INVALID_ACCESS:
                reason = ctx.getResources().getString(StringIds2.reasonCommandInvalidAccess);
                break;
            case RES_COMMAND_NO_PERMISSION:
                reason = ctx.getResources().getString(StringIds2.reasonNoPermission);
                break;
            case RES_COMMAND_LIMIT_REACHED:
                reason = ctx.getResources().getString(StringIds2.reasonCommandLimitReached);
                break;
            case RES_COMMAND_LOCATION_NOT_AVAILABLE:
                reason = ctx.getResources().getString(StringIds2.reasonCommandLocationNotAvailable);
                break;
            case RES_COMMAND_LOCATION_INVALID:
                reason = ctx.getResources().getString(StringIds2.reasonCommandLocationInvalid);
                break;
            case RES_COMMAND_RESERVED:
                reason = ctx.getResources().getString(StringIds2.reasonCommandReserved);
                break;
            case NOT_AVAILABLE:
                reason = ctx.getResources().getString(StringIds2.reasonNotAvailable);
                break;
            case ACCESS_LIMITED:
                reason = ctx.getResources().getString(StringIds2.reasonAccessLimited);
                break;
            case ACCESS_DENIED:
                reason = ctx.getResources().getString(StringIds2.reasonAccessDenied);
                break;
            case INVALID_STATE:
                reason = ctx.getResources().getString(StringIds2.reasonInvalidState);
                break;
            case DEVICE_JOINED:
                reason = ctx.getResources().getString(StringIds2.reasonDeviceJoined);
                break;
            case RES_COMMAND_NOISY:
                reason = ctx.getResources().getString(StringIds2.reasonCommandNoisy);
                break;
            case ERROR_INITIALIZATION:
                reason = ctx.getResources().getString(StringIds2.reasonErrorInitialization);
                break;
            case ENERGY_SMART_NOT_INITIALIZED:
                reason = ctx.getResources().getString(StringIds2.reasonEnergySmartNotInitialized);
                break;
            case RESERVED:
                reason = ctx.getResources().getString(StringIds2.reasonReserved);
                break;
            // Reached both for code 0 and for any code not in the enum.
            case REASON_UNKNOWN:
                reason = ctx.getResources().getString(StringIds2.reasonUnknown);
                break;
            // Reached only if a constant is added to the enum without a matching case; the caller
            // then gets an empty string.
            default:
                reason = "";
                break;
        }
        return reason;
    }
}
