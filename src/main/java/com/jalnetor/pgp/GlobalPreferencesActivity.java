/*
 * Preference screen for global settings. It loads the prefs_global resource and gives the
 * password-cache and key-servers entries click listeners that hold this activity. It reports any
 * setup failure through ErrorActivity. The password-cache dialog offers fixed timeouts in minutes,
 * shows each one in hours and minutes, and receives the saved SettingsRecord value. It hands the
 * list of limits to the listener that handles OK.
 */
package com.jalnetor.pgp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.jalnetor.activity.MyPreferenceActivity;
import com.jalnetor.commons.utils.CollectionUtils;
import com.jalnetor.commons.utils.ContextUtils;
import com.jalnetor.crypto.plugin.R;
import com.jalnetor.errors.ActivityErrorHandler;
import com.jalnetor.errors.activity.ErrorActivity;
import com.jalnetor.pgp.model.SettingsRecord;
import com.jalnetor.pgp.service.Strings;
import com.jalnetor.pgp.service.ThemeHelper;
import com.elmelia.UnexpectedException;
import com.elmelia.ui.RadioListDialog;

import java.util.List;

public class GlobalPreferencesActivity extends MyPreferenceActivity {

    /**
     * Starts this screen through an explicit intent sent from the given context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, GlobalPreferencesActivity.class);
        context.startActivity(intent);
    }

    RadioListDialog passwordCacheDialog;
    private PreferenceHolder preferences = new PreferenceHolder();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // A window feature must be requested before any content is set, so this comes before
        // super.onCreate and addPreferencesFromResource.
        requestWindowFeature(Window.FEATURE_NO_TITLE);


        // The theme is applied before super.onCreate so that the views built there use it.
        ThemeHelper.applyTheme(this);

        super.onCreate(savedInstanceState);

        ActivityErrorHandler.install(this);

        // Any exception while inflating or wiring the preferences is shown in ErrorActivity
        // instead of ending the activity.
        try {

            addPreferencesFromResource(R.layout.prefs_global);

            initPreferences();

        } catch (Exception e) {
            ErrorActivity.show(this, e);
        }
    }

    /**
     * Both entries are found by key in prefs_global. If a key were missing, findPreference would
     * return null and the setter call would throw, which the catch in onCreate then reports.
     */
    private void initPreferences() {
        preferences.passwordCachePreference = findPreference("password_cache_settings");
        preferences.passwordCachePreference.setOnPreferenceClickListener(new DialogPreferenceClickListener(this));

        preferences.keyServersPreference = findPreference("key_servers");
        preferences.keyServersPreference.setOnPreferenceClickListener(new ActionPreferenceClickListener(this));

        setupTimeouts();
    }

    protected void openServersEditor() {
        CollectionUtils.startActivity(this, ServersEditActivity.class);
    }

    /**
     * A new adapter and dialog are built on each call, and the dialog is kept in
     * passwordCacheDialog.
     */
    final void showPasswordCacheDialog() {
        Context theme = ContextUtils.themedContext(this);

        // The limits are in minutes; Integer.MAX_VALUE is given the label "Forever" instead of an
        // hours-and-minutes text.
        List<Integer> limits = CollectionUtils.toList(new Integer[]
                {
                        1, 10, 30, 45, 60, 2 * 60, 6 * 60, 24 * 60, Integer.MAX_VALUE
                }
        );

        List<String> names = CollectionUtils.newList();

        for (Integer limit : limits) {

            // A zero limit would leave both parts empty and give a blank label, so it is rejected.
            if (limit == 0) {
                throw new UnexpectedException();
            }

            String s;

            if (limit == Integer.MAX_VALUE) {
                s = Strings.translate("Forever");
            } else {
                // Each limit is split into hours and remaining minutes, and a zero part is left
                // out: 45 gives "45min", 120 gives "2h ", and 90 would give "1h 30min".
                int h = limit / 60;
                int m = limit % 60;

                s = "";

                if (h != 0) {
                    s += h + "h ";
                }

                if (m != 0) {
                    s += m + "min";
                }
            }

            names.add(s);
        }

        RadioListAdapter adapter = new RadioListAdapter(theme);
        adapter.setData(names, limits);

        SettingsRecord settings = SettingsRecord.getSettings();

        // The saved passwordCaching setting is passed to the dialog together with this activity.
        passwordCacheDialog = new RadioListDialog(this, settings.passwordCaching);

        passwordCacheDialog.setAdapter(adapter);
        passwordCacheDialog.setTitle(Strings.translate("Password caching"));

        // The OK listener gets the same limits list that the adapter was given, so a selected
        // position maps back to its minute value.
        passwordCacheDialog.setOkListener(new ListSelectionClickListener(this, limits));

        passwordCacheDialog.show();
    }

    private void setupTimeouts() {
    }
}
