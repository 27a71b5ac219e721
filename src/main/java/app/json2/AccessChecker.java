/*
 * Answers two reflective-access questions for Gson-based code: whether a member may be accessed on
 * a given object, through a strategy picked once when CanAccessStrategy loads, and which
 * ReflectionAccessFilter result governs a model class.
 */
package app.json2;

import com.google.gson.ReflectionAccessFilter;
import com.google.gson.internal.JavaVersion;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Method;
import java.util.List;

public class AccessChecker {
    public static boolean canAccess(AccessibleObject accessibleObject, Object object) {
        return CanAccessStrategy.instance.canAccess(accessibleObject, object);
    }

    /**
     * Filters are asked in list order and the first answer other than INDECISIVE wins; for example
     * [INDECISIVE, BLOCK_ALL] gives BLOCK_ALL. An empty list, or one where every filter is
     * indecisive, yields ALLOW.
     */
    public static ReflectionAccessFilter.FilterResult resolveAccess(List<ReflectionAccessFilter> modelTypeFilters, Class<?> model) {
        for (ReflectionAccessFilter modelTypeFilter : modelTypeFilters) {
            ReflectionAccessFilter.FilterResult result = modelTypeFilter.check(model);
            if (result != ReflectionAccessFilter.FilterResult.INDECISIVE) {
                return result;
            }
        }
        return ReflectionAccessFilter.FilterResult.ALLOW;
    }

    // Uses AccessibleObject.canAccess through reflection where it is available; otherwise everything counts as accessible
    public abstract static class CanAccessStrategy {
        /**
         * Assigned exactly once in the static block below and never null afterwards.
         */
        public static final CanAccessStrategy instance;

        static {
            CanAccessStrategy strategy = null;
            // Before Java 9, or if the method cannot be found, strategy stays null and the
            // fallback below treats everything as accessible.
            if (JavaVersion.isJava9OrLater()) {
                try {
                    // Found reflectively, so nothing refers directly to a method that only exists
                    // from Java 9 on.
                    Method canAccessMethod = AccessibleObject.class.getDeclaredMethod("canAccess", Object.class);
                    strategy = new CanAccessStrategy() {
                        @Override
                        public boolean canAccess(AccessibleObject accessibleObject, Object object) {
                            try {
                                // invoke reports failures as checked exceptions, which are wrapped
                                // so canAccess keeps an unchecked signature.
                                return (boolean) canAccessMethod.invoke(accessibleObject, object);
                            } catch (Exception e) {
                                throw new RuntimeException("Failed invoking canAccess", e);
                            }
                        }
                    };
                } catch (NoSuchMethodException ignored) {
                }
            }
            instance = strategy == null ? new CanAccessStrategy() {
                @Override
                public boolean canAccess(AccessibleObject accessibleObject, Object object) {
                    return true;
                }
            } : strategy;
        }

        public abstract boolean canAccess(AccessibleObject accessibleObject, Object object);
    }
}
