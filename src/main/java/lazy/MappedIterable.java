/*
 * Presents each element of a source Iterable transformed by mapper, applying mapper during each
 * pass rather than storing results. Emptiness and size come straight from the source, since
 * mapping changes neither. Match tests combine mapper and the caller's predicate through
 * PredicateUtils.attribute, and the consuming methods wrap the callback through ProcedureUtils.
 * findFirst uses the nested CapturingPredicate so that the mapped value which passed is returned
 * without mapping the found element again.
 */
package lazy;

import java.util.Iterator;

import blocks.PredicateUtils;
import blocks.ProcedureUtils;

import org.eclipse.collections.api.block.procedure.Procedure2;
import org.eclipse.collections.api.block.procedure.Procedure;

import functions.SerializableFunction;

import func.serial.SerializableObjIntConsumer;

import iteration.IterationHelper;

import iterators.MappedIterator;

import util.serializable.SerializablePredicate;

/**
 * Maps an Iterable
 */
public class MappedIterable<T, V> extends AbstractLazyIterable<V> {
    
    public final Iterable<T> iter;
    public final SerializableFunction<? super T, ? extends V> mapper;

    public MappedIterable(Iterable<T> base, SerializableFunction<? super T, ? extends V> mapper) {
        this.iter = base;
        this.mapper = mapper;
    }
    
    @Override
    public void forEachSafe(SerializableObjIntConsumer<? super V> consumer) {
        // The index passed to consumer comes from the source iteration, one per source element.
        IterationHelper.forEachWithIndex( iter, ProcedureUtils.mappedIndexed( consumer, mapper));
    }
    

    @Override
    public boolean isNotEmpty() {
        return isEmpty() == false;
    }
    
    /**
     * Tests an element by mapping it and checking the mapped value, remembering the mapped value
     * of the latest accepted element; lastMapped is transient, so it is not kept through
     * serialization.
     */
    public static final class CapturingPredicate<T,V> implements SerializablePredicate<T> {
        

        public final SerializableFunction<? super T, ? extends V> mapper;
        public final SerializablePredicate<? super V> pred;
        public transient V lastMapped;
    

        public CapturingPredicate(SerializableFunction<? super T, ? extends V> mapper, SerializablePredicate<? super V> pred) {
            this.mapper = mapper;
            this.pred = pred;
        }

        public V getLastMapped() {
            return this.lastMapped;
        }
        
        @Override
        public boolean accept(T value) {
            V vx = mapper.transform( value );
            boolean flag = pred.accept( vx );
            if ( flag )
                lastMapped = vx; //keep only the last accepted mapped value
            
            return flag;
        }

        @Override
        public String toString() {
            return ("AttributePredicate(" + mapper + ", " + pred + ")");
        }        
    }

    @Override
    public V first() {
        // Checked first so that an empty source returns null without calling getFirst.
        if ( isEmpty() )
            return null;
        
        return mapper.transform(IterationHelper.getFirst(iter));
    }
    
    @Override
    public boolean anyMatch2(SerializablePredicate<? super V> pred) {
        // True when every mapped value passes pred.
        return IterationHelper.allSatisfy( iter, PredicateUtils.attribute(mapper, pred));
    }
    
    @Override
    public boolean noneMatch(SerializablePredicate<? super V> pred) {
        return !IterationHelper.anySatisfy(iter, PredicateUtils.attribute(mapper, pred));
    }

    @Override
    public V findFirst(SerializablePredicate<? super V> xpred) {
        CapturingPredicate<T, V> capturingPred = new CapturingPredicate<>( mapper, xpred );
        T originalFound = IterationHelper.detect( iter, capturingPred );
        // detect returns the source element, so the captured mapped value is returned instead; a
        // matching source element that is itself null also yields null here.
        return originalFound != null ? capturingPred.getLastMapped() : null;
    }

    @Override
    public <P> void forEachWith(Procedure2<? super V, ? super P> consumer, P param) {
        IterationHelper.forEachWith(iter, ProcedureUtils.mappedWith(consumer, mapper), param);
    }

    @Override
    public void consume(Procedure<? super V> subscriber) {
        IterationHelper.forEach(iter, ProcedureUtils.mapped(subscriber, mapper));
    }

    
    @Override
    public boolean isEmpty() {
        return IterationHelper.isEmpty(iter);
    }

    @Override
    public Iterator<V> iterator() {
        return new MappedIterator<>( iter, mapper );
    }

    @Override
    public int size() {
        return IterationHelper.size(iter);
    }

    @Override
    public Object[] toArray() {
        return toStream().toArray();
    }


}
