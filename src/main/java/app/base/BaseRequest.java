/*
 * Abstract type that is both an RxJava Observable and an Observer of T.
 */
package app.base;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;

public abstract class BaseRequest<T> extends Observable<T> implements Observer<T> {
}
