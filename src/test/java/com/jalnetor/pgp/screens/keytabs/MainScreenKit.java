package com.jalnetor.pgp.screens.keytabs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnetor.about.EulaActivity;
import com.jalnetor.commons.thread.ThreadUtils;
import com.jalnetor.crypto.plugin.R;
import com.jalnetor.filebrowser.FileBrowserActivity;
import com.jalnetor.pgp.PgpCertificateHelper;
import com.jalnetor.pgp.svc.SvcTestKit;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Date;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.cert.jcajce.JcaCertStore;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.cms.CMSAbsentContent;
import org.bouncycastle.cms.CMSSignedDataGenerator;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The main screen behind the EULA, the file picker worked as a user works it, and the files the tests import. */
public final class MainScreenKit {
	/**
	 * Menu item ids passed to clickMenuItem; they must match the screen's menu.
	 */
	public static final int IMPORT_CERTIFICATE = 6, IMPORT_KEY = 9, SEARCH = 10;

	/** Opens the main screen with the extras, accepting the EULA first as the user does. */
	public static KeysTabsActivity open(Intent extras) {
		Application app = RuntimeEnvironment.getApplication();
		// putExtras copies the given intent's extras onto the launcher intent, which is how
		// SelectionMode reaches the screen.
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).putExtras(extras);
		// A finishing first build means the EULA gate fired. Accepting it lets the second build
		// stay. Once accepted, later calls skip this branch.
		if (Robolectric.buildActivity(KeysTabsActivity.class, intent).setup().get().isFinishing()) {
			Activity eula = Robolectric.buildActivity(EulaActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
			((ViewGroup) ((ViewGroup) eula.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
		}
		KeysTabsActivity main = Robolectric.buildActivity(KeysTabsActivity.class, intent).setup().visible().get();
		// Drops the EULA and release-notes starts, so a test's getNextStartedActivity sees only
		// its own.
		shadowOf(app).clearNextStartedActivities();
		settle();
		return main;
	}

	/** Runs the screens' background threads and the main looper until both are done. */
	public static void settle() {
		try {
			// Repeats until a pass finds no live thread. Idling can start new threads, and
			// finished threads can post to the main looper, so the two alternate.
			for (boolean busy = true; busy;) {
				shadowOf(Looper.getMainLooper()).idle();
				busy = false;
				for (Thread t : ThreadUtils.getThreads()) {
					// isAlive is read before the join, so a thread running during this pass forces
					// one more pass. Each join waits at most 20 s.
					busy |= t.isAlive();
					t.join(20000);
				}
			}
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	/** Chooses the import item of the menu, checks the files in the browser and returns the pick to the screen. */
	public static void pick(Activity screen, int menuItem, File... files) {
		shadowOf(screen).clickMenuItem(menuItem);
		Intent intent = shadowOf(screen).getNextStartedActivityForResult().intent;
		// Opens the browser in files[0]'s folder, so all picked files must share that parent.
		intent.putExtra("com.jalnetor.filebrowser.extra.START_FOLDER", files[0].getParent());
		Activity browser = Robolectric.buildActivity(FileBrowserActivity.class, intent).setup().visible().get();
		ListView list = (ListView) browser.findViewById(R.id.list);
		// The browser opens on its list of storages, the device's first.
		shadowOf(list).performItemClick(0);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Adapter items are compared with the given Files by equals, so the paths must match
			// exactly.
			if (Arrays.asList(files).contains(list.getAdapter().getItem(i))) {
				list.getAdapter().getView(i, null, list).findViewById(R.id.fbrowse_item_imageview_checkbox).performClick();
			}
		}
		shadowOf(browser).clickMenuItem(R.id.fbrowse_action_done);
		// Delivers the browser's result to the screen as the answer to the request made for this
		// intent.
		shadowOf(screen).receiveResult(intent, shadowOf(browser).getResultCode(), shadowOf(browser).getResultIntent());
		settle();
	}

	/** Shows the tab at the position of a screen's pager, as the user does; this stand-in pager makes a page when first shown. */
	public static ViewGroup showPage(Activity screen, int position) {
		ViewPager pager = (ViewPager) screen.findViewById(R.id.pager);
		pager.setCurrentItem(position);
		settle();
		return (ViewGroup) pager.getChildAt(position);
	}

	/** The list of the main screen's tab, laid out. */
	public static ListView tab(KeysTabsActivity main, int position) {
		ListView list = (ListView) showPage(main, position).findViewById(R.id.list);
		// A ListView makes no child rows until measured and laid out. 480x800 gives room for the
		// few rows these tests use.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		return list;
	}

	/** The texts of the list's rows, one row a line, its texts joined by " | ". */
	public static String rows(ListView list) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// trim drops the last newline, so " | " joins only texts within a row.
			sb.append(texts(list.getAdapter().getView(i, null, list)).trim().replace("\n", " | ")).append('\n');
		}
		return sb.toString();
	}

	/** The texts of the view and its visible children, one a line. */
	public static String texts(View view) {
		// A TextView contributes its own text. Children that are not VISIBLE are left out, with
		// their subtrees.
		StringBuilder sb = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "\n" : "");
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			if (((ViewGroup) view).getChildAt(i).getVisibility() == View.VISIBLE) {
				sb.append(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return sb.toString();
	}

	/** The armored key file SvcTestKit makes; the kit also imports the key, which is removed again here. */
	public static File pgpKeyFile(String userId, boolean secret) throws Exception {
		// Deleting the imported key leaves the file while storage is empty, so the import has
		// something new to add.
		PgpCertificateHelper.deleteKeyById(SvcTestKit.pgpKey(userId, "pass", secret).storageId);
		return file(userId + ".asc");
	}

	/** The PKCS#12 file SvcTestKit makes; the kit also imports it, which is removed again here. */
	public static File pkcs12File(String email, String password) throws Exception {
		PgpCertificateHelper.deleteCertificates(Arrays.asList(SvcTestKit.smimeCert(email, password)));
		return file(email + ".p12");
	}

	public static File file(String name) {
		return new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
	}

	public static File write(String name, byte[] data) throws Exception {
		return Files.write(file(name).toPath(), data).toFile();
	}

	public static KeyPair keyPair() throws Exception {
		KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA", "BC");
		kpg.initialize(1024);
		return kpg.generateKeyPair();
	}

	/** A certificate signed by the issuer (self-signed when null): an authority without e-mail, else a user's. */
	public static X509Certificate cert(String cn, String email, KeyPair key, X509Certificate issuer, KeyPair issuerKey) throws Exception {
		long now = System.currentTimeMillis();
		// The issuer name is the issuer's subject DN, so the chain links. A self-signed
		// certificate uses its own CN.
		JcaX509v3CertificateBuilder b = new JcaX509v3CertificateBuilder(new X500Name(issuer == null ? "CN=" + cn : issuer.getSubjectDN().getName()),
				new BigInteger(64, new SecureRandom()), new Date(now - 60000), new Date(now + 86400000L), new X500Name("CN=" + cn), key.getPublic());
		if (email == null) {
			// A critical CA flag marks an authority. A user certificate carries its e-mail as an
			// rfc822 alternative name instead.
			b.addExtension(Extension.basicConstraints, true, new BasicConstraints(true));
		} else {
			b.addExtension(Extension.subjectAlternativeName, false, new GeneralNames(new GeneralName(GeneralName.rfc822Name, email)));
		}
		return new JcaX509CertificateConverter().setProvider("BC").getCertificate(
				b.build(new JcaContentSignerBuilder("SHA256withRSA").setProvider("BC").build((issuer == null ? key : issuerKey).getPrivate())));
	}

	/** A .p7b file: the certificates in a PKCS#7 signed-data without signers. */
	public static File p7b(String name, X509Certificate... certificates) throws Exception {
		CMSSignedDataGenerator gen = new CMSSignedDataGenerator();
		gen.addCertificates(new JcaCertStore(Arrays.asList(certificates)));
		// No encapsulated content and no signers; only the certificate set is encoded.
		return write(name, gen.generate(new CMSAbsentContent()).getEncoded());
	}
}
