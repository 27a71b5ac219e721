package app.legacy;

import app.database.GatewayManager;

/**
 * Declares no members of its own; everything comes from the database GatewayManager.
 */
@Deprecated
public class LegacyDatabaseAlias extends GatewayManager {

}
