package channelpair;

import pairs.Pair;

import app.stream.SequenceSource;

/**
 * Pair view of a {@linkplain ChannelPair}
 *
 * @param <T> element type of both channels
 */
public class ChannelPairView<T> implements Pair<T> {

    public final SequenceSource<T> leftFlow;
    public final SequenceSource<T> rightFlow;

    /**
     * Both channels are converted with toBlocking once, here in the constructor.
     */
    public ChannelPairView(ChannelPair<T> channelPair) {
        this.leftFlow = channelPair.getLeftChannel().toBlocking();
        this.rightFlow = channelPair.getRightChannel().toBlocking();
    }
}
