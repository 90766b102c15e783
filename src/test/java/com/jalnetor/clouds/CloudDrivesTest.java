package com.jalnetor.clouds;

import static com.jalnetor.pgp.screens.keytabs.MainScreenKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.jalnetor.clouds.constants.CloudRegistry;
import com.jalnetor.clouds.model.descriptor.CloudDescriptor;
import com.jalnetor.clouds.model.item.CloudItem;
import com.jalnetor.clouds.utils.http.HttpExecutor;
import com.jalnetor.crypto.plugin.R;
import com.jalnetor.filebrowser.FileBrowserActivity;
import com.jalnetor.filebrowser.adapter.AbstractBrowserAdapter;
import com.jalnetor.filebrowser.adapter.CloudBrowserAdapter;
import com.jalnetor.pgp.screens.keytabs.KeysTabsActivity;
import com.jalnetor.stubs.clouds.BoxServer;
import com.jalnetor.stubs.clouds.FolderServer;
import com.jalnetor.stubs.clouds.GDriveServer;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The cloud drives as a user works them from the main screen's import: Google Drive and Box on the
 * stand-in servers of stubs/, reached through the clouds.server setting, OneDrive on the Live SDK
 * stand-in. Each drive holds Docs/Keys/bob.asc and Docs/note.txt.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudDrivesTest {

	/**
	 * Names as the browser lists them. They must equal CloudDescriptor.name exactly.
	 */
	private static final String[]	DRIVES	= { "Google Drive", "Box", "OneDrive" };

	private HttpServer		server;
	private KeysTabsActivity	main;
	private Intent			picking;

	@Before
	public void setUp() throws Exception {
		// One key file, copied into each drive as Docs/Keys/bob.asc.
		File key = pgpKeyFile("Bob <bob@example.com>", false);
		File files = RuntimeEnvironment.getApplication().getFilesDir();
		// Port 0 lets the system pick a free port, which is read back below from getAddress.
		server = FolderServer.listen(0);
		new GDriveServer(drive(new File(files, "gdrive"), key), server);
		new BoxServer(drive(new File(files, "box"), key), server);
		// The OneDrive folder gets files but no handler on the HTTP server.
		drive(new File(files, "onedrive"), key);
		// Points the cloud code at the local server, on the port actually bound.
		System.setProperty(HttpExecutor.SERVER, "http://127.0.0.1:" + server.getAddress().getPort());
		// AsyncTasks then run at once on the calling thread, so their results are in place when
		// the call returns.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		main = open(new Intent());
	}

	@After
	public void tearDown() {
		// Stops without delay, and the property is cleared, so the next test binds afresh.
		server.stop(0);
		System.clearProperty(HttpExecutor.SERVER);
	}

	@Test
	public void googleDrive() throws Exception {
		importsAKeyAndWorks("Google Drive", "gdrive");
	}

	@Test
	public void box() throws Exception {
		importsAKeyAndWorks("Box", "box");
	}

	@Test
	public void oneDrive() throws Exception {
		importsAKeyAndWorks("OneDrive", "onedrive");
	}

	@Test
	public void accountsAreRememberedAtTheNextStart() throws Exception {
		for (String drive : DRIVES)
			signIn(browse(drive), code(drive));
		// Clearing the static registry makes the drives be built again from stored state, as at a
		// new start.
		setStatic(CloudRegistry.class, "all", null);
		for (String drive : DRIVES)
			assertTrue(names(browse(drive)).contains("Docs"));
	}

	@Test
	public void aWrongCodeShowsItsMessageAndLeavesNoSpinner() throws Exception {
		FileBrowserActivity b = browse("Google Drive");
		// A code the server never handed out.
		signIn(b, "not-handed-out");
		assertEquals("The authorization code or refresh token is invalid.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// No progress dialog may be left showing after the error.
		for (Dialog dialog : ShadowDialog.getShownDialogs())
			assertFalse(dialog instanceof ProgressDialog && dialog.isShowing());
		assertEquals(View.VISIBLE, b.findViewById(R.id.fbrowse_not_logging_layout).getVisibility());
	}

	@Test
	public void cancelLeavesTheUserSignedOutWithoutAnError() throws Exception {
		FileBrowserActivity b = browse("Google Drive");
		AlertDialog dialog = (AlertDialog) openSignIn(b);
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		settle();
		// Cancel starts no activity and leaves the same dialog, now dismissed, as the latest.
		assertNull(shadowOf(b).getNextStartedActivity());
		assertTrue(ShadowDialog.getLatestDialog() == dialog && !dialog.isShowing());
		assertEquals(View.VISIBLE, b.findViewById(R.id.fbrowse_not_logging_layout).getVisibility());
	}

	/** The list shows the SD card and the three drives, no Dropbox; each entry opens its storage, and no error screen. */
	@Test
	public void everyStorageListedOpens() throws Exception {
		FileBrowserActivity b = browse(null);
		ListView list = (ListView) b.findViewById(R.id.list);
		List<CloudDescriptor> storages = new ArrayList<CloudDescriptor>();
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			storages.add((CloudDescriptor) list.getAdapter().getItem(i));
			names.add(storages.get(i).name);
		}
		// Exactly these four, in this order. Any other entry fails the test.
		assertEquals(List.of("SD card", "Box", "Google Drive", "OneDrive"), names);
		for (CloudDescriptor storage : storages) {
			// Returns to the list of storages before each pick.
			b.findViewById(R.id.fbrowse_select_root).performClick();
			storage(b, storage.name);
			// The adapter's icon type equals the descriptor's id, which shows the storage opened.
			assertEquals(storage.id, ((AbstractBrowserAdapter) ((ListView) b.findViewById(R.id.list)).getAdapter()).getIconType());
			assertFalse(b.isFinishing());
			// No activity was started, so no error screen was shown.
			assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		}
	}

	@Test
	public void anExpiredBoxTokenIsRenewedAtTheStandIn() throws Exception {
		FileBrowserActivity b = browse("Box");
		signIn(b, code("Box"));
		// Only the token string is changed. The listing below passes only if a new token is got.
		cloud(b).getToken().token = "expired";
		click(b, "Docs");
		assertEquals(List.of("Keys", "note.txt"), names(b));
	}

	/**
	 * bob.asc checked on Box and, under the same name, Gina's key on Google Drive; Done pressed in
	 * the list of storages imports both.
	 */
	@Test
	public void aPickOnTwoDrivesIsImportedFromTheListOfStorages() throws Exception {
		// A second key replaces the Google Drive copy under the same name, bob.asc, so both picks
		// share a file name.
		File gina = new File(RuntimeEnvironment.getApplication().getFilesDir(), "gdrive/Docs/Keys/bob.asc");
		Files.copy(pgpKeyFile("Gina <gina@example.com>", false).toPath(), gina.toPath(), StandardCopyOption.REPLACE_EXISTING);
		FileBrowserActivity b = browse(null);
		for (String drive : new String[] { "Box", "Google Drive" }) {
			storage(b, drive);
			signIn(b, code(drive));
			click(b, "Docs");
			click(b, "Keys");
			row(b, "bob.asc").findViewById(R.id.fbrowse_item_imageview_checkbox).performClick();
			// Returns to the list of storages, keeping the pick, before the next drive.
			b.findViewById(R.id.fbrowse_select_root).performClick();
		}
		done(b);
		// Each row is cut at " |", which leaves only the user ids, one per line and in import
		// order.
		assertEquals("Bob <bob@example.com>\nGina <gina@example.com>\n", rows(tab(main, 0)).replaceAll(" \\|.*", ""));
	}

	/** Import: picks bob.asc two levels down, then creates a folder, deletes a file and signs out. */
	private void importsAKeyAndWorks(String drive, String folder) throws Exception {
		FileBrowserActivity b = browse(drive);
		signIn(b, code(drive));
		click(b, "Docs");
		click(b, "Keys");
		row(b, "bob.asc").findViewById(R.id.fbrowse_item_imageview_checkbox).performClick();
		done(b);
		// The first row's user id is the part before " | ".
		assertEquals("Bob <bob@example.com>", rows(tab(main, 0)).split(" \\| ")[0]);

		File docs = new File(RuntimeEnvironment.getApplication().getFilesDir(), folder + "/Docs");
		// The drive is still signed in, so no signIn is needed here.
		b = browse(drive);
		click(b, "Docs");
		shadowOf(b).clickMenuItem(R.id.fbrowse_oper_create_folder);
		((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.fbrowse_rename)).setText("New");
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		// The folder must exist both on disk under the drive's root and in the list.
		assertTrue(new File(docs, "New").isDirectory() && names(b).contains("New"));

		row(b, "note.txt").findViewById(R.id.fbrowse_item_layout_submenu).performClick();
		ListView operations = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.fbrowse_submenu_listview);
		// Remove is found by its text, not its position.
		for (int i = 0; i < operations.getAdapter().getCount(); i++)
			if ("Remove".equals(operations.getAdapter().getItem(i)))
				shadowOf(operations).performItemClick(i);
		// Confirms the removal.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		assertFalse(new File(docs, "note.txt").exists() || names(b).contains("note.txt"));

		CloudProvider cloud = cloud(b);
		// The logging menu item signs out. The token and the accounts are cleared.
		shadowOf(b).clickMenuItem(R.id.fbrowse_logging);
		assertEquals(View.VISIBLE, b.findViewById(R.id.fbrowse_not_logging_layout).getVisibility());
		assertTrue(cloud.getToken() == null && cloud.getCloudInfo().getAccounts().isEmpty());
	}

	/** Import PGP Keys from the main screen's menu, then the drive in the browser's list of storages. */
	private FileBrowserActivity browse(String drive) {
		shadowOf(main).clickMenuItem(IMPORT_KEY);
		// The import's intent is kept so the browser's result can be sent back to main later.
		picking = shadowOf(main).getNextStartedActivityForResult().intent;
		// Empties the started-activity queue, so later checks see only new activities.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		FileBrowserActivity b = Robolectric.buildActivity(FileBrowserActivity.class, picking).setup().visible().get();
		storage(b, drive);
		return b;
	}

	/** The drive in the browser's list of storages. */
	private static void storage(FileBrowserActivity b, String drive) {
		ListView list = (ListView) b.findViewById(R.id.list);
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (((CloudDescriptor) list.getAdapter().getItem(i)).name.equals(drive)) {
				shadowOf(list).performItemClick(i);
				break;
			}
		settle();
	}

	/** Done, and the pick handed to the main screen, which imports it. */
	private void done(FileBrowserActivity b) {
		shadowOf(b).clickMenuItem(R.id.fbrowse_action_done);
		settle();
		// The result is handed to main by hand, as the system would do once the browser finishes.
		shadowOf(main).receiveResult(picking, shadowOf(b).getResultCode(), shadowOf(b).getResultIntent());
		settle();
	}

	/** A code from the stand-in's sign-in page, as the user gets one; OneDrive asks for none. */
	private static String code(String drive) throws Exception {
		// OneDrive has no page, so its code is null and signIn fills no fields.
		String page = drive.equals("Google Drive") ? "/o/oauth2/auth" : drive.equals("Box") ? "/api/oauth2/authorize" : null;
		// The whole body of the page, read as UTF-8, is the code.
		return page == null ? null : new String(new URL(System.getProperty(HttpExecutor.SERVER) + page).openStream().readAllBytes(), "UTF-8");
	}

	/** Log in, then the account and the code in the sign-in dialog and OK (OneDrive's: Sign in). */
	private static void signIn(FileBrowserActivity b, String code) throws Exception {
		Dialog dialog = openSignIn(b);
		List<View> views = new ArrayList<View>();
		collect(dialog.getWindow().getDecorView(), views);
		// The fields come in view order: account, then code.
		if (code != null) {
			((EditText) views.get(0)).setText("me@example.com");
			((EditText) views.get(1)).setText(code);
		}
		// OneDrive's sign-in is not an AlertDialog. There, the third view collected is the Sign in
		// button.
		if (dialog instanceof AlertDialog)
			((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		else
			views.get(2).performClick();
		settle();
	}

	private static Dialog openSignIn(FileBrowserActivity b) {
		Dialog before = ShadowDialog.getLatestDialog();
		b.findViewById(R.id.fbrowse_logging_button).performClick();
		// The dialog is made on another thread. The main looper runs until a different dialog
		// becomes the latest, for at most 500 rounds of 10 ms, about 5 s.
		for (int i = 0; i < 500 && ShadowDialog.getLatestDialog() == before; i++)
			idle();
		// If no new dialog appears within those rounds, the previous latest is returned.
		return ShadowDialog.getLatestDialog();
	}

	private static CloudProvider cloud(FileBrowserActivity b) {
		return ((CloudBrowserAdapter) ((ListView) b.findViewById(R.id.list)).getAdapter()).getCloudManager();
	}

	private static void click(FileBrowserActivity b, String name) {
		// A name that is not listed gives index -1.
		shadowOf((ListView) b.findViewById(R.id.list)).performItemClick(names(b).indexOf(name));
		settle();
	}

	private static View row(FileBrowserActivity b, String name) {
		ListView list = (ListView) b.findViewById(R.id.list);
		// Builds a fresh row view from the adapter, not the one on screen.
		return list.getAdapter().getView(names(b).indexOf(name), null, list);
	}

	private static List<String> names(FileBrowserActivity b) {
		ListView list = (ListView) b.findViewById(R.id.list);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			names.add(((CloudItem) list.getAdapter().getItem(i)).getName());
		return names;
	}

	/** The edit fields and buttons of a dialog, in order. */
	private static void collect(View view, List<View> views) {
		// Walks the children depth-first and in order, so views come in layout order.
		if (view instanceof EditText || view instanceof Button)
			views.add(view);
		else if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), views);
	}

	/** Runs the main looper while the sign-in thread waits for its dialog. */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
		try {
			// The short sleep gives the sign-in thread time to post its dialog.
			Thread.sleep(10);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	private static void setStatic(Class<?> type, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		// The field is private. setAccessible allows the write, and null stands for the owner of a
		// static field.
		field.setAccessible(true);
		field.set(null, value);
	}

	private static File drive(File root, File key) throws Exception {
		new File(root, "Docs/Keys").mkdirs();
		// Files.copy without REPLACE_EXISTING throws if bob.asc already exists, so root must be
		// new.
		Files.copy(key.toPath(), new File(root, "Docs/Keys/bob.asc").toPath());
		// note.txt holds "hello", 5 bytes in UTF-8.
		Files.write(new File(root, "Docs/note.txt").toPath(), "hello".getBytes("UTF-8"));
		return root;
	}
}
