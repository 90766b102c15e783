/*
 * Downloads one public key from an HKP key server, shows it, and offers to import it. onCreate
 * reads the server and key id from the intent extras and builds one tab whose fragment is
 * statusView. loadContent then runs the lookup through runTracked. fetchKey builds a
 * /pks/lookup?op=get URL, downloads into a temporary file kept in keyFile, and posts loading,
 * error or content runnables to the UI thread. importKey later parses that same keyFile, so it
 * relies on a successful fetch having run first.
 */
package com.jalnetor.pgp.hkp;

import android.os.Bundle;
import android.support.v4.view.MyViewPager;

import com.jalnetor.commons.utils.CollectionUtils;
import com.jalnetor.commons.utils.FileUtils;
import com.jalnetor.crypto.plugin.R;
import com.jalnetor.internal.base.text.StringUtils;
import com.jalnetor.pgp.PgpActivity;
import com.jalnetor.pgp.PgpCertificateHelper;
import com.jalnetor.pgp.certificates.CertificateFragment;
import com.jalnetor.pgp.model.UserIdRecord;
import com.jalnetor.pgp.service.Strings;
import com.jalnetor.pgp.service.ThemeHelper;
import com.elmelia.TabsPagerAdapter;
import com.viewpagerindicator.TabPageIndicator;

import java.io.File;
import java.net.URI;
import java.util.List;

import my.apache.http.HttpStatus;
import my.apache.http.StatusLine;
import my.apache.http.client.utils.URIBuilder;

public class HkpKeyActivity extends PgpActivity {

	/**
	 * readIntentExtras puts the key id into name and the server into value; runLookup depends on
	 * that pairing.
	 */
	private KeyServerEntry params = new KeyServerEntry();
	/**
	 * Fragment of the only tab. KeyTabsAdapter returns it and every Show runnable writes into it,
	 * so setupTabs must create it before any of them run.
	 */
	HkpKeyFragment statusView;
	private MyViewPager pager;
	/**
	 * Temporary file that fetchKey writes and importKey parses again.
	 */
	private File keyFile;
	private UserIdRecord selectedKey;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ThemeHelper.applyTheme(this);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.tabs);

		if (savedInstanceState != null) {
			// Restored from saved state: restart with the original intent.
			asActivity().finish();
			asActivity().startActivity(asActivity().getIntent());
		} else {
			readIntentExtras();
			setupTabs();
		}
	}

	/**
	 * Parses the downloaded keyFile and collects every record through KeyCollector. It then opens
	 * the last record, if any, and closes the screen. Any failure goes to showError instead, and
	 * the screen stays open.
	 */
	protected void importKey() {
		try {
			List<UserIdRecord> keys = CollectionUtils.newEmptyList();

			KeyCollector resultCallback = new KeyCollector(this, keys);
			PgpCertificateHelper.readBlockPackets(keyFile, resultCallback);
			showMessage(Strings.translate("Done"));
			UserIdRecord key = (UserIdRecord) CollectionUtils.lastItem(keys);
			if (key != null) {
				PgpCertificateHelper.showKey(this, key);
			}
			finish();
		} catch (Exception e) {
			showError(e);
		}

	}

	/**
	 * Allows trust for selectedKey and shows the new state in the given view; markUntrusted below
	 * does the reverse.
	 */
	public void markTrusted(CertificateFragment view) {
		PgpCertificateHelper.allowTrust(selectedKey);
		view.setTrustState(true);
	}

	public void markUntrusted(CertificateFragment view) {
		PgpCertificateHelper.disallowTrust(selectedKey);
		view.setTrustState(false);
	}

	@Override
	protected void loadContent() {
		scheduleLookup();
	}

	private void scheduleLookup() {
		// RunLookup calls back into runLookup, so the fetch runs wherever runTracked runs it.
		runTracked(new RunLookup(this));
	}

	final void runLookup() {
		// Order matters: value is the server and name is the key id, matching fetchKey's
		// parameters.
		fetchKey(params.value, params.name);
	}

	public void setupTabs() {
		statusView = new HkpKeyFragment(this, this);

		TabsPagerAdapter adapter = new KeyTabsAdapter(this, getSupportFragmentManager());
		// Tag 1 is the only tag KeyTabsAdapter accepts; any other tag makes it throw.
		adapter.addTab(1, Strings.translate("Public Key"));

		pager = (MyViewPager) CollectionUtils.findView(this, R.id.pager);
		TabPageIndicator indicator = (TabPageIndicator) CollectionUtils.findView(this, R.id.indicator);

		PgpCertificateHelper.setupPager(this, pager, indicator, adapter);
	}

	private void showFatalError(Exception e) {
		runOnUi(new KeyErrorRunnable(this, e));
	}

	/**
	 * Expects the intent to carry extras; HkpSearchActivity.onItemClick puts both keys.
	 */
	private void readIntentExtras() {
		Bundle extras = getIntent().getExtras();
		params.name = extras.getString("KeyId");
		params.value = extras.getString("Server");
	}

	/**
	 * Each outcome is posted to the UI thread rather than touching views directly. A 200 response
	 * shows the key, a non-200 status shows an error text, and an exception goes to
	 * ShowKeyErrorRunnable.
	 */
	private void fetchKey(String server, String keyId) {
		runOnUi(new ShowLoadingRunnable(this));

		try {
			URIBuilder builder = PgpCertificateHelper.parseUri(server);
			builder.setPath("/pks/lookup");
			builder.addParameter("op", "get");
			builder.addParameter("options", "mr");
			// The key id gets a 0x prefix; for example, id ABCD1234 becomes search=0xABCD1234.
			builder.addParameter("search", String.format("0x%s", keyId));

			URI uri = builder.build();
			String url = uri.toString();

			// Assigned before the download so that importKey reads the same file later.
			keyFile = PgpCertificateHelper.newTmpFile();
			StatusLine result = PgpCertificateHelper.downloadTo(url, keyFile);
			int statusCode = result.getStatusCode();
			// A 404 gets a readable message. Any other non-200 status shows the code and reason,
			// for example "500. Internal Server Error".
			if (result.getStatusCode() != HttpStatus.SC_OK) {
				String error;
				if (statusCode == HttpStatus.SC_NOT_FOUND) {
					error = String.format("Key not found on '%s' server.", server);
				} else {
					error = String.format("%s. %s", result.getStatusCode(), result.getReasonPhrase());
				}
				// The finally block still runs after this return.
				runOnUi(new ShowErrorRunnable(this, error));
				return;
			}

			String key = FileUtils.readFile(keyFile);

			// The key may come wrapped in an HTML page; extract the armored block then.
			String _key;
			if (StringUtils.contains(key, "<html")) {
				_key = extractKeyBlock(key);
				if (_key != null) {
					key = _key;
				}
			}

			// Shows the key text and reveals the import button. This happens only on the success
			// path.
			runOnUi(new ShowContentRunnable(this, key));
		} catch (Exception e) {
			// Any failure, including a malformed server URL or a read error, ends up here.
			runOnUi(new ShowKeyErrorRunnable(this, e));
		} finally {
			// Posted on every path: success, HTTP error or exception.
			runOnUi(new EmptyRunnable(this));
		}
	}

	/**
	 * Returns the armored block from the BEGIN marker through the end of the END marker, or null
	 * when either marker is missing. On null, fetchKey keeps the whole page. For example,
	 * "<p>-----BEGIN…-----END PGP PUBLIC KEY BLOCK-----</p>" gives the text without the <p> tags.
	 */
	private String extractKeyBlock(String s) {
		String k1 = "-----BEGIN PGP PUBLIC KEY BLOCK-----";
		String k2 = "-----END PGP PUBLIC KEY BLOCK-----";

		int pos1 = StringUtils.indexOf(s, k1);
		// Searching for the END marker from pos1 skips any END marker that comes before BEGIN.
		// When pos1 is -1, the result is discarded by the check below.
		int pos2 = StringUtils.indexOf(s, k2, pos1);

		if (pos1 == -1) {
			return null;
		}

		if (pos2 == -1) {
			return null;
		}

		String r = s.substring(pos1, pos2 + k2.length());
		return r;
	}

	final HkpKeyActivity asActivity() {
		return this;
	}

}
