/*
 * Typed settings kept under the prefs name com.jalnetor.logging: whether logging is enabled
 * (default false), the selected tag list, and auto-scroll (default true). Instances come only from
 * create. Saving also raises a LogReloadRequest on the app event hub.
 */
package com.jalnetor.logging;

import com.jalnetor.commons.dependency.ContextTracker;
import com.jalnetor.commons.eventing.AppEventHub;
import com.jalnetor.commons.settings.SettingsBase;

import java.util.List;

public class LoggingSettings extends SettingsBase {

	@Override
	protected String getPrefsName() {
		return "com.jalnetor.logging";
	}

	private LoggingSettings() {
	}

	public static LoggingSettings create() {
		LoggingSettings settings = new LoggingSettings();
		return settings;
	}

	@Override
	public void save() {
		super.save();
		// Raised after super.save, so handlers that read settings see the values just stored.
		getEventService().raise(LogReloadRequest.class).onReloadRequested();
	}

	public void loadAsync() {
		// Starts a TagLoadTask that is given these settings.
		new TagLoadTask(this).execute();
	}

	private AppEventHub getEventService() {
		return ContextTracker.get(AppEventHub.class);
	}

	public boolean isEnabled() {
		return getBoolean("isEnabled", false);
	}

	public void setEnabled(boolean value) {
		setBoolean("isEnabled", value);
	}

	public List<String> getTags() {
		return getStringList("tags");
	}

	public void setTags(List<String> value) {
		setStringList("tags", value);
	}

	public boolean isAutoScroll() {
		return getBoolean("autoScroll", true);
	}

	public void setAutoScroll(boolean value) {
		setBoolean("autoScroll", value);
	}
}
