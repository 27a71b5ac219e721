/*
 * Exposes a shared default HandlerTypeC implementation through the static INSTANCE field.
 */
package impl.defaults;

import contracts.HandlerTypeC;

public class DefaultHandlerC implements HandlerTypeC {
    public static final HandlerTypeC INSTANCE = new DefaultHandlerC();

    public DefaultHandlerC() {
        super();
    }
}
