/*
 * Holds keyed objects plus extra Closeable resources and tears them down once: a() sets the
 * cleared flag, closes every Closeable map value and every set entry, then runs the d() hook. e()
 * stores a value only when its key is absent, and closes the result at once if clearing already
 * happened.
 */
package androidx.lifecycle;

import java.io.Closeable;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public abstract class E_2 {

    public final Map<String, Object> a = new HashMap<>();
    public final Set<Closeable> b = new LinkedHashSet<>();
    public volatile boolean c = false;

    public void d() {

        // Intentionally empty
    }

    public final void a(){
        // The flag is set before closing so that a later e() call sees it and closes what it
        // returns.
        this.c = true;
        if (a != null) {
            synchronized (a) {
                for (Object value : a.values()) {
                    b(value);
                }
            }
        }
        if (b != null) {
            synchronized (b) {
                for (Closeable closeable : b) {
                    b(closeable);
                }
            }
        }
        d();
    }
    public static void b(Object obj) {
        if (obj instanceof Closeable) {
            try {
                ((Closeable) obj).close();
            } catch (IOException e) {
                // A failing close ends the enclosing loop, so the remaining resources in a() stay
                // open.
                throw new RuntimeException(e);
            }
        }
    }

    @SuppressWarnings("TypeParameterUnusedInFormals")
    public <T> T c(String key) {
        if (a == null) {
            return null;
        }
        synchronized (a) {
            return (T) a.get(key);
        }
    }


    public <T> T e(String key, T newValue) {
        T previous;
        synchronized (a) {
            previous = (T) a.get(key);
            if (previous == null) {
                a.put(key, newValue);
            }
        }
        T result = previous == null ? newValue : previous;
        if (c) {
            // Already cleared: close the stored value right away
            b(result);
        }

        return result;
    }
}
