/*
 * Exposes a shared default HandlerTypeA implementation through the static INSTANCE field.
 */
package impl.defaults;

import contracts.HandlerTypeA;

public class DefaultHandlerA implements HandlerTypeA {
    public static final HandlerTypeA INSTANCE = new DefaultHandlerA();

    public DefaultHandlerA() {
        super();
    }
}
