/*
 * Checks three shared services: ResourceLoader's event stream filtered by type, the single shared
 * ResourceLoader after initialize, and the global level filter of Logger2.
 */
package app.resource;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import io.reactivex.rxjava3.observers.TestObserver;
import logging.LogLevel;
import logging.Logger2;
import org.junit.Test;

public class FoundationServicesTest {

    @Test
    public void eventStreamDeliversOnlyEventsOfTheRequestedTypePostedAfterSubscribing() {
        ResourceLoader loader = new ResourceLoader();
        // Posted before anyone subscribes, so neither observer sees it; the stream does not replay
        // earlier events.
        loader.post("before");

        TestObserver<String> strings = loader.observe(String.class).test();
        // observe and ofType both filter by class, so each subscriber receives only the posted
        // values of its own type.
        TestObserver<Integer> numbers = loader.ofType(Integer.class).test();
        loader.post("after");
        loader.post(42);

        strings.assertValues("after");
        numbers.assertValues(42);
    }

    @Test
    public void getInstanceReturnsTheOneSharedLoader() {
        // initialize is called first so that getInstance has a shared instance to return.
        ResourceLoader.initialize();

        assertSame(ResourceLoader.getInstance(), ResourceLoader.getInstance());
    }

    @Test
    public void logLevelLetsThroughOnlyMessagesAtOrAboveIt() {
        // Logger2.level is static and shared by every logger, so it is saved here and restored in
        // finally to keep other tests unaffected.
        LogLevel previous = Logger2.level;
        try {
            Logger2.setLevel(LogLevel.WARNING);
            Logger2 logger = Logger2.forTag("test");

            assertFalse(logger.isLoggable(LogLevel.INFO));
            assertTrue(logger.isLoggable(LogLevel.WARNING));
            assertTrue(logger.isLoggable(LogLevel.ERROR));
        } finally {
            Logger2.setLevel(previous);
        }
    }
}
