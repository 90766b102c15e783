/*
 * Opens an encrypted file received through an intent. It copies the content into a temporary file,
 * decrypts it with public and private key lookups, logs the recipients and signers, and then
 * offers apps that can view the output. decryptFile runs through runTracked and
 * ProcessFileRunnable, which reports any failure, and its UI updates are posted with runOnUi. A
 * CancelToken shared with the copy step lets Cancel stop the work, and Try Again restarts it with
 * a new token. Two tabs hold the log text and the list of viewer apps.
 */
package com.jalnetor.pgp.screens;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.MyViewPager;
import android.view.View;
import android.widget.Button;

import com.jalnetor.commons.cancellation.CancelToken;
import com.jalnetor.commons.utils.ActivityResolver;
import com.jalnetor.commons.utils.CollectionUtils;
import com.jalnetor.commons.utils.Comparators;
import com.jalnetor.commons.utils.FileInfo;
import com.jalnetor.commons.utils.FileNames;
import com.jalnetor.commons.utils.FileUtils;
import com.jalnetor.commons.utils.UriUtils;
import com.jalnetor.crypto.plugin.R;
import com.jalnetor.filebrowser.utils.OpenedFileProvider;
import com.jalnetor.pgp.ButtonBar;
import com.jalnetor.pgp.HexCodecApi;
import com.jalnetor.pgp.PgpActivity;
import com.jalnetor.pgp.PgpCertificateHelper;
import com.jalnetor.pgp.PgpFilters;
import com.jalnetor.pgp.PgpMessageProcessor;
import com.jalnetor.pgp.certificates.ListViewFragment;
import com.jalnetor.pgp.certificates.TextFragment;
import com.jalnetor.pgp.entities.SignatureInfo;
import com.jalnetor.pgp.lookup.PrivateKeyLookup;
import com.jalnetor.pgp.lookup.PublicKeyLookup;
import com.jalnetor.pgp.model.UserIdRecord;
import com.jalnetor.pgp.db.DatabasePaths;
import com.jalnetor.pgp.service.Strings;
import com.jalnetor.pgp.service.ThemeHelper;
import com.jalnetor.pgp.svc.PgpKeys;
import com.elmelia.TabsPagerAdapter;
import com.viewpagerindicator.TabPageIndicator;

import java.io.File;
import java.io.InputStream;
import java.util.Date;
import java.util.List;

public class OpenFileActivity extends PgpActivity implements View.OnClickListener {
	/**
	 * Details of the opened content, read once in onCreate. Its name becomes the output file name.
	 */
	private FileInfo fileInfo;
	private Uri fileUri;

	private MyViewPager pager;

	ButtonBar buttonsBar;
	private Button cancelButton;
	Button tryAgainButton;

	private TabsPagerAdapter tabAdapter;
	TextFragment detailsTab;
	ListViewFragment certificatesTab;

	/**
	 * Replaced on each start so that a cancel from an earlier run does not stop a retry.
	 */
	private CancelToken cancelToken = new CancelToken();

	StringBuffer logBuffer = new StringBuffer();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ThemeHelper.applyTheme(this);
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		fileUri = UriUtils.getUri(intent);
		fileInfo = UriUtils.getFileInfo(fileUri);

		setContentView(R.layout.tabs);

		// The buttons are added to a bar in the layout. Try Again starts hidden and is hidden
		// again at each start.
		buttonsBar = new ButtonBar(CollectionUtils.findView(this, R.id.buttons_bar));

		cancelButton = buttonsBar.addButton(Strings.translate("Cancel"));
		tryAgainButton = buttonsBar.addButton(Strings.translate("Try Again"));

		buttonsBar.hideButton(tryAgainButton);

		// This activity handles both buttons in onClick.
		CollectionUtils.setOnClick(this, cancelButton, tryAgainButton);

		setupTabs();
	}

	public void setupTabs() {
		detailsTab = new TextFragment(this);
		certificatesTab = new ListViewFragment(this);

		// OpenFileTabsAdapter maps tab keys 1 and 2 to detailsTab and certificatesTab, so those
		// fragments are created first.
		tabAdapter = new OpenFileTabsAdapter(this, getSupportFragmentManager());
		tabAdapter.addTab(1, Strings.translate("A"));
		tabAdapter.addTab(2, Strings.translate("B"));

		pager = (MyViewPager) CollectionUtils.findView(this, R.id.pager);
		TabPageIndicator indicator = (TabPageIndicator) CollectionUtils.findView(this, R.id.indicator);

		// Pager index 0 is the details tab and index 1 is the viewer list that showResult switches
		// to.
		PgpCertificateHelper.setupPager(this, pager, indicator, tabAdapter);
	}

	@Override
	protected void loadContent() {
		// Decryption starts as soon as content loading begins.
		startDecrypt();
	}

	private void startDecrypt() {
		// Must happen before the work starts, since decryptFile reads this field.
		cancelToken = new CancelToken();
		buttonsBar.hideButton(tryAgainButton);

		runTracked(new ProcessFileRunnable(this));
	}

	protected void decryptFile() throws Exception {
		// Running counter that numbers recipients from 1. It is reset to 0 before the signers are
		// numbered.
		int i = 0;

		logMessage("Copying...");

		// Working copy of the input. It is deleted in the finally block whether the run succeeds,
		// is cancelled or throws.
		File workingFile = PgpCertificateHelper.newTmpFile();
		try {
			InputStream stream = UriUtils.openInputStream(fileUri);
			try {
				// The copy reports progress and checks the token, so Cancel can cut it short. The
				// stream is closed even if the copy throws.
				FileUtils.appendWithProgress(stream, workingFile, HexCodecApi.progressListener, cancelToken);
			} finally {
				stream.close();
			}

			// On cancel, nothing is decrypted and no result is shown; only the temp file cleanup
			// runs.
			if (cancelToken.isCancelled()) {
				logMessage("Cancelled.");
				return;
			}

			logMessage("Decrypting...");

			// Both key lookups are built new for each run. The private one is the passphrase-based
			// provider.
			PublicKeyLookup publicRing = PgpKeys.createPublicKeyProvider();
			PrivateKeyLookup privateRing = PgpKeys.createPassphrasePrivateKeyProvider();

			// The output name is the escaped original file name without its extension (.pgp, .gpg,
			// .asc).
			String fileName = FileNames.getNameWithoutExtension(new File(FileNames.escapeFileName(fileInfo.name)));

			// Output goes in the directory given by DatabasePaths for the app name. Parent
			// directories are created so the file can be written even when they do not exist yet.
			File dir = DatabasePaths.getDatabaseFile(CollectionUtils.getAppName());
			File outputPath = new File(dir, fileName);
			CollectionUtils.makeParentDirs(outputPath);

			// The current time is passed to the processor as its date.
			Date today = new Date();
			PgpMessageProcessor processor = new PgpMessageProcessor(outputPath, today, null);
			// Once process returns, the processor's keyIds and verifyOutput hold the data logged
			// below.
			processor.process("", workingFile, publicRing, privateRing);

			logMessage("");
			logMessage("Recipients:");
			// Records for all key ids are fetched in one call and then matched to each id through
			// PgpFilters.keyIdAccessor.
			List keys = PgpCertificateHelper.getUserIdDao().findKeysByIds(processor.keyIds);
			for (long keyId : processor.keyIds) {
				// An id with no stored record is still listed, with only its formatted id.
				// Example: for two ids where only the first is known, the log shows "  1. <id>
				// (<user id>)" and then "  2. <id>".
				UserIdRecord record = (UserIdRecord) CollectionUtils.findBy(keys, keyId, PgpFilters.keyIdAccessor);
				if (record != null) {
					logMessage("  %s. %s (%s)", i + 1, PgpCertificateHelper.formatKeyId(keyId), record.userId);
				} else {
					logMessage("  %s. %s", i + 1, PgpCertificateHelper.formatKeyId(keyId));
				}
				++i;
			}

			// The signer section appears only when the processor produced verification output.
			if (processor.verifyOutput != null) {
				logMessage("");
				logMessage("Signer(s):");
				i = 0;
				for (SignatureInfo info : processor.verifyOutput.signatures) {
					logMessage("  %s. %s", i + 1, PgpCertificateHelper.formatKeyId(info.keyId));
					++i;
				}
			}

			logMessage("");
			logMessage("Done.");

			// Posts the result so that the viewer list is built on the UI thread.
			runOnUi(new OpenFileRunnable(this, outputPath));
		} finally {
			PgpCertificateHelper.deleteQuietly(workingFile);
		}
	}

	/**
	 * Posts the message and its format arguments to the UI through AppendLogRunnable, so it can be
	 * called from the decrypt work.
	 */
	void logMessage(String message, Object... args) {
		runOnUi(new AppendLogRunnable(this, message, args));
	}

	/**
	 * Offers the apps that can view the output file in the second tab and switches to it. The app
	 * chosen reads it through OpenedFileProvider.
	 */
	protected void showResult(File outputPath) {
		// The file is shared as a content URI from OpenedFileProvider. The read flag lets the
		// chosen app open it.
		Uri uri = OpenedFileProvider.getUri(this, outputPath);
		String mimeType = PgpCertificateHelper.getMimeType(outputPath);
		Intent intent = new Intent();
		intent.setDataAndType(uri, mimeType);
		intent.setAction(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

		// Only apps that resolve this view intent are listed, sorted by
		// Comparators.activityEntries.
		List entries = ActivityResolver.toActivityEntries(ActivityResolver.resolveIntents(CollectionUtils.asList(intent)));
		CollectionUtils.sort(entries, Comparators.activityEntries);

		// The adapter and the click listener get the same sorted list, so a clicked position maps
		// to the entry shown.
		FileListAdapter adapter = new FileListAdapter(this, this, entries);
		certificatesTab.setAdapter(adapter);
		certificatesTab.setItemClickListener(new FileItemClickListener(this, entries));

		// Index 1 is the second tab, where the list was just set.
		pager.setCurrentItem(1);
	}

	@Override
	public void onClick(View view) {
		if (view == cancelButton) {
			onCancel();
		} else if (view == tryAgainButton) {
			onTryAgain();
		}
	}

	/**
	 * Reruns the whole copy and decrypt with a new token.
	 */
	private void onTryAgain() {
		startDecrypt();
	}

	private void onCancel() {
		// Cancels the running work's token first, then closes the activity.
		cancelToken.cancel();
		finish();
	}
}
