package com.jalnetor.clouds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.jalnetor.clouds.box.BoxUrls;
import com.jalnetor.clouds.box.config.BoxConstants;
import com.jalnetor.clouds.constants.CloudRegistry;
import com.jalnetor.clouds.gdrive.config.GDriveConfig;
import com.jalnetor.clouds.gdrive2.GDriveCloud;
import com.jalnetor.clouds.gdrive2.GDriveUrls;
import com.jalnetor.clouds.model.item.CloudItem;
import com.jalnetor.crypto.plugin.R;
import com.jalnetor.errors.activity.ErrorActivity;
import com.jalnetor.filebrowser.FileBrowserActivity;
import com.jalnetor.filebrowser.adapter.CloudBrowserAdapter;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;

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
 * The cloud drives from the file browser's root list, as a user works them, against the servers of
 * FolderServer (Google Drive, Box) and the Live SDK stand-in (OneDrive).
 */
@RunWith(RobolectricTestRunner.class)
public class CloudDrivesTest {

	private GDriveServer	gdrive;
	private BoxServer		box;

	@Before
	public void setUp() throws Exception {
		File files = RuntimeEnvironment.getApplication().getFilesDir();
		gdrive = new GDriveServer(drive(new File(files, "gdrive")));
		box = new BoxServer(drive(new File(files, "box")));
		drive(new File(files, "onedrive"));
		GDriveUrls.authBaseUrl = gdrive.url("/o/oauth2/");
		GDriveUrls.apiBaseUrl = gdrive.url("/drive/v2/");
		GDriveConfig.clientId = BoxConstants.accessToken = "client";
		GDriveConfig.clientSecret = BoxConstants.refreshToken = "secret";
		BoxUrls.API_URL = box.url("/2.0/");
		BoxConstants.tokenUrl = box.url("/token");
		setStatic(GDriveCloud.class, "cachedTokenUrl", gdrive.url("/o/oauth2/token"));
		restart();
		ShadowPausedAsyncTask.overrideExecutor(new Executor() {
			public void execute(Runnable r) {
				r.run();
			}
		});
	}

	@After
	public void tearDown() {
		gdrive.stop();
		box.stop();
	}

	@Test
	public void googleDrive() throws Exception {
		FileBrowserActivity b = openCloud("Google Drive");
		signInWithCode(b, ShadowAlertDialog.class);
		worksAndSignsOut(b, gdrive.root);
	}

	@Test
	public void box() throws Exception {
		FileBrowserActivity b = openCloud("Box");
		signInWithCode(b, ShadowDialog.class);
		worksAndSignsOut(b, box.root);
	}

	@Test
	public void oneDrive() throws Exception {
		FileBrowserActivity b = openCloud("OneDrive");
		b.findViewById(R.id.fbrowse_logging_button).performClick();
		((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitForNames(b, "Docs");
		worksAndSignsOut(b, new File(RuntimeEnvironment.getApplication().getFilesDir(), "onedrive"));
	}

	@Test
	public void accountsAreRememberedAtTheNextStart() throws Exception {
		signInWithCode(openCloud("Google Drive"), ShadowAlertDialog.class);
		signInWithCode(openCloud("Box"), ShadowDialog.class);
		restart();
		assertEquals(1, CloudRegistry.getCloud(2).getProvider().getCloudInfo().getAccounts().size());
		assertEquals("me@example.com", CloudRegistry.getCloud(1).getProvider().getCloudInfo().getAccounts().get(0).user);
		waitForNames(openCloud("Google Drive"), "Docs");
	}

	@Test
	public void serverErrorAndExpiredTokenShowTheirErrors() throws Exception {
		FileBrowserActivity b = openCloud("Google Drive");
		signInWithCode(b, ShadowAlertDialog.class);
		gdrive.failNext = 500;
		shadowOf(b).clickMenuItem(R.id.fbrowse_oper_refresh);
		idle();
		assertEquals(ErrorActivity.class.getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());
		// An expired access token is refreshed and the request sent again.
		gdrive.accessToken = "expired";
		new File(gdrive.root, "b.txt").createNewFile();
		shadowOf(b).clickMenuItem(R.id.fbrowse_oper_refresh);
		idle();
		assertTrue(names(b).contains("b.txt"));
		// A revoked refresh token signs out with the server's reason.
		gdrive.accessToken = "expired";
		gdrive.refreshToken = "revoked";
		shadowOf(b).clickMenuItem(R.id.fbrowse_oper_refresh);
		idle();
		assertEquals("Token has been expired or revoked.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals(View.VISIBLE, b.findViewById(R.id.fbrowse_not_logging_layout).getVisibility());
		assertTrue(CloudRegistry.getCloud(2).getProvider().getCloudInfo().getAccounts().isEmpty());
	}

	/** Browses into Docs, opens a download, creates a folder, deletes a file, signs out. */
	private void worksAndSignsOut(FileBrowserActivity b, File drive) throws Exception {
		click(b, "Docs");
		assertEquals(Arrays.asList("note.txt"), names(b));
		click(b, "note.txt");
		Intent view = shadowOf(b).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("hello", new String(Files.readAllBytes(new File(view.getData().getPath()).toPath()), "UTF-8"));

		shadowOf(b).clickMenuItem(R.id.fbrowse_oper_create_folder);
		answer("New");
		assertTrue(new File(drive, "Docs/New").isDirectory());
		assertTrue(names(b).contains("New"));

		row(b, "note.txt").findViewById(R.id.fbrowse_item_layout_submenu).performClick();
		ListView operations = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.fbrowse_submenu_listview);
		for (int i = 0; i < operations.getAdapter().getCount(); i++)
			if ("Remove".equals(operations.getAdapter().getItem(i)))
				shadowOf(operations).performItemClick(i);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertFalse(new File(drive, "Docs/note.txt").exists());
		assertFalse(names(b).contains("note.txt"));

		CloudProvider cloud = ((CloudBrowserAdapter) ((ListView) b.findViewById(R.id.list)).getAdapter()).getCloudManager();
		shadowOf(b).clickMenuItem(R.id.fbrowse_logging);
		assertEquals(View.VISIBLE, b.findViewById(R.id.fbrowse_not_logging_layout).getVisibility());
		assertTrue(cloud.getToken() == null && cloud.getCloudInfo().getAccounts().isEmpty());
	}

	/** The stand-in sign-in dialogs of Google Drive and Box: an account and a code. */
	private void signInWithCode(FileBrowserActivity b, Class<?> kind) throws Exception {
		Dialog before = ShadowDialog.getLatestDialog();
		b.findViewById(R.id.fbrowse_logging_button).performClick();
		for (int i = 0; i < 500 && ShadowDialog.getLatestDialog() == before; i++)
			idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		List<View> views = new ArrayList<View>();
		collect(dialog.getWindow().getDecorView(), views);
		((EditText) views.get(0)).setText("me@example.com");
		((EditText) views.get(1)).setText("code-1");
		if (dialog instanceof android.app.AlertDialog)
			((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		else
			views.get(2).performClick();
		waitForNames(b, "Docs");
	}

	private static FileBrowserActivity openCloud(String name) {
		FileBrowserActivity b = Robolectric.buildActivity(FileBrowserActivity.class, new Intent()).setup().visible().get();
		ListView list = (ListView) b.findViewById(R.id.list);
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (name.equals(((com.jalnetor.clouds.model.descriptor.CloudDescriptor) list.getAdapter().getItem(i)).name))
				shadowOf(list).performItemClick(i);
		return b;
	}

	private static void click(FileBrowserActivity b, String name) {
		shadowOf((ListView) b.findViewById(R.id.list)).performItemClick(names(b).indexOf(name));
		idle();
	}

	private static View row(FileBrowserActivity b, String name) {
		ListView list = (ListView) b.findViewById(R.id.list);
		return list.getAdapter().getView(names(b).indexOf(name), null, list);
	}

	private static List<String> names(FileBrowserActivity b) {
		ListView list = (ListView) b.findViewById(R.id.list);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			names.add(((CloudItem) list.getAdapter().getItem(i)).getName());
		return names;
	}

	private static void waitForNames(FileBrowserActivity b, String name) throws Exception {
		for (int i = 0; i < 500 && !names(b).contains(name); i++)
			idle();
		assertTrue(names(b).contains(name));
	}

	private static void answer(String name) {
		android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.fbrowse_rename)).setText(name);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	/** The edit fields and buttons of a dialog, in order. */
	private static void collect(View view, List<View> views) {
		if (view instanceof EditText || view instanceof Button)
			views.add(view);
		else if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), views);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
		try {
			Thread.sleep(10);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	/** A new process: the clouds and their providers are made again. */
	private static void restart() throws Exception {
		setStatic(CloudRegistry.class, "all", null);
	}

	private static void setStatic(Class<?> type, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	private static File drive(File root) throws Exception {
		new File(root, "Docs").mkdirs();
		Files.write(new File(root, "Docs/note.txt").toPath(), "hello".getBytes("UTF-8"));
		Files.write(new File(root, "a.txt").toPath(), "a".getBytes("UTF-8"));
		return root;
	}
}
