package processors;

import processing.Processor;

/**
 * The second processing step.
 */
public class SecondProcessor implements Processor {
}
