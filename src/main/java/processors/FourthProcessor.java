package processors;

import processing.Processor;

/**
 * The fourth processing step.
 */
public class FourthProcessor implements Processor {
}
