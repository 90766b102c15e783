/*
 * Describes one cloud type by number, display name and provider class, and creates the provider by
 * reflection. createCloud makes a new provider on every call. getProvider keeps a single instance
 * per descriptor, created on first use while the descriptor's lock is held. Either way, the
 * provider class needs an accessible constructor that takes no arguments.
 */
package com.jalnetor.clouds.model.descriptor;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.jalnetor.clouds.CloudProvider;
import com.jalnetor.clouds.constants.CloudType;
import com.jalnetor.commons.dependency.ContextTracker;
import com.jalnetor.commons.diagnostic.Track;

public abstract class CloudDescriptor {

	public final int		id;
	public final String		name;
	private int				iconResId;
	protected final Class<? extends CloudProvider>	cloudClass;
	private CloudProvider	provider;

	protected CloudDescriptor(int id, String name, Class<? extends CloudProvider> cloudClass) {
		this.id = id;
		this.name = name;
		this.cloudClass = cloudClass;
	}

	protected CloudDescriptor(int id, Class<? extends CloudProvider> cloudClass) {
		// The name is looked up by id, so id must be a valid index into CloudType.NAMES.
		this(id, CloudType.NAMES[id], cloudClass);
	}

	public CloudProvider createCloud() {
		try {
			return cloudClass.newInstance();
		} catch (Exception e) {
			Track.it(e);
			throw new RuntimeException(e);
		}
	}

	/**
	 * The one provider of this cloud, made on first use.
	 */
	public synchronized CloudProvider getProvider() {
		if (provider == null)
			provider = createCloud();
		return provider;
	}

	public Class<? extends CloudProvider> getCloudClass() {
		return cloudClass;
	}

	public Drawable getIcon() {
		Context context = ContextTracker.resolve(Context.class);
		return context.getResources().getDrawable(iconResId);
	}

	protected void setIconResId(int iconResId) {
		this.iconResId = iconResId;
	}
}
