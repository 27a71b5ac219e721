/*
 * An immutable named list of items with ProtoField tags 1 and 2, assembled through its Builder.
 */
package proto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import encoding.ProtoField;

public final class Group {
  @ProtoField(tag = 1)
  public String getName() {
    return name;
  }

  @ProtoField(tag = 2)
  public List<Item> getItems() {
    return items;
  }

  public final String name;
  public final List<Item> items;

  public Group(String name, List<Item> items) {
    this.name = name;
    this.items = items;
  }

  /**
   * Empty name and no items.
   */
  public static final Group defaultInstance = new Builder().build();

  public static Builder newBuilder() {
    return new Builder();
  }

  public static final class Builder {
    public Builder setName(String name) {
      this.name = name;
      return this;
    }

    public String name = "";

    /**
     * Replaces the whole list rather than appending to it. The given list is wrapped, not copied,
     * and a null list makes build throw NullPointerException from Collections.unmodifiableList.
     */
    public Builder setItems(List<Item> items) {
      this.items = items;
      return this;
    }

    public List<Item> items = new ArrayList<>();

    public Group build() {

      // The item list is wrapped in a read-only view, so callers of getItems cannot change it.
      return new Group(name, Collections.unmodifiableList(items));
    }
  }
}
