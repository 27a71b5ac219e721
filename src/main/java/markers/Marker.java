/*
 * Generic interface with no members; implementers gain only the type.
 */
package markers;

public interface Marker<T> {
}
