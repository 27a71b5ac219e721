/*
 * Catalogue of API errors, where each constant carries a string code and a fixed English message
 * that the constructor sets once. getCode exposes the code, and all returns every constant in
 * declaration order as a freshly built array. The codes are opaque strings of differing lengths,
 * some with leading zeros, so they must be compared as strings rather than numbers. They are not
 * unique, since three constants share 000671.
 */
package api.errors;

public enum ErrorCode {
	/**
	 * Authentication and session errors come first, and the codes are not in numeric order: 000161
	 * follows 00016, and 000017 follows 000245.
	 */
	AUTH_ALREADY_REGISTERED("00011","This user is already registered"),
	AUTH_INVALID_USERNAME_PASSWORD("00012","Invalid credentials"),
	AUTH_USER_NOT_ACTIVE("00013","User has not been activated"),
	AUTH_CRM_REQUEST("00014","Error sending request to CRM service"),
	AUTH_INVALID_USER_SESSION("00015","Users session does not exist, or does not represent logged in user"),
	AUTH_CHECK_PASSWORD_FAIL("00016","Confirmation of the old password is not valid"),
	AUTH_CONFIRM_PASSWORD_FAIL("000161","Password does not match the confirm password"),
	AUTH_PASS_COMPLEXITY_FAIL("00017","Password pattern is not valid"),
	MISSING_USER_ID("000189","User id not provided for the search"),
	AUTH_DOES_NOT_EXIST("00019","Users session does not exist, or does not represent logged in user"),
	AUTH_PUSH_DATA_INVALID("00020","Push notification data invalid"),
	LINK_IS_EXPIRED("000240","Your link is expired"),
	GATEWAY_IS_OFFLINE("000241","Gateway is offline"),
	SESSION_ID_UNDEFINED("000245","Users session does not exist, or does not represent logged in user (anonymous)."),
	DEVICE_EXIST("11163","Device does not exist."),
	EXPIRED("000017","The link has expired"),
	AUTH_PASS_COMPLEXITY("11017","Minimum seven, maximum twelve characters, at least one letter, one number and one uppercase letter"),

	/**
	 * Device-management errors follow; the firmware constants from 000691 to 000695 each give a
	 * different reason why no firmware was offered, down to the device already being up to date.
	 */
	UDM_DEVICE_NOT_FOUND("000610","Device you are looking for does not exist!"),
	UDM_NO_COMPATIBLE_FIRMWARE("000611","There is no firmware compatible for this device!"),
	UDM_SECURE_KEY_ERROR("000622","Secure key supplied is not the secure key of selected device!"),
	UDM_NOT_YOUR_DEVICE("000623","This device does not belong to the user performing the action!"),
	UDM_DEVICE_ALREADY_ASSIGNED("000624","Device is already assigned"),
	UDM_SOFTWARE_NOT_INSTALLED("000631","Selected software is not installed on this device!"),
	UDM_SOFTWARE_VERSION_NOT_FOUND("000633","The requested software version was not found!"),
	UDM_HARDWARE_DOES_NOT_EXIST("000641","Hardware you are looking for does not exist!"),
	UDM_TASK_ALREADY_STARTED("000651","The campaign task is already started"),
	UDM_TASK_ALREADY_CANCELED("000652","The campaign task is already canceled"),
	UDM_TASK_ALREADY_COMPLETED("000653","The campaign task is already completed"),
	UDM_TASK_CAN_NOT_BE_SPECIFIED("000654","The campaign task can not be specified by the given parameters. CampaignID is necessary"),
	UDM_TASK_INVALID_STATUS("000655","The given task status is invalid"),
	UDM_COMPATIBILITY_SAVE_ERROR("000661","There was an error while saving compatibility."),
	UDM_NOT_COMPATIBLE("000662","These two items are not compatible"),
	UDM_NOTIFICATION_CONTACT_NOT_FOUND("000671","The device registered user does not have a defined contact for sending notifications."),
	/**
	 * Shares code 000671 with the constants before and after it, so a lookup by code cannot tell
	 * these three apart; only the constant itself or its message can.
	 */
	UDM_DEVICE_INSTALLATION_NOT_FOUND("000671","The device installation record could not be found for the given software ID."),
	UDM_DEVICE_INSTALLATION_HISTORY_NOT_FOUND("000671","The device installation record history could not be found for the given software version."),
	UDM_DEVICE_ADD_ERROR("000683","There was an error while adding new device."),
	UDM_INVENTORY_NOT_FOUND("000690","Inventory entry you are looking for does not exist."),
	UDM_NO_COMPATIBLE_FIRMWARE_BAD_SYNTAX("000691", "Bad request syntax"),
	UDM_NO_COMPATIBLE_FIRMWARE_HVN("000692", "No firmware available according to your HVN."),
	UDM_NO_COMPATIBLE_FIRMWARE_SVN("000693", "No firmware available according to your SVN Project ID"),
	UDM_NO_FW_AVAILABLE_ACCORDING_TO_UDID("000694", "No firmware available according to you UDID"),
	UDM_NO_COMPATIBLE_FIRMWARE_UP_TO_DATE("000695", "Your STB is up to date"),
	UDM_NO_GATEWAY_DEVICES_INFO("000696", "Gateway details could not be retrieved"),
	UDM_CAMPAIGN_CAN_NOT_BE_CREATED("000697", "The campaign cannot be created since there are no devices are available for firmware upgrade."),
	UDM_PRIVILEGE_MODE_REJECTED("000698", "The privilege mode is not working"),
	UDM_GET_ASSIGNED_DEVICES("000699", "Error during search of assigned devices"),
	UDM_LIST_BY_HARDWARE_ID("000700", "Error during search of devices with provided hardware id."),
	/**
	 * Code 2004 and the six-digit codes below do not follow the 000xxx pattern used above, so no
	 * prefix or length rule identifies a device-management code.
	 */
	UDM_ADDRESS_NOT_FOUND("2004", "Geolocation – no address"),
	UDM_SUBSCRIPTION_NOT_FOUND("250003", "Subscription does not exist in database"),
	UDM_EXPORT_TASK_NOT_FOUND("881792", "Export task not found."),
	UDM_PP_NOT_ACCEPTED("111929", "Privacy policy not accepted."),
	UDM_TOS_NOT_ACCEPTED("111930", "Terms of service not accepted."),
	UDM_PP_AND_TOS_NOT_ACCEPTED("111931", "Terms of service and Privacy policy not accepted.");

	/**
	 * The code returned by getCode; it is kept as a String so that leading zeros, as in 000610,
	 * survive.
	 */
	private final String value;
	/**
	 * The English text given with each constant.
	 */
	private final String message;

	/**
	 * Runs once per constant when the enum is loaded; the first argument becomes value.
	 */
	ErrorCode(final String code, final String message) {
		this.value = code;
		this.message = message;
	}

	/**
	 * Lists the same constants in the same order as values(), but by hand, so a constant added to
	 * the enum is missing here until it is also added to this array. Each call builds a new array,
	 * so a caller may change it without affecting other callers.
	 */
	public static ErrorCode[] all() {
		return new ErrorCode[] {
				AUTH_ALREADY_REGISTERED,
				AUTH_INVALID_USERNAME_PASSWORD,
				AUTH_USER_NOT_ACTIVE,
				AUTH_CRM_REQUEST,
				AUTH_INVALID_USER_SESSION,
				AUTH_CHECK_PASSWORD_FAIL,
				AUTH_CONFIRM_PASSWORD_FAIL,
				AUTH_PASS_COMPLEXITY_FAIL,
				MISSING_USER_ID,
				AUTH_DOES_NOT_EXIST,
				AUTH_PUSH_DATA_INVALID,
				LINK_IS_EXPIRED,
				GATEWAY_IS_OFFLINE,
				SESSION_ID_UNDEFINED,
				DEVICE_EXIST,
				EXPIRED,
				AUTH_PASS_COMPLEXITY,
		UDM_DEVICE_NOT_FOUND,
				UDM_NO_COMPATIBLE_FIRMWARE,
				UDM_SECURE_KEY_ERROR,
				UDM_NOT_YOUR_DEVICE,
				UDM_DEVICE_ALREADY_ASSIGNED,
				UDM_SOFTWARE_NOT_INSTALLED,
				UDM_SOFTWARE_VERSION_NOT_FOUND,
				UDM_HARDWARE_DOES_NOT_EXIST,
				UDM_TASK_ALREADY_STARTED,
				UDM_TASK_ALREADY_CANCELED,
				UDM_TASK_ALREADY_COMPLETED,
				UDM_TASK_CAN_NOT_BE_SPECIFIED,
				UDM_TASK_INVALID_STATUS,
				UDM_COMPATIBILITY_SAVE_ERROR,
				UDM_NOT_COMPATIBLE,
				UDM_NOTIFICATION_CONTACT_NOT_FOUND,
				UDM_DEVICE_INSTALLATION_NOT_FOUND,
				UDM_DEVICE_INSTALLATION_HISTORY_NOT_FOUND,
				UDM_DEVICE_ADD_ERROR,
						UDM_INVENTORY_NOT_FOUND,
						UDM_NO_COMPATIBLE_FIRMWARE_BAD_SYNTAX,
						UDM_NO_COMPATIBLE_FIRMWARE_HVN,
						UDM_NO_COMPATIBLE_FIRMWARE_SVN,
						UDM_NO_FW_AVAILABLE_ACCORDING_TO_UDID,
						UDM_NO_COMPATIBLE_FIRMWARE_UP_TO_DATE,
						UDM_NO_GATEWAY_DEVICES_INFO,
						UDM_CAMPAIGN_CAN_NOT_BE_CREATED,
						UDM_PRIVILEGE_MODE_REJECTED,
						UDM_GET_ASSIGNED_DEVICES,
						UDM_LIST_BY_HARDWARE_ID,
						UDM_ADDRESS_NOT_FOUND,
						UDM_SUBSCRIPTION_NOT_FOUND,
					UDM_EXPORT_TASK_NOT_FOUND,UDM_PP_NOT_ACCEPTED,UDM_TOS_NOT_ACCEPTED,UDM_PP_AND_TOS_NOT_ACCEPTED};
	}

	/**
	 * Returns the string code, not the constant name; for UDM_DEVICE_NOT_FOUND it is 000610. It is
	 * final, so no constant body can override it.
	 */
	public final String getCode() {
		return value;
	}
}
