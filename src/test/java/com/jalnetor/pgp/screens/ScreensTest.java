package com.jalnetor.pgp.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elmelia.activity.DiagnosticActivity;
import com.jalnetor.crypto.plugin.R;
import com.jalnetor.pgp.PgpCertificateHelper;
import com.jalnetor.pgp.model.KeyRingRecord;
import com.jalnetor.pgp.model.UserIdRecord;
import com.jalnetor.pgp.svc.SvcTestKit;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.bouncycastle.openpgp.PGPPrivateKey;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * Opening a .pgp file as Android does for a VIEW intent: decrypted to a copy, logged, offered to the apps for it.
 * And the two debug screens: what EncryptionActivity's intent carries, DiagnosticActivity's lifecycle log.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	static final String NOTE = "Meet at ten.\n";

	/** note.txt.pgp: NOTE encrypted to the user and, given the pass-phrase, signed with the user's key. */
	public static File encrypt(UserIdRecord to, String signerPass) throws Exception {
		File plain = new File(RuntimeEnvironment.getApplication().getCacheDir(), "note.txt");
		Files.write(plain.toPath(), NOTE.getBytes(StandardCharsets.UTF_8));
		KeyRingRecord ring = (KeyRingRecord) PgpCertificateHelper.getStorageDao().findById(to.storageId);
		PGPPrivateKey key = signerPass == null ? null
				: PgpCertificateHelper.extractPrivateKey(PgpCertificateHelper.readSecretKeyRing(new File(ring.path)), signerPass);
		File encrypted = new File(plain.getPath() + ".pgp");
		try (OutputStream out = new FileOutputStream(encrypted)) {
			PgpCertificateHelper.encryptAndSign(out, plain, Arrays.asList(PgpCertificateHelper.getEncryptionKey(to)), false, true, key,
					Arrays.asList(to.userId));
		}
		return encrypted;
	}

	/** Opens the file as Android does for a VIEW intent; the user looks at both tabs, so both exist. */
	public static OpenFileActivity open(File file) {
		OpenFileActivity activity = Robolectric.buildActivity(OpenFileActivity.class, new Intent(Intent.ACTION_VIEW, Uri.fromFile(file)))
				.setup().get();
		showTabs((ViewPager) activity.findViewById(R.id.pager));
		return activity;
	}

	/** Shows every tab, the last first, as a user swiping through them; the first stays shown. */
	public static void showTabs(ViewPager pager) {
		for (int i = pager.getAdapter().getCount() - 1; i >= 0; i--) {
			pager.setCurrentItem(i);
		}
	}

	/** The view of the tab shown. */
	public static View shownTab(ViewPager pager) {
		for (int i = 0;; i++) {
			if (pager.getChildAt(i).getVisibility() == View.VISIBLE) {
				return pager.getChildAt(i);
			}
		}
	}

	/** The log on the first tab; the work runs on its own thread, so the main looper runs until it is done. */
	public static String log(OpenFileActivity activity) throws Exception {
		TextView text = (TextView) activity.findViewById(R.id.text);
		await(() -> text.getText().toString().contains("Done.") || text.getText().toString().contains("Error..."));
		return text.getText().toString();
	}

	public static void await(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 400 && !condition.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(25);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void decryptsLogsRecipientAndSignerAndOffersTheAppsForTheResult() throws Exception {
		UserIdRecord alice = SvcTestKit.pgpKey("Alice <alice@example.com>", "alice-pass", true);
		ComponentName viewer = new ComponentName("com.example.viewer", "com.example.viewer.TextViewer");
		ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		packages.addActivityIfNotPresent(viewer).nonLocalizedLabel = "Text Viewer";
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataType("text/plain");
		packages.addIntentFilterForActivity(viewer, filter);

		// Android gives a VIEW of such a file to this screen.
		Intent view = new Intent(Intent.ACTION_VIEW, Uri.fromFile(new File("/sdcard/Download/note.txt.pgp")));
		assertEquals(OpenFileActivity.class.getName(),
				RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0).activityInfo.name);
		OpenFileActivity activity = open(encrypt(alice, "alice-pass"));

		String log = log(activity);
		String recipient = PgpCertificateHelper.formatKeyId(PgpCertificateHelper.getEncryptionKey(alice).getKeyID());
		assertTrue(log, log.contains("Recipients:\n  1. " + recipient + " (Alice <alice@example.com>)\n"));
		assertTrue(log, log.contains("Signer(s):\n  1. " + PgpCertificateHelper.formatKeyId(alice.keyId) + "\n"));
		ListView apps = (ListView) activity.findViewById(R.id.list);
		assertEquals(1, apps.getAdapter().getCount());
		TextView label = (TextView) apps.getAdapter().getView(0, null, apps).findViewById(android.R.id.text1);
		assertEquals("Text Viewer", label.getText().toString());

		apps.performItemClick(null, 0, 0);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(viewer.getClassName(), started.getComponent().getClassName());
		assertEquals("text/plain", started.getType());
		assertEquals("content note.txt", started.getData().getScheme() + " " + started.getData().getLastPathSegment());
		assertTrue((started.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
		assertEquals(NOTE, new String(activity.getContentResolver().openInputStream(started.getData()).readAllBytes(), StandardCharsets.UTF_8));
	}

	@Test
	public void refusesAFileForAKeyTheUserLacks() throws Exception {
		UserIdRecord grace = SvcTestKit.pgpKey("Grace <grace@example.com>", "", false);

		String log = log(open(encrypt(grace, null)));

		assertTrue(log, log.contains("Error... Private key not found. ("));
	}

	@Test
	public void encryptionActivityShowsItsIntentAndTheSigningKeys() throws Exception {
		SvcTestKit.pgpKey("Alice <alice@example.com>", "alice-pass", true);
		Intent intent = new Intent("com.example.mail.ENCRYPT").putExtra("Recipients", "bob@example.com");
		EncryptionActivity activity = Robolectric.buildActivity(EncryptionActivity.class, intent).setup().get();

		// The tabs are filled once each has been made.
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		showTabs(pager);

		String shown = ((TextView) shownTab(pager).findViewById(R.id.text)).getText().toString();
		assertTrue(shown, shown.contains("com.example.mail.ENCRYPT"));
		assertTrue(shown, shown.contains("Recipients = bob@example.com"));
		assertEquals("Signers", pager.getAdapter().getPageTitle(1).toString());
		pager.setCurrentItem(1);
		assertEquals(1, ((ListView) shownTab(pager).findViewById(R.id.list)).getAdapter().getCount());
	}

	@Test
	public void diagnosticActivityLogsItsLifecycleAndTheIntentsExtras() {
		ShadowLog.setLoggable("Activity", Log.DEBUG);

		Robolectric.buildActivity(DiagnosticActivity.class, new Intent().putExtra("Guid", "g1")).setup();

		List<String> lines = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Activity")) {
			lines.add(item.msg.replaceFirst("^\\[DiagnosticActivity \\([0-9a-f]+\\)\\] ", ""));
		}
		assertEquals("ctor", lines.get(0));
		assertTrue(lines.toString(), lines.containsAll(List.of("onCreate(savedInstanceState = null)", " \\-> extras.keys: Guid",
				"onStart", "onPostCreate(savedInstanceState = null)", "onResume", "onPostResume")));
	}
}
