/*
 * Main key screen: a pager of key tabs with a menu for searching and for importing keys and
 * certificates. onCreate goes on only when ChannelCheck.isChannel(1) holds; otherwise it starts
 * EulaActivity and finishes. The SelectionMode extra cuts the tabs down to PGP keys and the menu
 * to search and imports, and returnSelectedKeys sends the chosen keys back as the activity result.
 * A file's extension picks its import. runTracked gets the work runnable, runOnUi gets the success
 * or failure runnable, and errors end in showError6.
 */
package com.jalnetor.pgp.screens.keytabs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.MyViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.jalnetor.FilePicker;
import com.jalnetor.about.AboutActivity;
import com.jalnetor.about.ChannelCheck;
import com.jalnetor.about.EulaActivity;
import com.jalnetor.about.ReleaseNotesActivity;
import com.jalnetor.about.ReleaseNotesPrefs;
import com.jalnetor.commons.diagnostic.Track;
import com.jalnetor.commons.utils.CollectionUtils;
import com.jalnetor.commons.utils.FileNames;
import com.jalnetor.commons.utils.MenuItemUtils;
import com.jalnetor.commons.utils.AlertHelper;
import com.jalnetor.crypto.plugin.R;
import com.jalnetor.logging.LoggingActivity;
import com.jalnetor.logging.LoggingBanner;
import com.jalnetor.pgp.BundleHelper;
import com.jalnetor.pgp.GlobalPreferencesActivity;
import com.jalnetor.pgp.HelpActivity;
import com.jalnetor.pgp.IntPair;
import com.jalnetor.pgp.KeySource;
import com.jalnetor.pgp.PgpActivity;
import com.jalnetor.pgp.PgpCertificateHelper;
import com.jalnetor.pgp.certificates.CertificatesListActivity;
import com.jalnetor.pgp.hkp.HkpSearchActivity;
import com.jalnetor.pgp.model.UserIdRecord;
import com.jalnetor.pgp.passphrase.AskPassword;
import com.jalnetor.pgp.screens.DebugOptionsDialog;
import com.jalnetor.pgp.service.Strings;
import com.jalnetor.pgp.service.ThemeHelper;
import com.jalnetor.commons.utils.UriUtils;
import com.jalnetor.internal.base.text.StringUtils;
import com.viewpagerindicator.TabPageIndicator;

import java.io.File;
import java.io.FileInputStream;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.Enumeration;
import java.util.List;
import java.util.Set;

import org.bouncycastle.bcpg.ArmoredInputStream;

@SuppressLint("SdCardPath")
public class KeysTabsActivity extends PgpActivity {

	/**
	 * Menu item ids, used both when items are added and when onOptionsItemSelected dispatches a
	 * selection.
	 */
	private static final int IMPORT_CERTIFICATE = 6;
	private static final int CRASH = 7;
	private static final int SEARCH_DIALOG = 8;
	private static final int IMPORT_KEY = 9;
	private static final int SEARCH = 10;
	private static final int SETTINGS = 11;
	private static final int ABOUT = 12;
	private static final int HELP = 14;
	private static final int LOGGING = 15;
	private static final int SEARCH_SERVERS = 17;

	/**
	 * FilePicker request code; onActivityResult reads only results that carry it. Request codes
	 * and menu ids are separate, so sharing a value with CRASH does no harm.
	 */
	private static final int FILE_SELECTED_INTENT = 7;

	/**
	 * Set in setupTabs; selectTab and notifyCurrentFragment use it, so they need setupTabs to have
	 * run.
	 */
	private MyViewPager pager;

	/**
	 * Tab order given to the pager adapter; selectTab finds a tab's position here.
	 */
	private List<KeysTabType> tabTypes;

	private LoggingBanner logger;

	android.support.v7.c.a_2 actionMode;
	/**
	 * Latest selection from onSelectionChanged; returnSelectedKeys turns these ids into records.
	 */
	private Set<Integer> selectedKeys;

	/**
	 * readSelectionMode overwrites this from the intent in onCreate before anything reads it, so
	 * the true here is never seen there.
	 */
	private boolean selectionMode = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ThemeHelper.applyTheme(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tabs);

		// When the check fails the method returns before logger is created, and onDestroy handles
		// the null logger this leaves.
		if (!ChannelCheck.isChannel(1)) {
			EulaActivity.start(this, R.raw.eula, 1);
			finish();
			return;
		}

		showReleaseNotesIfNeeded();

		logger = new LoggingBanner(this, R.id.bottom_bars);

		// Selection mode has to be known before the tabs are built, because the tab list depends
		// on it.
		readSelectionMode();
		registerSelectionListener();

		// Selection mode shows only the PGP keys tab; otherwise all three tab types appear in this
		// order.
		if (selectionMode)
			tabTypes = CollectionUtils.asList(KeysTabType.Pgp);
		else
			tabTypes = CollectionUtils.asList(KeysTabType.Pgp, KeysTabType.Certificates, KeysTabType.Authorities);
		setupTabs(tabTypes);

		if (selectionMode)
			a(new ActionModeCallback(this));
	}

	@Override
	protected void onDestroy() {
		// Null when the EULA was shown instead of this screen.
		if (logger != null)
			logger.unsubscribe();
		super.onDestroy();
	}

	private void readSelectionMode() {
		Intent intent = getIntent();
		// A missing extra means normal browsing, not selection.
		selectionMode = intent.getBooleanExtra("SelectionMode", false);
	}

	private void registerSelectionListener() {
		// Subscribes to selection changes so that onSelectionChanged keeps selectedKeys current.
		getEvents().register(eventBus, new ActivitySelectionListener(this));
	}

	/**
	 * Keeps the set for returnSelectedKeys and passes its size, as text, to actionMode.
	 */
	protected void onSelectionChanged(Set<Integer> selectedSet) {
		selectedKeys = selectedSet;
		actionMode.b(CollectionUtils.size(selectedSet) + "");
	}

	/**
	 * Passes the selected set through toIntegerNames to findByIds, converts the records to crypto
	 * identities, returns them under the "Selected" extra with RESULT_OK, and closes the screen.
	 */
	protected void returnSelectedKeys() {
		List list = PgpCertificateHelper.toCryptoIdentities(PgpCertificateHelper.getUserIdDao().<UserIdRecord>findByIds(PgpCertificateHelper.toIntegerNames(selectedKeys)));

		Bundle data = new Bundle();
		BundleHelper.putParcelableList(data, "Selected", (Collection) CollectionUtils.cast(list));
		Intent intent = new Intent();
		intent.putExtras(data);
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * The position comes from the tabTypes field; in selection mode that list holds only Pgp, so
	 * other tab types have no position in it.
	 */
	void selectTab(KeysTabType tab) {
		int index = CollectionUtils.indexOf(tabTypes, tab);
		pager.setCurrentItem(index);
	}

	/**
	 * Builds a new pager adapter for the given list and binds the tab indicator to it. selectTab
	 * reads the field, not this parameter, so callers should pass the same list.
	 */
	public void setupTabs(List<KeysTabType> tabTypes) {
		KeysTabsPagerAdapter keysPagerAdapter = new KeysTabsPagerAdapter(getSupportFragmentManager(), this, tabTypes,
				selectionMode);

		// Set up the ViewPager with the sections adapter.
		pager = (MyViewPager) CollectionUtils.findActivityView(this, R.id.pager);
		pager.setAdapter(keysPagerAdapter);

		// Bind the tabs to the ViewPager
		TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator);
		indicator.setViewPager(pager);
		// The listener is set on the indicator, which is bound to the pager, so each tab switch
		// refreshes the menu.
		indicator.setOnPageChangeListener(new TabPageChangeListener(this));
	}

	/**
	 * Selection mode offers only search and the two imports; normal mode also adds server search,
	 * settings, logging, help and about.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (selectionMode) {
			addSearchItem(menu);
			addImportKeysItem(menu);
			addImportCertificateItem(menu);
		} else {
			addSearchItem(menu);
			addImportCertificateItem(menu);
			addImportKeysItem(menu);
			addSearchServersItem(menu);
			addSettingsItem(menu);
			addLoggingItem(menu);
			addHelpItem(menu);

			addAboutItem(menu);
		}
		return true;
	}

	private void addAboutItem(Menu menu) {
		String title = Strings.translate("About");
		MenuItemUtils.addMenuItem(menu, ABOUT, title);
	}

	private void addHelpItem(Menu menu) {
		String title = Strings.translate("Help");
		MenuItemUtils.addMenuItem(menu, HELP, title);
	}

	private void addLoggingItem(Menu menu) {
		String title = Strings.translate("Logging");
		MenuItemUtils.addMenuItem(menu, LOGGING, title);
	}

	private void addSettingsItem(Menu menu) {
		String title = Strings.translate("Settings");
		MenuItemUtils.addMenuItem(menu, SETTINGS, title);
	}

	private void addImportCertificateItem(Menu menu) {
		String title = Strings.translate("Import Certificate");
		MenuItemUtils.addMenuItem(menu, IMPORT_CERTIFICATE, title);
	}

	private void addSearchServersItem(Menu menu) {
		String title = Strings.translate("Search on PGP servers");
		MenuItemUtils.addMenuItem(menu, SEARCH_SERVERS, title);
	}

	private void addImportKeysItem(Menu menu) {
		String title = Strings.translate("Import PGP Keys");
		MenuItemUtils.addMenuItem(menu, IMPORT_KEY, title);
	}

	private void addSearchItem(Menu menu) {
		String title = Strings.translate("Search");
		int icon = R.drawable.ic_action_search_dark;
		MenuItemUtils.addMenuItem(menu, SEARCH, title, icon);
	}

	/**
	 * Ids not handled here go to the superclass and its return value is passed back; each handled
	 * id returns true.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean r = true;
		int toLookAt = item.getItemId();
		switch (toLookAt) {
		case ABOUT:
			showAbout();
			break;
		case SETTINGS:
			showSettings();
			break;
		case SEARCH:
			notifyCurrentFragment();
			break;
		case IMPORT_KEY:
			// Both imports use the same request code and differ only in the boolean passed to
			// pick; the chosen file's extension decides the import later.
			new FilePicker(this).pick(FILE_SELECTED_INTENT, true, null);
			break;
		case CRASH:
			reportTestCrash();
			break;
		case IMPORT_CERTIFICATE:
			new FilePicker(this).pick(FILE_SELECTED_INTENT, false, null);
			break;
		case SEARCH_SERVERS:
			CollectionUtils.startActivity(this, HkpSearchActivity.class);
			break;
		case LOGGING:
			openLogging();
			break;
		case HELP:
			showHelp();
			break;
		case SEARCH_DIALOG:
			showSearchDialog();
			break;
		default:
			r = super.onOptionsItemSelected(item);
			break;
		}
		return r;
	}

	private void showHelp() {
		CollectionUtils.startActivity(this, HelpActivity.class);
	}

	private void showAbout() {
		AboutActivity.start(this, getString(R.string.about_action), R.raw.about, R.raw.release_notes, R.raw.eula,
				1);
	}

	private void showSettings() {
		GlobalPreferencesActivity.start(getUiContext());
	}

	/**
	 * Forwards a search request to the visible tab, and does nothing when that tab has no fragment
	 * or view yet.
	 */
	private void notifyCurrentFragment() {
		int position = pager.getCurrentItem();
		// Matches the tag FragmentPagerAdapter gives its fragments, "android:switcher:" plus view
		// id plus item position; for example pager id 5 at position 0 gives
		// "android:switcher:5:0".
		String tag = "android:switcher:" + pager.getId() + ":" + position;
		FragmentManager fm = getSupportFragmentManager();
		Fragment page = fm.findFragmentByTag(tag);
		View view = page != null ? page.getView() : null;
		boolean isShown = view != null;
		if (!isShown)
			return;
		// The visible fragment goes to onResult even though the parameter is named ignored.
		FragmentCallback callback = getEvents().fire(FragmentCallback.class);
		callback.onResult(page);
	}

	private void showSearchDialog() {
		DebugOptionsDialog dlg = new DebugOptionsDialog(getUiContext());
		dlg.show();
	}

	/**
	 * Throws and at once catches a RuntimeException so that Track.it records a stack trace without
	 * stopping the app.
	 */
	private void reportTestCrash() {
		try {
			throw new RuntimeException();
		} catch (Exception e) {
			Track.it(e);
		}
	}

	// Reads an armored key file, logging a dot per byte.
	private void readArmoredKeysFile() throws Exception {
		File file = new File("/sdcard/KEYS.txt");
		ArmoredInputStream armored = new ArmoredInputStream(PgpCertificateHelper.openFileInput(file));
		while (true) {
			// ArmoredInputStream returns the decoded bytes of the armored data, so the dots count
			// binary bytes, not text characters.
			int ch = armored.read();
			if (ch == -1)
				break;
			PgpCertificateHelper.logDebug(".");
		}
	}

	private void openCertificatesList() throws Exception {
		CollectionUtils.startActivity(this, CertificatesListActivity.class);
	}

	// Logs the entries of the system CA key store.
	private void dumpKeyStore() throws Exception {
		KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
		// The file is loaded using the default store type, so that type must match the file's
		// format; a null password makes load skip its integrity check.
		ks.load(new FileInputStream("/system/etc/security/cacerts.bks"), null);

		PgpCertificateHelper.logDebug("KeyStore.getDefaultType: " + KeyStore.getDefaultType());
		PgpCertificateHelper.logDebug("KeyStore: " + ks);
		PgpCertificateHelper.logDebug("KeyStore.getProvider: " + ks.getProvider());
		PgpCertificateHelper.logDebug("KeyStore.getType: " + ks.getType());

		for (Enumeration<String> entities = ks.aliases(); entities.hasMoreElements();) {
			String name = entities.nextElement();
			PgpCertificateHelper.logDebug("--- Alias: " + name);
			PgpCertificateHelper.logDebug("Contains: " + ks.containsAlias(name));
			PgpCertificateHelper.logDebug("Entity instance of PrivateKeyEntry: "
					+ ks.entryInstanceOf(name, KeyStore.PrivateKeyEntry.class));
			PgpCertificateHelper.logDebug("Entity instance of SecretKeyEntry: "
					+ ks.entryInstanceOf(name, KeyStore.SecretKeyEntry.class));
			PgpCertificateHelper.logDebug("Entity instance of TrustedCertificateEntry: "
					+ ks.entryInstanceOf(name, KeyStore.TrustedCertificateEntry.class));
			PgpCertificateHelper.logDebug("getCertificateChain: " + ks.getCertificateChain(name));
			PgpCertificateHelper.logDebug("getCreationDate: " + ks.getCreationDate(name));

			// getCertificate returns null for an alias that has no certificate, and getSubjectDN
			// on the next line would then throw.
			X509Certificate keyEntry = (X509Certificate) ks.getCertificate(name);
			PgpCertificateHelper.logDebug("getCertificate:");
			PgpCertificateHelper.logDebug("  getSubjectDN: " + keyEntry.getSubjectDN());
		}

		long s = System.nanoTime();
	}

	/**
	 * Each URI from the picker becomes a File and is imported by extension, one file after
	 * another. Every result, handled or not, is still passed to super.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == FILE_SELECTED_INTENT) {
			List<Uri> files = FilePicker.getResultUris(resultCode, data);
			for (Uri uri : files) {
				File file = UriUtils.toFile(uri);
				switch (requestCode) {
				case FILE_SELECTED_INTENT:
					importByExtension(file);
					break;
				default:
					throw new RuntimeException("Unexpected " + requestCode);
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	// Import key file.
	void importKeyFile(File file, boolean armored) {
		// The armored flag decides how the runnable reads the packets.
		ImportKeyFileRunnable runnable = new ImportKeyFileRunnable(this, armored, file);
		runTracked(runnable);
	}

	/**
	 * Picks the import from the extension with its dot, so "key.asc" gives ".asc" and an armored
	 * key import. An unknown extension, or any exception thrown while an import starts, is tracked
	 * and shown with showError6 rather than thrown.
	 */
	void importByExtension(File file) {
		try {
			String path = file.getPath();
			String ext = FileNames.getExtensionWithDot(path);
			// PKCS#12 files go through a password prompt first; the other formats start at once.
			if (StringUtils.isOneOf(ext, ".pfx", ".p12"))
				importPkcs12File(file);
			else if (StringUtils.isOneOf(ext, ".cer", ".crt", ".p7b"))
				importDerFile(file);
			else if (StringUtils.isOneOf(ext, ".pem"))
				importPemFile(file);
			else if (StringUtils.isOneOf(ext, ".asc"))
				importKeyFile(file, true);
			else if (StringUtils.isOneOf(ext, ".gpg"))
				importKeyFile(file, false);
			else
				throw new RuntimeException("This file format is not supported: " + ext);
		} catch (Exception e) {
			Track.it(e);
			showError6(e);
		}
	}

	private void importPemFile(final File file) {
		ImportPemRunnable runnable = new ImportPemRunnable(this, file);
		runTracked(runnable);
	}

	/**
	 * Body of ImportPemRunnable: it imports with KeySource.USER and reports both success and
	 * failure through runOnUi.
	 */
	void importPemCertificate(File file) {
		try {
			PgpCertificateHelper.importPem(file, KeySource.USER);
			runOnUi(new ImportPemSuccessRunnable(this));
		} catch (Exception e) {
			Track.it(e);
			runOnUi(new ImportPemFailureRunnable(this, e));
		}
	}

	private void importDerFile(final File file) {
		ImportDerRunnable runnable = new ImportDerRunnable(this, file);
		runTracked(runnable);
	}

	/**
	 * DER, CER and P7B files follow the same steps as importPemCertificate, using importCer and
	 * the DER runnables.
	 */
	void importDerCertificate(File file) {
		try {
			PgpCertificateHelper.importCer(file, KeySource.USER);
			runOnUi(new ImportDerSuccessRunnable(this));
		} catch (Exception e) {
			Track.it(e);
			runOnUi(new ImportDerFailureRunnable(this, e));
		}
	}

	void importPkcs12File(final File file) {
		// The dialog and ImportFilesRunnable share this one-element array, so a value one of them
		// stores in it is seen by the other.
		final String[] passwordSetter = new String[1];
		ImportFilesRunnable runnable = new ImportFilesRunnable(this, file, passwordSetter);
		promptPassword(this, passwordSetter, runnable);
	}

	/**
	 * The IntPair from importPfx goes to ImportResultRunnable; on failure ImportErrorRunnable gets
	 * both the exception and the file.
	 */
	void importPkcs12WithPassword(final File file, String password) {
		try {
			IntPair n = PgpCertificateHelper.importPfx(file, password);
			runOnUi(new ImportResultRunnable(this, n));
		} catch (Exception e) {
			Track.it(e);
			runOnUi(new ImportErrorRunnable(this, e, file));
		}
	}

	protected void showMessage(String message) {
		AlertHelper.show(getUiContext(), message);
	}

	void promptPassword(Context context, String[] passwordSetter, Runnable runnable) {
		AskPassword.createDialog(context, null, passwordSetter, runnable);
	}

	/**
	 * Opens the release notes only while ReleaseNotesPrefs reports the version as unseen.
	 */
	private void showReleaseNotesIfNeeded() {
		if (!ReleaseNotesPrefs.isVersionSeen())
			ReleaseNotesActivity.start(this, R.raw.release_notes);
	}

	private void openLogging() {
		CollectionUtils.startActivity(this, LoggingActivity.class);
	}

	/**
	 * Uses the class name when the message is null or empty; for example a bare
	 * NullPointerException shows "java.lang.NullPointerException".
	 */
	void showError6(Exception e) {
		String message = e.getMessage();
		showMessage(CollectionUtils.isNullOrEmpty(message) ? e.getClass().getName() : message);
	}
}
