package com.jalnetor.logging;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnetor.commons.diagnostic.Track;
import com.jalnetor.crypto.plugin.R;
import com.jalnetor.pgp.PgpCertificateHelper;
import com.jalnetor.pgp.screens.keytabs.KeysTabsActivity;
import com.jalnetor.pgp.screens.keytabs.MainScreenKit;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The log screen shows what Track logs under the tags the settings and the tag filter choose. */
@RunWith(RobolectricTestRunner.class)
public class LoggingActivityTest {

	/** The database's first opening migrates it, and one step sets the logging tags: let it run first. */
	@Before
	public void openDatabase() {
		PgpCertificateHelper.getDatabase();
	}

	@Test
	public void showsLinesLoggedThroughTrack() {
		enableLogging("Import");
		Track.me("Import", "imported %d keys", 2);
		ActivityController<LoggingActivity> screen = Robolectric.buildActivity(LoggingActivity.class).setup();
		LoggingActivity activity = screen.get();

		Track.me("Import", "one more");
		Track.me("Crypto", "not chosen");
		shadowOf(Looper.getMainLooper()).idle();

		List<String> shown = shownLines(activity);
		assertEquals(2, shown.size());
		assertEquals(true, shown.get(0).endsWith(" Import: imported 2 keys"));
		assertEquals(true, shown.get(1).endsWith(" Import: one more"));

		// A closed log screen gets no more lines.
		screen.destroy();
		Track.me("Import", "after closing");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, shownLines(activity).size());
	}

	@Test
	public void tagFilterChoosesTheTagsLogged() {
		enableLogging();
		Track.isEnabled("FilterA");
		Track.isEnabled("FilterB");
		LoggingActivity activity = Robolectric.buildActivity(LoggingActivity.class).setup().get();
		TagFilterDialog dialog = new TagFilterDialog(activity);
		dialog.show();

		ListView tags = (ListView) dialog.findViewById(R.id.list);
		for (int i = 0; i < tags.getAdapter().getCount(); i++) {
			CheckBox box = (CheckBox) tags.getAdapter().getView(i, null, tags).findViewById(R.id.checkbox);
			if (box.getText().toString().equals("FilterB")) {
				box.performClick();
			}
		}
		dialog.findViewById(R.id.ok_button).performClick();
		Track.me("FilterA", "a");
		Track.me("FilterB", "b");
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(List.of("FilterB"), LoggingSettings.create().getTags());
		List<String> shown = shownLines(activity);
		assertEquals(1, shown.size());
		assertEquals(true, shown.get(0).endsWith(" FilterB: b"));
	}

	/** The main screen's banner shows while logging is on; a closed main screen's banner is let go. */
	@Test
	public void mainScreenBannerFollowsTheSetting() {
		MainScreenKit.open(new Intent());
		ActivityController<KeysTabsActivity> screen = Robolectric.buildActivity(KeysTabsActivity.class).setup();
		ViewGroup bars = (ViewGroup) screen.get().findViewById(R.id.bottom_bars);
		View banner = bars.getChildAt(bars.getChildCount() - 1);
		enableLogging();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, banner.getVisibility());

		screen.destroy();
		LoggingSettings settings = LoggingSettings.create();
		settings.setEnabled(false);
		settings.save();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, banner.getVisibility());
	}

	private static void enableLogging(String... tags) {
		LoggingSettings settings = LoggingSettings.create();
		settings.setEnabled(true);
		settings.setTags(List.of(tags));
		settings.save();
	}

	private static List<String> shownLines(LoggingActivity activity) {
		ListView list = (ListView) activity.findViewById(R.id.list);
		ListAdapter adapter = list.getAdapter();
		List<String> lines = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			lines.add(((TextView) adapter.getView(i, null, list).findViewById(R.id.text)).getText().toString());
		}
		return lines;
	}
}
