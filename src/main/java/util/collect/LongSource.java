/*
 * Something that has a size and can also give a long value through asLong.
 */
package util.collect;

public interface LongSource extends Sized {
    long asLong();
}
