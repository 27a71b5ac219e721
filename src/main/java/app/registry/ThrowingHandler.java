package app.registry;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/*
Invocation handler that throws an IllegalStateException with the given message on any method
*/
public class ThrowingHandler implements InvocationHandler {
    public final String message;

    public ThrowingHandler(String message) {
        this.message = message;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        // Every call through the proxy throws, including equals, hashCode and toString.
        throw new IllegalStateException(message);
    }
}
