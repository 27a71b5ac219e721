package breadcrumbs;

/**
 * Produces breadcrumbs for the handler registered with it.
 */
public interface BreadcrumbSource {
    void registerBreadcrumbHandler(BreadcrumbHandler breadcrumbHandler);
}
