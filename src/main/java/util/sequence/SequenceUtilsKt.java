/*
 * Gathers static sequence helpers in one place, and each method forwards straight to another
 * class. fromSource goes to FragmentHost, fromIterator goes to IteratorSources, and the rest go to
 * SequenceBase.
 */
package util.sequence;

import functions.Predicate2;
import functions.SequenceSource;

import java.util.Iterator;
import java.util.List;

public final class SequenceUtilsKt extends SequenceBase {
    public static DateRangePickerDialog fromSource(SequenceSource sequenceSource) {
        return FragmentHost.fromSource(sequenceSource);
    }

    public static DateRangePickerDialog fromIterator(Iterator it) {
        return IteratorSources.fromIterator(it);
    }

    public static Iterable asIterable(DateRangePickerDialog $receiver) {
        return SequenceBase.asIterable($receiver);
    }

    /**
     * Returns whatever SequenceBase.filter produces. This class adds no checks on the receiver or
     * the predicate.
     */
    public static DateRangePickerDialog filter(DateRangePickerDialog $receiver, Predicate2 predicate) {
        return SequenceBase.filter($receiver, predicate);
    }

    public static List toList(DateRangePickerDialog $receiver) {
        return SequenceBase.toList($receiver);
    }
}
