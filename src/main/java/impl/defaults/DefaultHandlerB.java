/*
 * Exposes a shared default HandlerTypeB implementation through the static INSTANCE field.
 */
package impl.defaults;

import contracts.HandlerTypeB;

public class DefaultHandlerB implements HandlerTypeB {
    public static final HandlerTypeB INSTANCE = new DefaultHandlerB();

    public DefaultHandlerB() {
        super();
    }
}
