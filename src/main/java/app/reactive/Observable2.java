/*
 * A source that pushes elements of type E to a Reactive Streams Subscriber.
 */
package app.reactive;

import org.reactivestreams.Subscriber;


public interface Observable2<E> {
    void subscribe(Subscriber<? super E> subscriber);
}
