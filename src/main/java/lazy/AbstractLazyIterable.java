/*
 * Supplies default ObjSeq operations for lazy sequences by expressing them through a few core
 * queries. first, isEmpty and size run findFirst, noneMatch and count with an always-true
 * predicate. map, filter and flatMap hand this sequence to LazyFactory. toArray goes through
 * toStream. Subclasses override any of these where their source allows a more direct answer.
 */
package lazy;

import base.AbstractIterableBase;

import blocks.PredicateUtils;

import functions.SerializableFunction;

import iteration.LazyFactory;

import util.collect.ObjSeq;
import util.serializable.SerializablePredicate;

public abstract class AbstractLazyIterable<T> extends AbstractIterableBase<T> implements ObjSeq<T> {

    @Override
    public T first() {
        return findFirst(PredicateUtils.alwaysTrue());
    }

    @Override
    public <V> ObjSeq<V> map(SerializableFunction<? super T, ? extends V> xfunc) {
        return LazyFactory.map(this, xfunc);
    }

    @Override
    public <V> ObjSeq<V> flatMap(SerializableFunction<? super T, ? extends Iterable<V>> xfunc) {
        return LazyFactory.flatMap(this, xfunc);
    }

    @Override
    public boolean isEmpty() {
        return noneMatch(PredicateUtils.alwaysTrue());
    }

    @Override
    public ObjSeq<T> filter(SerializablePredicate<? super T> xpred) {
        return LazyFactory.filter(this, xpred);
    }

    @Override
    public int size() {
        return count(PredicateUtils.alwaysTrue());
    }

    @Override
    public <E> E[] toArray( E[] ar ) {
        return toStream().toArray( ar );
    }
    
    
}
