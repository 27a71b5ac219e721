/*
 * Gathers flow and channel helpers as static methods, each passing its arguments unchanged to one
 * method of another class and returning that method's result. The first parameter of most is the
 * flow or channel acted on. The methods that take a Continuation parameter take it last and return
 * Object.
 */
package flowutil;

import app.convert.Unit;

import continuations.Continuation;

import lambdas.Function2;
import lambdas.Function3;

public final class FlowOperatorsKt {
    public static final <T> Flow<T> channelFlow(Function2<? super FlowChannel<? super T>, ? super Continuation<? super Unit>, ?> block) {
        return ChannelFlows.channelFlow(block);
    }

    /**
     * Shares FlowErrors with catchAll, and its continuation is typed by Throwable rather than by
     * the element type.
     */
    public static final <T> Object collect(Flow<? extends T> $this$collect, FlowChannel<? super T> emit, Continuation<? super Throwable> $completion) {
        return FlowErrors.collect($this$collect, emit, $completion);
    }

    public static final <T> Flow<T> filterFlow(Flow<? extends T> $this$filter, Function2<? super T, ? super Continuation<? super Boolean>, ?> predicate) {
        return FlowFilters.filterFlow($this$filter, predicate);
    }

    public static final <T> Object emitAll(FlowChannel<? super T> $this$emitAll, Flow<? extends T> source, Continuation<? super Unit> $completion) {
        return FlowEmitter.emitAll($this$emitAll, source, $completion);
    }

    /**
     * Returns nothing; all cancellation work is left to ChannelCancellation.
     */
    public static final void cancelChannel(FlowChannel<?> $this$cancel) {
        ChannelCancellation.cancelChannel($this$cancel);
    }

    public static final <T> Object first(Flow<? extends T> $this$first, Continuation<? super T> $completion) {
        return FlowFirst.first($this$first, $completion);
    }

    /**
     * The handler receives the downstream channel, the caught Throwable and a continuation.
     */
    public static final <T> Flow<T> catchAll(Flow<? extends T> $this$catchAll, Function3<? super FlowChannel<? super T>, ? super Throwable, ? super Continuation<? super Unit>, ?> handler) {
        return FlowErrors.catchAll($this$catchAll, handler);
    }
}
