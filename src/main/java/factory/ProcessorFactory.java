/*
 * Creates processors through static methods, one per concrete processor class, each returned typed
 * as the Processor interface.
 */
package factory;

import processing.Processor;

import processors.FifthProcessor;
import processors.FirstProcessor;
import processors.FourthProcessor;
import processors.SecondProcessor;
import processors.ThirdProcessor;

/**
 * Every call builds a new instance; nothing is cached, so callers never share a processor.
 */
public final class ProcessorFactory {

  public static Processor createFirstProcessor() {
    return new FirstProcessor();
  }

  public static Processor createSecondProcessor() {
    return new SecondProcessor();
  }

  public static Processor createThirdProcessor() {
    return new ThirdProcessor();
  }

  public static Processor createFourthProcessor() {
    return new FourthProcessor();
  }

  public static Processor createFifthProcessor() {
    return new FifthProcessor();
  }
}
