package app.json2;

import P3.s_2;
import R3.d_2;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Method;
import java.util.List;

public class AccessChecker {
    public static boolean canAccess(AccessibleObject accessibleObject, Object object) {
        return CanAccessStrategy.instance.canAccess(accessibleObject, object);
    }

    /**
     * The first filter that answers something other than INDECISIVE decides. If the list is empty
     * or every filter is indecisive, access is allowed.
     */
    public static s_2.a_2 resolveAccess(List<s_2> modelTypeFilters, Class<?> model) {
        for (s_2 modelTypeFilter : modelTypeFilters) {
            s_2.a_2 result = modelTypeFilter.a(model);
            if (result != s_2.a_2.INDECISIVE) {
                return result;
            }
        }
        return s_2.a_2.ALLOW;
    }

    // Uses AccessibleObject.canAccess through reflection where it is available; otherwise everything counts as accessible
    public abstract static class CanAccessStrategy {
        public static final CanAccessStrategy instance;

        static {
            CanAccessStrategy strategy = null;
            // If d_2.d() is false or the method cannot be found, strategy stays null and the
            // fallback below treats everything as accessible.
            if (d_2.d()) {
                try {
                    Method canAccessMethod = AccessibleObject.class.getDeclaredMethod("canAccess", Object.class);
                    strategy = new CanAccessStrategy() {
                        @Override
                        public boolean canAccess(AccessibleObject accessibleObject, Object object) {
                            try {
                                return (boolean) canAccessMethod.invoke(accessibleObject, object);
                            } catch (Exception e) {
                                // Reflection failures are rethrown unchecked, so callers never get
                                // a false result from a failed call.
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
