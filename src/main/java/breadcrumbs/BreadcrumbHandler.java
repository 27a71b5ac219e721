package breadcrumbs;

/**
 * Receives breadcrumbs, short text records of what happened before a crash.
 */
public interface BreadcrumbHandler {
    void handleBreadcrumb(String breadcrumb);
}
