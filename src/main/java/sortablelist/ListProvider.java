/*
 * A fluent sequence that also gives indexed access and a java.util.List form.
 */
package sortablelist;

import util.collect.FluentSeq;

import java.util.List;

public interface ListProvider<T> extends FluentSeq<T>, IndexedGetter<T> {
    List<T> toList();
}
