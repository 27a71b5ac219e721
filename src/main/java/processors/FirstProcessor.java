package processors;

import processing.Processor;

/**
 * The first processing step.
 */
public class FirstProcessor implements Processor {
}
