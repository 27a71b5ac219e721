/*
 * An immutable pair of long offset and length, tagged 1 and 2 for ProtoField serialization and
 * built through its Builder.
 */
package proto;

import encoding.ProtoField;

public final class Extent {
  @ProtoField(tag = 1)
  public long getOffset() {
    return offset;
  }

  @ProtoField(tag = 2)
  public long getLength() {
    return length;
  }

  public final long offset;
  public final long length;

  public Extent(long offset, long length) {
    this.offset = offset;
    this.length = length;
  }

  /**
   * Both values are 0, since the builder starts them at 0L.
   */
  public static final Extent defaultInstance = new Builder().build();

  public static Builder newBuilder() {
    return new Builder();
  }

  public static final class Builder {
    public Builder setOffset(long offset) {
      this.offset = offset;
      return this;
    }

    public long offset = 0L;

    public Builder setLength(long length) {
      this.length = length;
      return this;
    }

    public long length = 0L;

    /**
     * Nothing ties the two values together, so negative offsets or lengths pass through unchanged.
     */
    public Extent build() {

      return new Extent(offset, length);
    }
  }
}
