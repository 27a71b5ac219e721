package app.resource;

import static org.junit.Assert.assertEquals;

import io.reactivex.rxjava3.observers.TestObserver;
import org.junit.Test;

public class ResourceLoaderTest {

    @Test
    public void observeDeliversOnlyEventsOfTheRequestedTypePostedAfterSubscribing() {
        ResourceLoader loader = new ResourceLoader();
        loader.post("before");

        TestObserver<String> strings = loader.observe(String.class).test();
        TestObserver<Integer> numbers = loader.ofType(Integer.class).test();
        loader.post("after");
        loader.post(42);

        strings.assertValues("after");
        numbers.assertValues(42);
    }

    @Test
    public void getInstanceReturnsTheOneSharedLoader() {
        ResourceLoader.initialize();

        assertEquals(ResourceLoader.getInstance(), ResourceLoader.getInstance());
    }
}
