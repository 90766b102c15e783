package com.jalnetor.filebrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnetor.FilePicker;
import com.jalnetor.crypto.plugin.R;
import com.jalnetor.filebrowser.options.PathLinkSpan;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/**
 * The file browser as the key import opens it through FilePicker, on a folder the test makes.
 */
@RunWith(RobolectricTestRunner.class)
public class FileBrowserActivityTest {

	private File folder;

	@Before
	public void makeFolder() throws Exception {
		folder = new File(RuntimeEnvironment.getApplication().getFilesDir(), "browse");
		new File(folder, "sub").mkdirs();
		new File(folder, "Zdir").mkdirs();
		write(new File(folder, "b.txt"), "bb");
		write(new File(folder, "A.asc"), "a");
		write(new File(folder, "c.gpg"), "ccc");
		// Background tasks run at once, their results on the next idle of the main looper.
		ShadowPausedAsyncTask.overrideExecutor(new Executor() {
			public void execute(Runnable r) {
				r.run();
			}
		});
	}

	@Test
	public void browsesFoldersFirstSortedFilteredWithPathLinksUpAndRefresh() throws Exception {
		FileBrowserActivity browser = open(true, "asc, txt");
		assertEquals(Arrays.asList("sub", "Zdir", "A.asc", "b.txt"), names(browser));
		assertEquals("2", text(browser, R.id.fbrowse_textview_files));
		assertEquals("2", text(browser, R.id.fbrowse_textview_dirs));

		shadowOf(list(browser)).performItemClick(0);
		assertTrue(text(browser, R.id.fbrowse_textview_path).endsWith("/browse/sub"));
		assertEquals(0, names(browser).size());
		// Back goes up one folder.
		assertTrue(browser.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
		assertEquals(4, names(browser).size());

		// The path is links: the one before last opens the parent.
		shadowOf(list(browser)).performItemClick(0);
		Spanned path = (Spanned) ((TextView) browser.findViewById(R.id.fbrowse_textview_path)).getText();
		PathLinkSpan[] links = path.getSpans(0, path.length(), PathLinkSpan.class);
		links[links.length - 1].onClick(null);
		assertEquals(4, names(browser).size());

		write(new File(folder, "new.asc"), "n");
		browser.findViewById(R.id.button_refresh).performClick();
		assertEquals(Arrays.asList("sub", "Zdir", "A.asc", "b.txt", "new.asc"), names(browser));
	}

	@Test
	public void picksSeveralFilesAsFileUris() throws Exception {
		FileBrowserActivity browser = open(true, null);
		check(browser, "A.asc");
		check(browser, "c.gpg");
		List<Uri> picked = done(browser);
		assertEquals(Arrays.asList(Uri.fromFile(new File(folder, "A.asc")), Uri.fromFile(new File(folder, "c.gpg"))), picked);
	}

	@Test
	public void picksOneFileWhenSingle() throws Exception {
		FileBrowserActivity browser = open(false, null);
		check(browser, "A.asc");
		check(browser, "b.txt");
		assertEquals(Arrays.asList(Uri.fromFile(new File(folder, "b.txt"))), done(browser));
	}

	/** A tapped file opens in the app for its type, which reads it through a content address it is granted. */
	@Test
	public void opensATappedFile() throws Exception {
		FileBrowserActivity browser = open(true, null);
		shadowOf(list(browser)).performItemClick(names(browser).indexOf("b.txt"));
		Intent view = shadowOf(browser).getNextStartedActivity();
		assertEquals("content text/plain", view.getData().getScheme() + " " + view.getType());
		assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
		assertEquals("bb", new String(browser.getContentResolver().openInputStream(view.getData()).readAllBytes(), "UTF-8"));
	}

	@Test
	public void createsRenamesDeletesAndShowsInfo() throws Exception {
		FileBrowserActivity browser = open(true, null);
		shadowOf(browser).clickMenuItem(R.id.fbrowse_oper_create_folder);
		answer("made");
		assertTrue(new File(folder, "made").isDirectory());
		assertTrue(names(browser).contains("made"));

		operation(browser, "b.txt", "Rename");
		answer("renamed.txt");
		assertTrue(new File(folder, "renamed.txt").isFile());
		assertFalse(new File(folder, "b.txt").exists());

		write(new File(folder, "sub/deep/x.txt"), "x");
		operation(browser, "sub", "Remove");
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(new File(folder, "sub").exists());
		assertFalse(names(browser).contains("sub"));

		write(new File(folder, "Zdir/one.txt"), "12345");
		new File(folder, "Zdir/inner").mkdir();
		operation(browser, "Zdir", "Information");
		shadowOf(Looper.getMainLooper()).idle();
		String info = dialogText(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(info, info.contains("Name: Zdir") && info.contains("Files: 1") && info.contains("Subfolders: 1")
				&& info.contains("Size: 5 B") && info.contains("Modified: "));
	}

	@Test
	public void refusesEmptyOrTakenNames() throws Exception {
		FileBrowserActivity browser = open(true, null);
		operation(browser, "b.txt", "Rename");
		answer("A.asc");
		assertEquals("An item with this name is already present", ShadowToast.getTextOfLatestToast());
		operation(browser, "b.txt", "Rename");
		answer(" ");
		assertEquals("The name cannot be blank", ShadowToast.getTextOfLatestToast());
		assertTrue(new File(folder, "b.txt").isFile());

		shadowOf(browser).clickMenuItem(R.id.fbrowse_oper_create_folder);
		answer("sub");
		assertEquals("The folder could not be created", ShadowToast.getTextOfLatestToast());
		shadowOf(browser).clickMenuItem(R.id.fbrowse_oper_create_folder);
		answer("");
		assertEquals("The folder could not be created", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Opens the browser with the intent FilePicker makes, in the test folder: the device's storage,
	 * first in its list of storages.
	 */
	private FileBrowserActivity open(boolean multiSelect, String extensions) {
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		new FilePicker(caller).pick(7, multiSelect, extensions);
		Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
		intent.putExtra("com.jalnetor.filebrowser.extra.START_FOLDER", folder.getPath());
		FileBrowserActivity browser = Robolectric.buildActivity(FileBrowserActivity.class, intent).setup().visible().get();
		shadowOf(list(browser)).performItemClick(0);
		return browser;
	}

	private static ListView list(Activity browser) {
		return (ListView) browser.findViewById(R.id.list);
	}

	private static List<String> names(Activity browser) {
		List<String> names = new ArrayList<String>();
		ListView list = list(browser);
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			names.add(((File) list.getAdapter().getItem(i)).getName());
		return names;
	}

	private static String text(Activity browser, int id) {
		return ((TextView) browser.findViewById(id)).getText().toString();
	}

	private static View row(Activity browser, String name) {
		ListView list = list(browser);
		return list.getAdapter().getView(names(browser).indexOf(name), null, list);
	}

	private static void check(Activity browser, String name) {
		row(browser, name).findViewById(R.id.fbrowse_item_imageview_checkbox).performClick();
	}

	/**
	 * Chooses an operation in the popup of an item.
	 */
	private static void operation(Activity browser, String name, String label) {
		row(browser, name).findViewById(R.id.fbrowse_item_layout_submenu).performClick();
		Dialog popup = ShadowDialog.getLatestDialog();
		ListView operations = (ListView) popup.findViewById(R.id.fbrowse_submenu_listview);
		for (int i = 0; i < operations.getAdapter().getCount(); i++)
			if (label.equals(operations.getAdapter().getItem(i)))
				shadowOf(operations).performItemClick(i);
	}

	/**
	 * Types a name in the open name dialog and presses OK.
	 */
	private static void answer(String name) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.fbrowse_rename)).setText(name);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private List<Uri> done(FileBrowserActivity browser) {
		shadowOf(browser).clickMenuItem(R.id.fbrowse_action_done);
		assertTrue(browser.isFinishing());
		return FilePicker.getResultUris(shadowOf(browser).getResultCode(), shadowOf(browser).getResultIntent());
	}

	private static String dialogText(AlertDialog dialog) {
		StringBuilder sb = new StringBuilder();
		collect(dialog.findViewById(R.id.fbrowse_layout_information), sb);
		return sb.toString();
	}

	private static void collect(View view, StringBuilder sb) {
		if (view instanceof TextView)
			sb.append(((TextView) view).getText()).append(((android.view.ViewGroup) view.getParent()).indexOfChild(view) == 0 ? "" : "\n");
		else if (view instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++)
				collect(((android.view.ViewGroup) view).getChildAt(i), sb);
	}

	private static void write(File file, String text) throws Exception {
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		out.write(text.getBytes("UTF-8"));
		out.close();
	}
}
