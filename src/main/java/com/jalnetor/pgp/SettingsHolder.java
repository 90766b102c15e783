/*
 * Caches the app settings record and hands out clones. Settings load lazily from PreferencesTable
 * on first read. Changes are saved on a background thread, and each change fires an ActionListener
 * event. A generation counter lets only the save for the latest change write when saves pile up.
 */
package com.jalnetor.pgp;

import com.jalnetor.commons.dependency.ContextTracker;
import com.jalnetor.commons.eventing.AppEventHub;
import com.jalnetor.commons.thread.ThreadUtils;
import com.jalnetor.pgp.database.PreferencesTable;
import com.jalnetor.pgp.model.SettingsRecord;
import com.google.inject.Inject;

public class SettingsHolder {
    @Inject
    public SettingsHolder() {
    }

    private SettingsRecord settings;
    private final Object saveLock = new Object();
    private long saveGeneration;
    PreferencesTable settingsProvider = ContextTracker.get(PreferencesTable.class);

    public void setSettings(SettingsRecord settings) {
        synchronized (this) {
            // An equal record is a no-op, with no save and no event; a null argument throws from
            // the equals call.
            if (settings.equals(this.settings)) {
                return;
            }
            // A clone is cached so later edits to the caller's object don't leak in, and a
            // separate clone goes to the save task.
            this.settings = copySettings(settings);

            // Each change bumps the generation, and a save task runs only if no newer change came
            // first. For example, with changes 1 and 2 in quick succession, task 1 may get the
            // lock after change 2; it then sees generation 2 and skips, and task 2 writes.
            saveGeneration++;
            saveAsync(copySettings(settings));
        }
        notifySettingsChanged();
    }

    private void saveAsync(final SettingsRecord settings) {
        final Runnable task = new SettingsSaveTask(this, settings);
        final long generation = saveGeneration;
        Runnable action = new Runnable() {
            @Override
            public void run() {
                // saveLock lets one save run at a time, and the generation check under the
                // holder's monitor drops a save that a newer change has made stale.
                synchronized (saveLock) {
                    synchronized (SettingsHolder.this) {
                        if (generation != saveGeneration) {
                            return;
                        }
                    }
                    task.run();
                }
            }
        };
        ThreadUtils.start(getClass(), action);
    }

    public synchronized SettingsRecord getSettings() {
        if (settings == null) {
            settings = settingsProvider.findSettings();
        }
        return copySettings(settings);
    }

    /**
     * Returns the cached instance itself rather than a clone, so changing it alters the cache
     * without a save or an event.
     */
    public synchronized SettingsRecord getCachedSettings() {
        if (settings == null) {
            settings = settingsProvider.findSettings();
        }
        return this.settings;
    }

    private void notifySettingsChanged() {
        ActionListener settingsListener = ContextTracker.get(AppEventHub.class).fire(ActionListener.class);
        settingsListener.onAction();
    }

    private SettingsRecord copySettings(SettingsRecord settings) {
        return (SettingsRecord) settings.clone();
    }

}
