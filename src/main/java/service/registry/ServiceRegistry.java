/*
 * Resolves one ServiceTypeA and one ServiceTypeB from Registry when this class is first
 * initialized, and shares them as constants.
 */
package service.registry;

import app.registry.Registry;

import contracts.ServiceTypeA;
import contracts.ServiceTypeB;

public final class ServiceRegistry {
    public static final ServiceTypeA primaryService = Registry.resolve(ServiceTypeA.class);
    public static final ServiceTypeB secondaryService = Registry.resolve(ServiceTypeB.class);
}
