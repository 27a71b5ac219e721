/*
 * Turns collections of source objects into entity lists by reflection. Each destination type needs
 * a public no-argument constructor and a public init(source, String) method, which is invoked on a
 * fresh instance for every element, together with its key. convertPairs flattens keyed groups into
 * one list. unwrapAll maps composites back to their inner entities.
 */
package app.database;

import androidx.core.util.Pair;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class EntityConverter {

    public static <T, K> List<T> convertPairs(Collection<Pair<String, List<K>>> keyValues, Class<T> dest, Class<K> src) {
        List<T> result = new ArrayList<>();
        for (Pair<String, List<K>> trigger : keyValues) {
            List<T> convTriggers = convertToEntities(trigger.second, trigger.first, dest, src);
            result.addAll(convTriggers);
        }
        return result;
    }

    public static <T, K> List<T> convertToEntities(Collection<K> source, String key, Class<T> dest, Class<K> src) {
        try {
            // The method is looked up once per call. Any reflection failure is logged, and the
            // whole conversion returns null rather than a partial list.
            Method convert = dest.getMethod("init", src, String.class);
            List<T> result = new ArrayList<>();
            for (K trigger : source) {
                Object[] arguments = {trigger, key};
                T entity = dest.newInstance();
                convert.invoke(entity, arguments);
                result.add(entity);
            }
            return result;
        } catch (NoSuchMethodException | IllegalAccessException | InstantiationException | InvocationTargetException e) {
            Log.e("DbUtils", "Conversion from " + src.getSimpleName() + " to " + dest.getSimpleName() + " failed!", e);
            return null;
        }
    }


    public static <T, K extends Unwrappable<T>> List<T> unwrapAll(List<K> compositeScenes) {
        List<T> result = new ArrayList<>();
        // A null or empty input gives an empty list, never null.
        if (compositeScenes != null && !compositeScenes.isEmpty()) {
            for (K scene : compositeScenes) {
                result.add(scene.unwrap());
            }
        }
        return result;
    }
}
