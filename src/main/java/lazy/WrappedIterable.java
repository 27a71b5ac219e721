/*
 * Adapts a plain Iterable to ObjSeq by forwarding each query and traversal straight to
 * IterationHelper, with the caller's predicate or callback unchanged. Unlike the inherited
 * defaults, filter, map and flatMap hand LazyFactory the wrapped iter rather than this, so derived
 * sequences read the source directly. iterator() wraps the source iterator in IteratorWrapper.
 */
package lazy;

import java.util.Iterator;

import org.eclipse.collections.api.block.procedure.Procedure2;
import org.eclipse.collections.api.block.procedure.Procedure;

import functions.SerializableFunction;

import func.serial.SerializableObjIntConsumer;

import iteration.IterationHelper;
import iteration.LazyFactory;

import util.collect.ObjSeq;
import util.serializable.SerializableBiPredicate;
import util.serializable.SerializablePredicate;

import base.IteratorWrapper;

/**
 * Targets basic Iterable functionality
 */
public class WrappedIterable<T> extends AbstractLazyIterable<T> {
    
    public final Iterable<T> iter;

    public WrappedIterable(Iterable<T> base) {
        this.iter = base;
    }

    @Override
    public void forEachSafe(SerializableObjIntConsumer<? super T> consumer) {
        // consumer receives each element together with its position in the source.
        IterationHelper.forEachWithIndex(iter, consumer);
    }
    
    @Override
    public boolean anyMatch2(SerializablePredicate<? super T> pred) {
        // True when every element of the source passes pred.
        return IterationHelper.allSatisfy(iter, pred);
    }
    
    
    
    @Override
    public <P> void forEachWith(Procedure2<? super T, ? super P> consumer, P param)  {
        IterationHelper.forEachWith(iter, consumer, param);
    }
    
    
    @Override
    public T findFirst(SerializablePredicate<? super T> xpred) {
        return IterationHelper.detect(iter, xpred);
    }
    
    @Override
    public T first() {
        // Reads the first element of the source directly, with no predicate involved.
        return IterationHelper.getFirst(iter);
    }
    
    @Override
    public ObjSeq<T> filter(SerializablePredicate<? super T> xpred) {
        return LazyFactory.filter(iter, xpred);
    }
    
    @Override
    public <V> ObjSeq<V> map(SerializableFunction<? super T, ? extends V> xfunc) {
        return LazyFactory.map(iter, xfunc);
    }

    @Override
    public void consume(Procedure<? super T> subscriber) {
        IterationHelper.forEach(iter, subscriber);
    }


    @Override
    public <V> ObjSeq<V> flatMap(SerializableFunction<? super T,? extends Iterable<V>> xfunc) {
        return LazyFactory.flatMap(iter, xfunc);
    }



    @Override
    public boolean isEmpty() {
        return IterationHelper.isEmpty(iter);
    }

    @Override
    public int size() {
        return IterationHelper.size(iter);
    }

    @Override
    public Object[] toArray() {
        // The array is built by IterationHelper from the source, not through a stream as in
        // MappedIterable.
        return IterationHelper.toArray(iter);
    }

    @Override
    public Iterator<T> iterator() {
        return new IteratorWrapper<>( iter.iterator() );
    }

    @Override
    public <P> boolean anyMatchWith2(SerializableBiPredicate<? super T, ? super P> pred, P param) {
        // param is passed through to IterationHelper rather than bound into a new predicate as
        // FlatMappedIterable does.
        return IterationHelper.anySatisfyWith(iter, pred, param);
    }

    @Override
    public <P> boolean allMatchWith(SerializableBiPredicate<? super T, ? super P> pred, P param) {
        // True when every element passes pred together with param.
        return IterationHelper.allSatisfyWith(iter, pred, param);
    }

    @Override
    public boolean noneMatch(SerializablePredicate<? super T> pred) {
        // Negation of anySatisfy, so it is true when no element passes pred.
        return !IterationHelper.anySatisfy(iter, pred);
    }
    
      
}
