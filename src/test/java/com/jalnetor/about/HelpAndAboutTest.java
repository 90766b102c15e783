package com.jalnetor.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.jalnetor.crypto.plugin.R;
import com.jalnetor.pgp.HelpActivity;
import com.jalnetor.pgp.screens.keytabs.KeysTabsActivity;
import com.jalnetor.pgp.screens.keytabs.MainScreenKit;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

/** Help, About, release notes and EULA pages, reached from the main screen's menu. */
@RunWith(RobolectricTestRunner.class)
public class HelpAndAboutTest {

	/** Picks the item of the main screen's menu, once the user has accepted the EULA the gate showed. */
	private static <T extends Activity> T menu(String title, Class<T> screen) {
		// The main screen is opened afresh for each call.
		KeysTabsActivity main = MainScreenKit.open(new Intent());
		RoboMenu menu = new RoboMenu(main);
		main.onCreateOptionsMenu(menu);
		main.onOptionsItemSelected(menu.findMenuItem(title));
		// The menu item starts the screen, so the screen is built here from the started intent.
		return next(screen);
	}

	/** Shows the screen started last. */
	private static <T extends Activity> T next(Class<T> screen) {
		// getNextStartedActivity takes the intent off the queue, so each call sees a newer one.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		// Built from the very intent that was started, so its extras reach the screen.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private static ViewGroup content(Activity activity) {
		// The first child of the content frame is the layout the screen set.
		return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** Taps the page's button with that text. */
	private static void click(Activity activity, String text) {
		ArrayList<View> found = new ArrayList<View>();
		content(activity).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		// The first match is tapped. When no view has the text, get(0) throws
		// IndexOutOfBoundsException.
		found.get(0).performClick();
	}

	private static String shown(View view) {
		// A page is either a WebView itself or a view holding one under R.id.webview.
		WebView web = view instanceof WebView ? (WebView) view : (WebView) view.findViewById(R.id.webview);
		// Only HTML loaded with a base URL is seen here.
		return shadowOf(web).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void helpShowsTheOpenPgpAndSmimePages() {
		HelpActivity help = menu("Help", HelpActivity.class);

		assertTrue(shown(MainScreenKit.showPage(help, 1)).contains("<title>S/MIME help</title>"));
		assertTrue(shown(MainScreenKit.showPage(help, 0)).contains("<title>OpenPGP help</title>"));
	}

	@Test
	public void aboutShowsItsPageAndOpensTheReleaseNotesAndTheEula() {
		AboutActivity about = menu("About", AboutActivity.class);
		assertTrue(shown(content(about).getChildAt(0)).contains("<title>About Security</title>"));

		click(about, "Release notes");
		assertTrue(shown(next(ReleaseNotesActivity.class).findViewById(R.id.web_view)).contains("<title>Release notes</title>"));
		// Opening the release notes marks this version as seen.
		assertTrue(ReleaseNotesPrefs.isVersionSeen());

		// The About screen is still used after the release notes were started.
		click(about, "EULA");
		assertTrue(shown(content(next(EulaActivity.class)).getChildAt(0)).contains("<title>End-user license agreement</title>"));
	}
}
