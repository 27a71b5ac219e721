package app.reactive;

import streams.Subscriber;

public interface Observable2<E> {
    void subscribe(Subscriber<? super E> subscriber);
}
