package processors;

import processing.Processor;

/**
 * The fifth processing step.
 */
public class FifthProcessor implements Processor {
}
