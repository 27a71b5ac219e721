/*
 * Marker extension of InstanceProvider that declares no methods of its own.
 */
package app.scoped;

import providers.InstanceProvider;

public interface ScopedProvider<T> extends InstanceProvider<T>{



}
