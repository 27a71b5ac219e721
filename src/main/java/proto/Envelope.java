/*
 * An immutable message holding an extent, a list of groups, a section and a title, each exposed by
 * a getter that carries its ProtoField tag. Instances are assembled with the nested Builder.
 * Serialization hands the whole object to MessageCodec.
 */
package proto;

import codec.MessageCodec;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import encoding.ProtoField;

public final class Envelope {
  @ProtoField(tag = 1)
  public Extent getExtent() {
    return extent;
  }

  @ProtoField(tag = 2)
  public List<Group> getGroups() {
    return groups;
  }

  @ProtoField(tag = 3)
  public Section getSection() {
    return section;
  }

  @ProtoField(tag = 4)
  public String getTitle() {
    return title;
  }

  public final Extent extent;
  public final List<Group> groups;
  public final Section section;
  public final String title;

  public Envelope(Extent extent, List<Group> groups, Section section, String title) {
    this.extent = extent;
    this.groups = groups;
    this.section = section;
    this.title = title;
  }

  /**
   * Built from an empty builder, so extent and section are null, there are no groups and the title
   * is empty.
   */
  public static final Envelope defaultInstance = new Builder().build();

  public static Builder newBuilder() {
    return new Builder();
  }

  public static final class Builder {
    public Builder setExtent(Extent extent) {
      this.extent = extent;
      return this;
    }

    public Extent extent = null;

    /**
     * Appends, so repeated calls keep insertion order and duplicates.
     */
    public Builder addGroup(Group group) {
      this.groups.add(group);
      return this;
    }

    public List<Group> groups = new ArrayList<>();

    public Builder setSection(Section section) {
      this.section = section;
      return this;
    }

    public Section section = null;

    public Builder setTitle(String title) {
      this.title = title;
      return this;
    }

    public String title = "";

    public Envelope build() {

      // groups is wrapped in a read-only view, so callers of getGroups cannot add or remove
      // entries.
      return new Envelope(extent, Collections.unmodifiableList(groups), section, title);
    }
  }

  public byte[] toByteArray() {
    return MessageCodec.encode(this);
  }
}
