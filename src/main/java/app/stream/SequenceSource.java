package app.stream;

import util.collect.FluentSeq;

/**聚合了FluentSeq和ObservableSource接口*/
public interface SequenceSource<T> extends ObservableSource, FluentSeq {
}
