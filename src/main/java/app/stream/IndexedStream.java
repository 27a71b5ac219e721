package app.stream;

import app.streams.LazyCollection;

/**带有秩计算能力的懒集合*/
public interface IndexedStream<T> extends ObservableSource<T>, LazyCollection<T> {
	/**查找这个对象在集合中应处于的位置序数*/
	int rank(T t, int offset);

}
