/*
 * Presents only the elements of a source Iterable that pass a fixed predicate, testing them as the
 * source is walked rather than copying them. findFirst and noneMatch combine the stored predicate
 * with the caller's through PredicateUtils.and, and the all-elements test uses
 * ImplicationPredicate. The consuming methods wrap the caller's callback in a filtering subscriber
 * before handing the source to IterationHelper. iterator() gives the same view through
 * FilteredIterator.
 */
package lazy;

import java.util.Iterator;

import blocks.PredicateUtils;

import org.eclipse.collections.api.block.procedure.Procedure2;
import org.eclipse.collections.api.block.procedure.Procedure;

import func.serial.SerializableObjIntConsumer;

import iteration.IterationHelper;

import iterators.FilteredIterator;

import util.serializable.SerializablePredicate;

import adapters.FilteredIndexedSubscriber;
import adapters.FilteredSubscriber;
import adapters.FilteredBiSubscriber;

public class FilteredIterable<T> extends AbstractLazyIterable<T> {
    
    public final Iterable<T> iter;
    public final SerializablePredicate<? super T> predicate;

    public FilteredIterable(Iterable<T> base, SerializablePredicate<? super T> predicate) {
        this.iter = base;
        this.predicate = predicate;
    }
    
    @Override
    public void forEachSafe(SerializableObjIntConsumer<? super T> consumer) {
        IterationHelper.forEach( iter, new FilteredIndexedSubscriber<>( predicate, consumer ));
    }
    
    @Override
    public T first() {
        // Uses the filter predicate alone, so the result is the first element that passes the
        // filter.
        return IterationHelper.detect(iter, predicate);
    }
    
    @Override
    public boolean anyMatch2(SerializablePredicate<? super T> pred) {
        // True when every element that passes the filter also passes pred; elements the filter
        // rejects count as satisfied.
        return IterationHelper.allSatisfy(iter, new ImplicationPredicate<>( predicate, pred ));
    }
    
    @Override
    public boolean noneMatch(SerializablePredicate<? super T> pred) {
        // True when no element passes both the filter and pred.
        return !IterationHelper.anySatisfy(iter, PredicateUtils.and(predicate, pred));
    }
    
    @Override
    public T findFirst(SerializablePredicate<? super T> pred) {
        return IterationHelper.detect(iter,  PredicateUtils.and(predicate, pred));
    }
    
    @Override
    public <P> void forEachWith(Procedure2<? super T, ? super P> consumer, P param)  {
        IterationHelper.forEachWith(iter, new FilteredBiSubscriber<>(predicate, consumer), param);
    }
    
        
    @Override
    public void consume(Procedure<? super T> subscriber) {
        IterationHelper.forEach(iter, new FilteredSubscriber<>( predicate, subscriber));
    }



    @Override
    public Iterator<T> iterator() {
        return new FilteredIterator<>( iter.iterator(), predicate );
    }


}
