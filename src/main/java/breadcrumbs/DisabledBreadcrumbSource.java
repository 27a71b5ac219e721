package breadcrumbs;

import logging.Logger2;

/**
 * The source used while analytics is not available: it produces no breadcrumbs.
 */
public class DisabledBreadcrumbSource implements BreadcrumbSource {

    @Override
    public void registerBreadcrumbHandler(BreadcrumbHandler breadcrumbHandler) {
        Logger2.getLogger().debug("Could not register handler for breadcrumbs events.");
    }
}
