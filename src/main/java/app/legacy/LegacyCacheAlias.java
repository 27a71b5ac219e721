package app.legacy;

import app.DeviceCacheManager;

/**
 * Declares no members of its own; everything comes from DeviceCacheManager.
 */
@Deprecated
public class LegacyCacheAlias extends DeviceCacheManager {

}
