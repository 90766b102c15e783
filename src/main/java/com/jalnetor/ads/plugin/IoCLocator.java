/*
 * Answers plugin service requests by passing each one to ContextTracker.resolve.
 */
package com.jalnetor.ads.plugin;

import com.jalnetor.ads.ioc.ServiceLocator;
import com.jalnetor.commons.dependency.ContextTracker;

class IoCLocator implements ServiceLocator {

	@Override
	public <T> T resolve(Class<T> service) {
		return ContextTracker.resolve(service);
	}
}
