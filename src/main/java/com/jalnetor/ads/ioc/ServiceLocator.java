/*
 * Contract for looking up an implementation of a requested service type by its class.
 */
package com.jalnetor.ads.ioc;

public interface ServiceLocator {

	<T> T resolve(Class<T> service);
}
