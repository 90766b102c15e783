package com.jalnetor.pgp.screens.keytabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ListView;

import com.jalnetor.about.EulaActivity;
import com.jalnetor.crypto.plugin.R;
import com.jalnetor.pgp.PgpCertificateHelper;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The program's start: the EULA gate, then the main screen with its tabs. */
@RunWith(RobolectricTestRunner.class)
public class KeysTabsActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();

	private Activity launch() {
		// The intent the launcher sends, so the real entry path is tested.
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity activity = Robolectric.buildActivity(KeysTabsActivity.class, launcher).setup().visible().get();
		// Runs what start posted, such as the redirect to the EULA.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/** Accepts the EULA on the page the gate opened, as the user does. */
	private void accept(Intent eula) {
		Activity page = Robolectric.buildActivity(EulaActivity.class, eula).setup().get();
		ViewGroup layout = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
		// The accept button is the second child of the page's root layout.
		layout.getChildAt(1).performClick();
	}

	@Test
	public void showsTheEulaOnTheFirstStartOnly() {
		// On first start the main screen finishes itself and starts the EULA page instead.
		assertTrue(launch().isFinishing());
		Intent eula = shadowOf(app).getNextStartedActivity();
		assertEquals(EulaActivity.class.getName(), eula.getComponent().getClassName());
		accept(eula);
		// Cleared so the next check sees only what the second launch starts.
		shadowOf(app).clearNextStartedActivities();
		assertFalse(launch().isFinishing());
		// Once the EULA is accepted, the screen stays open and starts the release notes.
		assertEquals("com.jalnetor.about.ReleaseNotesActivity",
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void mainScreenShowsThreeTabsAndTheStoredKeys() throws Exception {
		// Copied from the classpath to a file in the cache dir, because the reader takes a File.
		File keys = new File(app.getCacheDir(), "two-uids.asc");
		try (InputStream in = getClass().getResourceAsStream("/keys/two-uids.asc")) {
			Files.copy(in, keys.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		// Stores the resource's keys before the screen opens, so the first tab lists them.
		PgpCertificateHelper.readBlockPackets(keys, null);
		Activity main = MainScreenKit.open(new Intent());
		ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals("S/MIME AUTHORITIES", pager.getAdapter().getPageTitle(2).toString());
		assertTrue(MainScreenKit.rows((ListView) pager.findViewById(R.id.list)).contains("Alice One <alice@one.test>"));
	}
}
