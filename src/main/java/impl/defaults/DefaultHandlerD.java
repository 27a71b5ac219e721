/*
 * Exposes a shared default HandlerTypeD implementation through the static INSTANCE field.
 */
package impl.defaults;

import contracts.HandlerTypeD;

public class DefaultHandlerD implements HandlerTypeD {
    public static final HandlerTypeD INSTANCE = new DefaultHandlerD();

    public DefaultHandlerD() {
        super();
    }
}
