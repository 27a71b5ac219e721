package app.database;

import A8.b_2;
import A8.o_2;

import D8.a_2;
import D8.c_2;

/**
 * Each method starts the chain at once and discards what k or s returns, so callers get nothing
 * back.
 */
public class RxRunner {

    public void runCompletable(b_2 c, a_2 onComplete, c_2<? super Throwable> onError) {
        c.m(U8.a_2.b())
                .j(z8.b_2.e())
                .e(onComplete)
                .f(onError)
                .k();
    }

    /**
     * No completion handler is given, so success goes unreported.
     */
    public void runCompletableWithError(b_2 c, c_2<? super Throwable> onError) {
        c.m(U8.a_2.b())
                .j(z8.b_2.e())
                .f(onError)
                .k();
    }

    public <T> void runObservable(o_2<T> c, c_2<T> onNext, c_2<? super Throwable> onError) {
        c.v(U8.a_2.b())
                .p(z8.b_2.e())
                .g(onError)
                .h(onNext)
                .s();
    }
}
