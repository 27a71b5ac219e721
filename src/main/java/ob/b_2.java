/*
 * Implements a map that is always empty: containsKey and containsValue return false, get returns
 * null, size is 0, the string form is "{}" and the methods taking a procedure (E0, I0, f0, h0) do
 * nothing. clone returns this same instance and p returns clone(), so no copy is made. equals
 * accepts any Map of size 0, so it equals every empty map, and hashCode is 0, matching the
 * entry-hash sum of an empty Map.
 */
package ob;

import app.registry.g_2;

import java.io.Serializable;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

import za.e_2;

public final class b_2<K, V> extends a_2<K, V> implements Serializable {


    @Override
    public void E0(ga.a_2<? super V> procedure) {

    }

    @Override
    public void I0(fa.b_2<? super V> procedure) {

    }

    @Override
    public boolean containsKey(Object key) {
        return false;
    }

    @Override
    public boolean containsValue(Object value) {
        return false;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Map)) {
            return false;
        }
        return ((Map<?, ?>) obj).size() == size();
    }

    @Override
    public void f0(fa.a_2<? super K, ? super V> procedure) {

    }

    @Override
    public V get(Object key) {
        return null;
    }

    @Override
    public <P> void h0(fa.a_2<? super V, ? super P> procedure, P parameter) {

    }

    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public b_2<K, V> clone() {
        return this;
    }

    @Override
    public Ga.c_2<Map.Entry<K, V>> entrySet() {
        return g_2.c.of();
    }

    @Override
    public Set<K> keySet() {
        return g_2.c.of();
    }

    @Override
    public e_2 p() {
        return clone();
    }

    @Override
    public int size() {
        return 0;
    }

    @Override
    public String toString() {
        return "{}";
    }

    @Override
    public Collection<V> values() {
        return ia.b_2.c.of();
    }
}
