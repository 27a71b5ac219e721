package processing;

/**
 * A processing step that ProcessorFactory creates.
 */
public interface Processor {
}
