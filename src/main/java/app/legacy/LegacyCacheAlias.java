package app.legacy;

import app.common.CacheAliasBase;

/**
 * Declares no members of its own; everything comes from CacheAliasBase.
 */
@Deprecated
public class LegacyCacheAlias extends CacheAliasBase {

}
