package channelpair;

import pairs.Pair;

import streamfactory.StreamFactory;

import app.stream.ObservableStream;

/**
 * A container holding two channels, one for the left channel and one for the right channel.
 * Either channel can be retrieved by accessing the corresponding getter.
 *
 */
public class ChannelPair<T> {

    /**
     * Each instance creates its own two streams. The fields are final, so the getters always
     * return these same streams.
     */
    public final ObservableStream<T> leftChannel = StreamFactory.create();
    public final ObservableStream<T> rightChannel = StreamFactory.create();

    public ObservableStream<T> getRightChannel() {
        return rightChannel;
    }

    public ObservableStream<T> getLeftChannel() {
        return leftChannel;
    }

    /**
     * Creates the Pair view of the Channel Pair
     *
     * @return Pair view to the {@linkplain ChannelPair}
     */
    public Pair<T> toPair() {
        // Every call builds a new view.
        return new ChannelPairView<>(this);
    }
}
