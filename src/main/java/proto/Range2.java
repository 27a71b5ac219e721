/*
 * An immutable pair of long start and end values with ProtoField tags 1 and 2, built through its
 * Builder.
 */
package proto;

import encoding.ProtoField;

public final class Range2 {
  @ProtoField(tag = 1)
  public long getStart() {
    return start;
  }

  @ProtoField(tag = 2)
  public long getEnd() {
    return end;
  }

  public final long start;
  public final long end;

  public Range2(long start, long end) {
    this.start = start;
    this.end = end;
  }

  /**
   * Both bounds are 0.
   */
  public static final Range2 defaultInstance = new Builder().build();

  public static Builder newBuilder() {
    return new Builder();
  }

  public static final class Builder {
    public Builder setStart(long start) {
      this.start = start;
      return this;
    }

    public long start = 0L;

    public Builder setEnd(long end) {
      this.end = end;
      return this;
    }

    public long end = 0L;

    /**
     * No check is made here, so a start above the end is accepted as given.
     */
    public Range2 build() {

      return new Range2(start, end);
    }
  }
}
