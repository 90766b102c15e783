package com.jalnetor.pgp.hkp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jalnetor.about.EulaActivity;
import com.jalnetor.commons.dependency.ContextTracker;
import com.jalnetor.commons.thread.ThreadUtils;
import com.jalnetor.crypto.plugin.R;
import com.jalnetor.errors.activity.ErrorActivity;
import com.jalnetor.pgp.PgpCertificateHelper;
import com.jalnetor.pgp.ServerRepository;
import com.jalnetor.pgp.SettingsHolder;
import com.jalnetor.pgp.certificates.KeyActivity;
import com.jalnetor.pgp.model.SettingsRecord;
import com.jalnetor.pgp.screens.keytabs.KeysTabsActivity;
import com.jalnetor.pgp.svc.SvcTestKit;
import com.jalnetor.stubs.hkp.HkpServer;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Key servers from the main screen's menu, against the HKP stand-in serving a folder of keys. The
 * stand-in is added to the server list as a user adds a server.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyServersTest {
	/**
	 * Menu item ids as clickMenuItem takes them, for the main screen's menu and the server
	 * editor's.
	 */
	private static final int SETTINGS = 11, SEARCH_ON_SERVERS = 17, ADD_SERVER = 16;
	/**
	 * The list the database starts with, in the order it stores them.
	 */
	private static final String[] DEFAULT_SERVERS = { "pgp.mit.edu:443", "pgp.surfnet.nl:11371", "p80.pool.sks-keyservers.net" };
	private final Application app = RuntimeEnvironment.getApplication();
	private HkpServer server;
	private Activity main;

	/** The server's folder: Alice's key (two user ids), and Bob's, made (and kept here too) by SvcTestKit. */
	@Before
	public void setUp() throws Exception {
		File folder = new File(app.getFilesDir(), "keyserver");
		folder.mkdirs();
		try (InputStream in = getClass().getResourceAsStream("/keys/two-uids.asc")) {
			Files.copy(in, new File(folder, "alice.asc").toPath());
		}
		// The non-ASCII letter in Bob's user id must survive the server's index and the search
		// list.
		SvcTestKit.pgpKey("Bob \u00dcnal <bob@two.test>", "secret", false);
		// Bob's exported key is read from the cache folder under his user id.
		Files.copy(new File(app.getCacheDir(), "Bob \u00dcnal <bob@two.test>.asc").toPath(), new File(folder, "bob.asc").toPath());
		server = new HkpServer(folder, 0);
		// Holders are registered before the main screen starts so it reads settings and servers
		// from storage.
		restart();
		main = mainScreen();
	}

	@After
	public void tearDown() {
		// Stops the server so nothing from this test answers in the next one.
		server.stop();
	}

	@Test
	public void searchesByEmailOpensAMatchAndImportsIt() throws Exception {
		addServer(server.address());
		HkpSearchActivity search = searchScreen(server.address());
		// Upper case on purpose: both addresses end in ".test", so two hits show the match ignores
		// case.
		List<String> found = search(search, "TEST");
		assertEquals(2, found.size());
		assertEquals("Alice One <alice@one.test>\npub  1024/3561E87897EEE9A4  \n  created: "
				+ PgpCertificateHelper.DATE_FORMAT.format(new Date(1797212146000L)), found.get(0));
		// Bob's key is made anew each run, so its key id and dates are matched by pattern; an
		// optional line may come between.
		assertTrue(found.get(1), found.get(1).matches("Bob \u00dcnal <bob@two.test>\n(.*\n)?pub  1024/[0-9A-F]{16}  \n.*"));

		shadowOf((ListView) search.findViewById(R.id.list)).performItemClick(0);
		HkpKeyActivity key = (HkpKeyActivity) start(shadowOf(search).getNextStartedActivity()).get();
		settle();
		assertTrue(text(key.findViewById(R.id.text)).startsWith("-----BEGIN PGP PUBLIC KEY BLOCK-----\n"));
		key.findViewById(R.id.import_action).performClick();
		// Importing the key opens its key screen.
		assertEquals(KeyActivity.class.getName(), shadowOf(key).getNextStartedActivity().getComponent().getClassName());

		ViewPager tabs = (ViewPager) start(new Intent(app, KeysTabsActivity.class)).get().findViewById(R.id.pager);
		ListView pgpKeys = (ListView) tabs.findViewById(R.id.list);
		String shown = "";
		for (int i = 0; i < pgpKeys.getAdapter().getCount(); i++) {
			// Rows are built through the adapter, as the list may not have laid out its children.
			shown += text(pgpKeys.getAdapter().getView(i, null, pgpKeys));
		}
		assertTrue(shown, shown.contains("Alice One <alice@one.test>"));
	}

	@Test
	public void serversAreAddedEditedAndRemovedAndKeptAtTheNextStart() throws Exception {
		ActivityController<?> editor = serversEditor();
		ListView list = (ListView) editor.get().findViewById(R.id.list);
		assertEquals(Arrays.asList(DEFAULT_SERVERS), rows(list));
		// Three defaults come first, so the server added here is row 3, edited next.
		shadowOf(editor.get()).clickMenuItem(ADD_SERVER);
		answer(" keys.example.test:11371 ");
		shadowOf(list).performItemClick(3);
		answer("hkp.example.test:11371");
		// The row's button removes the first default, after the confirming dialog.
		list.getAdapter().getView(0, null, list).findViewById(R.id.button).performClick();
		ok(ShadowAlertDialog.getLatestAlertDialog());
		List<String> edited = Arrays.asList(DEFAULT_SERVERS[1], DEFAULT_SERVERS[2], "hkp.example.test:11371");
		assertEquals(edited, rows(list));
		// The editor is closed as a user leaves it, before the restart reads the list anew.
		editor.pause().stop().destroy();

		restart();
		assertEquals(edited, rows((ListView) serversEditor().get().findViewById(R.id.list)));
	}

	@Test
	public void cacheTimeAndDefaultServerAreKeptAtTheNextStart() throws Exception {
		PreferenceActivity settings = (PreferenceActivity) open(main, SETTINGS).get();
		click(settings, "password_cache_settings");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		RadioGroup choices = find(dialog.getWindow().getDecorView(), RadioGroup.class);
		// Choice 5 is two hours; the label ends in a space. 2h is read back below as 120 minutes.
		assertEquals("2h ", text(choices.getChildAt(5)));
		choices.getChildAt(5).performClick();
		ok(dialog);
		addServer(server.address());
		// Choosing the server in the search picker makes it the default shown at the next start.
		searchScreen(server.address());
		settle();

		restart();
		assertEquals(120, SettingsRecord.getSettings().passwordCaching);
		HkpSearchActivity search = (HkpSearchActivity) open(main, SEARCH_ON_SERVERS).get();
		assertEquals(server.address(), text(search.findViewById(R.id.server_spinner)));
	}

	@Test
	public void aSearchWithNoMatchShowsNothingFound() throws Exception {
		addServer(server.address());
		HkpSearchActivity search = searchScreen(server.address());
		assertEquals(new ArrayList<String>(), search(search, "nobody@nowhere.test"));
		assertEquals(View.VISIBLE, search.findViewById(R.id.nothing_was_found).getVisibility());
		// No screen was started, so nothing went to the error screen either.
		assertEquals(null, shadowOf(search).getNextStartedActivity());
	}

	@Test
	public void aServerThatDoesNotAnswerShowsItsError() throws Exception {
		addServer(server.address());
		HkpSearchActivity search = searchScreen(server.address());
		// The server is stopped after the screen is open, so only the search meets the refused
		// connection.
		server.stop();
		assertEquals(new ArrayList<String>(), search(search, "alice"));
		Intent error = shadowOf(search).getNextStartedActivity();
		assertEquals(ErrorActivity.class.getName(), error.getComponent().getClassName());
		assertTrue(error.getStringExtra("Error"), error.getStringExtra("Error").contains("Connection to http://" + server.address() + " refused"));
		// The error screen opens on top; the search screen stays.
		assertTrue(!search.isFinishing());
	}

	/** What a new start of the program does: the settings and the server list are read anew. */
	private static void restart() {
		// New holders replace the registered ones, so values come from storage, not from memory.
		ContextTracker.register(SettingsHolder.class, new SettingsHolder());
		ContextTracker.register(ServerRepository.class, new ServerRepository());
	}

	/** Past the EULA, accepted on its page as a user does, to the main screen. */
	private Activity mainScreen() {
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		start(launcher);
		Activity eula = start(shadowOf(app).getNextStartedActivity()).get();
		assertEquals(EulaActivity.class, eula.getClass());
		((ViewGroup) ((ViewGroup) eula.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
		// The first start went to the EULA; cleared so the next start opens the main screen.
		shadowOf(app).clearNextStartedActivities();
		Activity main = start(launcher).get();
		// Cleared again so each test sees only the screens its own actions start.
		shadowOf(app).clearNextStartedActivities();
		return main;
	}

	private static ActivityController<? extends Activity> start(Intent intent) {
		try {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			ActivityController<? extends Activity> c = Robolectric.buildActivity(type, intent).setup().visible();
			// Runs what the new screen posted to the main thread before it is used.
			shadowOf(Looper.getMainLooper()).idle();
			return c;
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	private static ActivityController<? extends Activity> open(Activity from, int menuItem) {
		shadowOf(from).clickMenuItem(menuItem);
		return start(shadowOf(from).getNextStartedActivity());
	}

	/** Settings, then Key servers. */
	private ActivityController<? extends Activity> serversEditor() {
		PreferenceActivity settings = (PreferenceActivity) open(main, SETTINGS).get();
		click(settings, "key_servers");
		return start(shadowOf(settings).getNextStartedActivity());
	}

	private void addServer(String address) {
		ActivityController<?> editor = serversEditor();
		shadowOf(editor.get()).clickMenuItem(ADD_SERVER);
		answer(address);
		// Closing the editor ends the addition as a user leaving the screen does.
		editor.pause().stop().destroy();
	}

	/** The search screen with the server chosen in its server picker. */
	private HkpSearchActivity searchScreen(String address) {
		HkpSearchActivity search = (HkpSearchActivity) open(main, SEARCH_ON_SERVERS).get();
		search.findViewById(R.id.server_spinner).performClick();
		ListView servers = ShadowAlertDialog.getLatestAlertDialog().getListView();
		// The server's index in the picker's rows, so the row clicked is the one with this
		// address.
		shadowOf(servers).performItemClick(rows(servers).indexOf(address));
		return search;
	}

	private static List<String> search(HkpSearchActivity search, String query) throws Exception {
		((EditText) search.findViewById(R.id.search_box)).setText(query);
		search.findViewById(R.id.search_action).performClick();
		settle();
		return rows((ListView) search.findViewById(R.id.list));
	}

	private static void click(PreferenceActivity settings, String key) {
		ListView list = settings.getListView();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (key.equals(((Preference) list.getAdapter().getItem(i)).getKey())) {
				shadowOf(list).performItemClick(i);
			}
		}
	}

	/** Types the text in the open text dialog and presses OK. */
	private static void answer(String text) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		find(dialog.getWindow().getDecorView(), EditText.class).setText(text);
		ok(dialog);
	}

	private static void ok(AlertDialog dialog) {
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the work started on other threads end, and what they posted run. */
	private static void settle() throws InterruptedException {
		// Three rounds, as work run on the main thread may start new threads after a join. Each
		// thread gets up to ten seconds.
		for (int round = 0; round < 3; round++) {
			for (Thread t : ThreadUtils.getThreads()) {
				t.join(10000);
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static <T extends View> T find(View view, Class<T> type) {
		// Depth first. A view that is itself of the type is not searched further, and the first
		// match found is returned.
		for (int i = 0; !type.isInstance(view) && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			T found = find(((ViewGroup) view).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return type.isInstance(view) ? type.cast(view) : null;
	}

	private static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Rows compare by the items' toString, not by what the row views show.
			rows.add(String.valueOf(list.getAdapter().getItem(i)));
		}
		return rows;
	}

	private static String text(View view) {
		if (view instanceof TextView) {
			return ((TextView) view).getText().toString();
		}
		StringBuilder sb = new StringBuilder();
		// Children's texts are joined with a newline after each, at every level of nesting.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			sb.append(text(((ViewGroup) view).getChildAt(i))).append('\n');
		}
		return sb.toString();
	}
}
