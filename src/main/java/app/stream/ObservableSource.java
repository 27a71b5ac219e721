/*
 * Sequence contract adding an indexed forEach, an index lookup and a separate size query.
 */
package app.stream;

import func.serial.SerializableObjIntConsumer;
import util.collect.FluentSeq;

public interface ObservableSource<T> extends FluentSeq<T> {
	/**同时获取值和索引的forEach*/
	void subscribe(SerializableObjIntConsumer<? super T> forEach);

	int indexOf(Object anIndexable);
	/**流大小*/
	int size2();
}
