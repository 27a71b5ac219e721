package app.legacy;

import app.core.DatabaseAliasBase;

/**
 * Declares no members of its own; everything comes from DatabaseAliasBase.
 */
@Deprecated
public class LegacyDatabaseAlias extends DatabaseAliasBase {

}
