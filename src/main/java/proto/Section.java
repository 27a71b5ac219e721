/*
 * A single Range2 wrapped as a message field with ProtoField tag 1.
 */
package proto;

import encoding.ProtoField;

public final class Section {
  @ProtoField(tag = 1)
  public Range2 getRange() {
    return range;
  }

  public final Range2 range;

  public Section(Range2 range) {
    this.range = range;
  }

  public static final Section defaultInstance = new Builder().build();

  public static Builder newBuilder() {
    return new Builder();
  }

  public static final class Builder {
    public Builder setRange(Range2 range) {
      this.range = range;
      return this;
    }

    /**
     * Stays null unless setRange is called, so defaultInstance and any section built without a
     * range have none.
     */
    public Range2 range = null;

    public Section build() {

      return new Section(range);
    }
  }
}
