/*
 * Exposes the platform main, auxiliary, extra and miscellaneous services as static finals. Each
 * comes from Registry.create once, in declaration order, the first time this class is initialized.
 */
package app.registry;

import platform.PlatformAuxService;
import platform.PlatformExtraService;
import platform.PlatformMainService;
import platform.PlatformMiscService;

/*
    Platform services resolved through the registry
*/
public final class PlatformServices {
    public static final PlatformMainService mainService = Registry.create(PlatformMainService.class);
    public static final PlatformAuxService auxService = Registry.create(PlatformAuxService.class);
    public static final PlatformExtraService extraService = Registry.create(PlatformExtraService.class);

    public static final PlatformMiscService miscService = Registry.create(PlatformMiscService.class);


}
