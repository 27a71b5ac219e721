/*
 * A subtype of FluentSeq that adds no members; FluentSeq.toObjSeq returns this type.
 */
package util.collect;

public interface ObjSeq<T> extends FluentSeq<T> {

}
