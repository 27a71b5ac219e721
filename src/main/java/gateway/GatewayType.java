/*
 * Names the two gateway kinds, local and cloud.
 */
package gateway;

public enum GatewayType {

	GW_LOCAL,
	GW_CLOUD;

}
