/*
 * Writes one map entry whose value is a FluentSeq to an ObjectOutput, in this order: the key
 * object, the element count, then each element in iteration order.
 */
package serialize;

import util.collect.FluentSeq;

import org.eclipse.collections.impl.block.procedure.checked.CheckedProcedure;
import org.eclipse.collections.impl.block.procedure.checked.CheckedProcedure2;

import java.io.IOException;
import java.io.ObjectOutput;

public class MapEntryWriter<K, V> extends CheckedProcedure2<K, FluentSeq<V>> {

    public final ObjectOutput output;

    public MapEntryWriter(final ObjectOutput output) {
        this.output = output;
    }

    @Override
    public void safeValue(final K key, final FluentSeq<V> value) throws IOException {
        output.writeObject(key);
        // Writing the count first tells a reader how many element objects follow this key.
        output.writeInt(value.size());
        value.forEach(new CheckedProcedure<V>() {
            @Override
            public void safeValue(final V sourceValue) throws IOException {
                output.writeObject(sourceValue);
            }
        });
    }

}
