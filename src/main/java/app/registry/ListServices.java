/*
 * Exposes four list services as static finals, each fetched once from Registry.create during class
 * initialization. EmptyList.asView reads providerFactory, so using it triggers these lookups.
 */
package app.registry;

import lists.ListAuxService;
import lists.ListExtraService;
import lists.ListProviderFactory;
import lists.SortableListFactory;

/*
    List services resolved through the registry
*/
public final class ListServices {
    public static final ListProviderFactory providerFactory = Registry.create(ListProviderFactory.class);
    public static final ListAuxService auxService = Registry.create(ListAuxService.class);
    public static final SortableListFactory sortableFactory = Registry.create(SortableListFactory.class);
    public static final ListExtraService extraService = Registry.create(ListExtraService.class);

}
