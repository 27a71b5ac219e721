/*
 * Exposes the support main, auxiliary and extra services as static finals. Each comes from
 * Registry.create a single time, when this class is initialized.
 */
package app.registry;

import support.SupportAuxService;
import support.SupportExtraService;
import support.SupportMainService;

/*
    Support services resolved through the registry
*/
public final class SupportServices {
    public static final SupportMainService mainService = Registry.create(SupportMainService.class);
    public static final SupportAuxService auxService = Registry.create(SupportAuxService.class);
    public static final SupportExtraService extraService = Registry.create(SupportExtraService.class);
}
