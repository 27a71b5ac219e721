package disposables;

import java.util.concurrent.atomic.AtomicReference;

public final class AtomicDisposable extends AtomicReference<B8.b_2> implements B8.b_2 {


    public boolean replace(final B8.b_2 d) {
        return E8.a_2.p(this, d);
    }

    @Override
    public void dispose() {
        E8.a_2.g(this);
    }

    @Override
    public boolean n() {
        return E8.a_2.i(this.get());
    }
}
