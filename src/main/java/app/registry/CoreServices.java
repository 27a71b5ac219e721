/*
 * Exposes the core main, auxiliary and extra services as static finals. Each is obtained from
 * Registry.create once, in declaration order, when this class is first initialized.
 */
package app.registry;

import core.CoreAuxService;
import core.CoreExtraService;
import core.CoreMainService;

/*
    Core services resolved through the registry
*/
public final class CoreServices {
    public static final CoreMainService mainService = Registry.create(CoreMainService.class);
    public static final CoreAuxService auxService = Registry.create(CoreAuxService.class);
    public static final CoreExtraService extraService = Registry.create(CoreExtraService.class);
}
