/*
 * Presents the concatenation of the iterables that mapper returns for each element of base,
 * calling mapper again on every pass instead of storing results. The queries and traversals walk
 * base through IterationHelper and, for each outer element, hand mapper's result to an Inner
 * helper that runs the inner query. The all-match test is allSatisfy over allSatisfy, noneMatch
 * and findFirst use anySatisfy over anySatisfy, and the consuming methods nest forEach. The With
 * variants bind their parameter into a plain predicate and reuse those paths.
 */
package lazy;

import java.util.Iterator;

import adapters.IndexedSubscriberAdapter;

import blocks.PredicateUtils;

import org.eclipse.collections.api.block.procedure.Procedure2;
import org.eclipse.collections.api.block.procedure.Procedure;

import functions.SerializableFunction;

import func.serial.SerializableObjIntConsumer;

import iteration.IterationHelper;

import iterators.FlatMappedIterator;

import util.serializable.SerializableBiPredicate;
import util.serializable.SerializablePredicate;

/**
 * Flattens the iterables that the mapper returns for each element.
 */
public class FlatMappedIterable<T, V> extends AbstractLazyIterable<V> {

    public final SerializableFunction<? super T, ? extends Iterable<V>> mapper;
    
    public final Iterable<T> base;

    public FlatMappedIterable(Iterable<T> base, SerializableFunction<? super T, ? extends Iterable<V>> mapper) {
        this.base = base;
        this.mapper = mapper;
    }

    
    @Override
    public boolean anyMatch2(SerializablePredicate<? super V> pred) {
        // True only when, for every outer element, all of its mapped values pass pred.
        return IterationHelper.allSatisfy( base, x -> allMatchInner( pred, x) );
    }

    @Override
    public void forEachSafe(SerializableObjIntConsumer<? super V> consumer) {
        // Built once outside the loop, so every inner iterable feeds the same adapter instance.
        Procedure<V> subs = new IndexedSubscriberAdapter<>( consumer );
        IterationHelper.forEach( base, x -> forEachFlatInner( subs, x) );
    }


    @Override
    public V findFirst(SerializablePredicate<? super V> xpred) {
        // A one-slot array lets the lambda pass the found value out; it stays null when no value
        // passes, and that null is returned.
        Object arr[] = new Object[1];
        IterationHelper.anySatisfy(base, x -> findFirstInner( xpred, arr, x));
        return (V) arr[0];
    }

    @Override
    public <P> void forEachWith(Procedure2<? super V, ? super P> consumer, P param)  {
        IterationHelper.forEach( base, x -> forEachWithInner( consumer, param, x ));
    }

    public final boolean allMatchInner( SerializablePredicate<? super V> pred, T x){
        return  IterationHelper.allSatisfy( mapper.transform( x ), pred );
    }

    public final boolean anyMatchInner(SerializablePredicate<? super V> pred, T outerVal){
        return IterationHelper.anySatisfy(  mapper.transform(outerVal), pred );
    }


    public final boolean findFirstInner(SerializablePredicate<? super V> pred, Object arr[], T x){
        return IterationHelper.anySatisfy(  mapper.transform( x ), s -> acceptFirst(pred, arr, s));
    }

    public final void forEachInner(Procedure<? super V> consumer, T x) {
        IterationHelper.forEach( this.mapper.transform( x ), consumer);
    }
    
    /**
     * Writes item into arr[0] only when pred accepts it and returns that verdict; findFirst reads
     * arr[0] after the walk.
     */
    public static boolean acceptFirst(SerializablePredicate pred, Object arr[], Object item){
        if ( pred.accept(item) ){
            arr[0] = item;
            return true;
        }
        else
            return false;
    }

    public final void forEachWithInner(Procedure2 consumer, Object param, T item){
        IterationHelper.forEachWith( mapper.transform(item), consumer, param );
    }

    public final void forEachFlatInner(Procedure<V> subs, T localValue){
        IterationHelper.forEach( mapper.transform( localValue ),subs );
    }

    @Override
    public void consume(Procedure<? super V> subscriber) {
        IterationHelper.forEach( base, x -> forEachInner( subscriber, x) );
    }

    @Override
    public Iterator<V> iterator() {
        return new FlatMappedIterator<>( base, mapper );
    }

    @Override
    public <P> boolean anyMatchWith2(SerializableBiPredicate<? super V, ? super P> pred, P param) {
        // Binds param as pred's second argument and negates noneMatch, so the result is true when
        // some flattened value passes.
        return !this.noneMatch( PredicateUtils.bind(pred, param ) );
    }

    @Override
    public <P> boolean allMatchWith(SerializableBiPredicate<? super V, ? super P> pred, P param) {
        // Delegates to anyMatch2 with the bound predicate, so the result is true when every
        // flattened value passes.
        return this.anyMatch2( PredicateUtils.bind(pred, param ));
    }

  
    @Override
    public boolean noneMatch(SerializablePredicate<? super V> pred) {
         return !IterationHelper.anySatisfy( base, x -> anyMatchInner(pred, x));
    }

}
