/*
 * Runnable that writes one settings snapshot through the holder's PreferencesTable; SettingsHolder
 * runs it on a background thread after its generation check.
 */
package com.jalnetor.pgp;

import com.jalnetor.pgp.model.SettingsRecord;

class SettingsSaveTask implements Runnable {
    final SettingsHolder owner;
    private final SettingsRecord settings;

    SettingsSaveTask(SettingsHolder holder, SettingsRecord settingsRecord) {
        this.owner = holder;
        settings = settingsRecord;
    }

    @Override
    public void run() {
        owner.settingsProvider.save(settings);
    }
}
