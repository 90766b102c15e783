package com.jalnetor.pgp.passphrase;

import static com.jalnetor.pgp.screens.ScreensTest.await;
import static com.jalnetor.pgp.screens.ScreensTest.encrypt;
import static com.jalnetor.pgp.screens.ScreensTest.log;
import static com.jalnetor.pgp.screens.ScreensTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.jalnetor.commons.dependency.ContextTracker;
import com.jalnetor.crypto.plugin.PgpService;
import com.jalnetor.crypto.plugin.RemotePgpService;
import com.jalnetor.crypto.plugin.RemotePgpServiceStub;
import com.jalnetor.pgp.DialogActivity;
import com.jalnetor.pgp.PgpCertificateHelper;
import com.jalnetor.pgp.bundle.ErrorDetails;
import com.jalnetor.pgp.database.PasswordsTable;
import com.jalnetor.pgp.model.PairRecord;
import com.jalnetor.pgp.model.SettingsRecord;
import com.jalnetor.pgp.model.UserIdRecord;
import com.jalnetor.pgp.screens.OpenFileActivity;
import com.jalnetor.pgp.svc.SvcTestKit;
import com.jalnetor.pgp.svc.messages.MSG_Decrypt;
import com.jalnetor.pgp.svc.messages.MessageRegistry;

import java.io.File;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Work that needs a key whose pass-phrase is not cached asks for it on DialogActivity, and waits. */
@RunWith(RobolectricTestRunner.class)
public class AskPasswordTest {

	/** Waits for the prompt the work started, and shows it as Android does. */
	private static AlertDialog prompt() throws Exception {
		// The work runs on another thread, so this waits until it has started the prompt.
		await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(DialogActivity.class.getName(), intent.getComponent().getClassName());
		// A garbage collection while the prompt is on its way must not lose the waiting work.
		System.gc();
		Robolectric.buildActivity(DialogActivity.class, intent).setup();
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	/** The pass-phrase SvcTestKit cached for the key that decrypts is forgotten. */
	private static long forget(UserIdRecord user) throws Exception {
		// Decryption uses the encryption key; with its cached pass-phrase removed, the work has to
		// ask.
		long key = PgpCertificateHelper.getEncryptionKey(user).getKeyID();
		PgpCertificateHelper.removePassphraseForKeyId(key);
		return key;
	}

	@Test
	public void anOpenFileGoesOnWithThePassphraseTypedWhichIsThenCached() throws Exception {
		UserIdRecord bob = SvcTestKit.pgpKey("Bob <bob@example.com>", "bob-pass", true);
		File encrypted = encrypt(bob, null);
		long key = forget(bob);

		OpenFileActivity activity = open(encrypted);
		AlertDialog dialog = prompt();
		((EditText) dialog.getCurrentFocus()).setText("bob-pass");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		String log = log(activity);
		assertTrue(log, log.endsWith("Done.\n"));
		assertEquals("bob-pass", PgpCertificateHelper.getCachedPassphraseByKeyId(key));
	}

	@Test
	public void cancellingThePromptEndsTheServiceRequestWithItsError() throws Exception {
		UserIdRecord erin = SvcTestKit.pgpKey("Erin <erin@example.com>", "erin-pass", true);
		MSG_Decrypt request = new MSG_Decrypt();
		request.cipherText = encrypt(erin, null).getPath();
		request.password = new File(RuntimeEnvironment.getApplication().getCacheDir(), "out.txt").getPath();
		long key = forget(erin);
		RemotePgpService service = RemotePgpServiceStub.asInterface(Robolectric.setupService(PgpService.class)
				.onBind(new Intent("com.jalnetor.crypto.plugin.IRemotePgpService")));
		// The call blocks until the prompt is answered, so it runs on its own thread while this
		// one answers.
		Future<Bundle> reply = Executors.newSingleThreadExecutor().submit(() -> service.call(MessageRegistry.serialize(request)));

		prompt().cancel();
		await(reply::isDone);

		// Without a pass-phrase the key cannot be opened: that error is what the mail app gets back.
		assertEquals("Exception decrypting key", ErrorDetails.readFromBundle(reply.get()).errorMessage);
		// A cancelled prompt caches nothing for the key.
		assertNull(PgpCertificateHelper.getCachedPassphraseByKeyId(key));
	}

	@Test
	public void aPassphraseIsKeptForTheMinutesTheSettingsSet() {
		// Rows 9 and 11 minutes old sit on either side of the 10-minute default checked below.
		for (int minutes : new int[] { 9, 11 }) {
			PairRecord row = new PairRecord();
			// Type 3 is the type the cache made with PassphraseCache(3) reads.
			row.type = 3;
			row.name = minutes + " minutes old";
			row.value = "secret";
			row.timestamp = System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(minutes);
			ContextTracker.get(PasswordsTable.class).insert(row);
		}
		PassphraseCache cache = new PassphraseCache(3);

		assertEquals(10, SettingsRecord.getSettings().passwordCaching);
		// 9 minutes is under 10, so it is kept; 11 is over, so it is gone.
		assertEquals("secret", cache.getPassphrase("9 minutes old"));
		assertNull(cache.getPassphrase("11 minutes old"));
	}
}
