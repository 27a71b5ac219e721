package processors;

import processing.Processor;

/**
 * The third processing step.
 */
public class ThirdProcessor implements Processor {
}
