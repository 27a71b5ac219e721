package qr.decode;

/**
 * The outcome of reading one run of a mode: the segment decoded so far (or null) and whether the
 * segment ended.
 */
public final class SegmentResult {

    public final DecodedSegment segment;
    public final boolean end;

    public SegmentResult(boolean end) {
        this(null, end);
    }

    public SegmentResult(DecodedSegment segment, boolean end) {
        this.segment = segment;
        this.end = end;
    }

    public DecodedSegment getSegment() {
        return segment;
    }

    public boolean isEnd() {
        return end;
    }
}
