/*
 * Builds a text report for one stored OpenPGP user ID, or a short signer summary when the intent
 * names no stored record, and can fetch the signer's key from an HKP key server. onCreate reads
 * the intent extras into args and builds a one-tab pager. loadContent starts KeyRefreshRunnable on
 * a background thread. loadKeyInfo posts its text through KeyHeaderUpdater and any error through
 * KeyErrorRunnable. Every append helper prefixes lines with the shared indent field, so each
 * indent call must be paired with an unindent.
 */
package com.jalnetor.pgp.certificates;

import android.os.Bundle;
import android.support.v4.view.MyViewPager;

import com.jalnetor.commons.diagnostic.Track;
import com.jalnetor.commons.thread.ThreadUtils;
import com.jalnetor.commons.utils.CollectionUtils;
import com.jalnetor.crypto.plugin.R;
import com.jalnetor.pgp.HexCodec;
import com.jalnetor.pgp.PgpActivity;
import com.jalnetor.pgp.PgpCertificateHelper;
import com.jalnetor.pgp.PgpHelper;
import com.jalnetor.pgp.model.PacketRecord;
import com.jalnetor.pgp.model.SettingsRecord;
import com.jalnetor.pgp.model.UserIdRecord;
import com.jalnetor.pgp.entities.SignatureInfo;
import com.jalnetor.pgp.service.Strings;
import com.jalnetor.pgp.service.ThemeHelper;
import com.jalnetor.pgp.service.callback.Callback;
import com.elmelia.TabsPagerAdapter;
import com.viewpagerindicator.TabPageIndicator;

import java.io.File;
import java.util.Date;
import java.util.List;

import my.apache.http.HttpStatus;
import my.apache.http.StatusLine;

public class KeyActivity extends PgpActivity {

	/**
	 * Two spaces per nesting level; each field's value line sits one INDENT deeper than its label.
	 */
	private static final String INDENT = "  ";
	private MyViewPager pager;

	CertificateFragment page;
	UserIdRecord key;
	/**
	 * Carries the user ID record index and the signature taken from the intent; loadKeyInfo treats
	 * index -1 as no stored record.
	 */
	SignatureSelection args = new SignatureSelection();

	/**
	 * Current line prefix shared by every append helper; only indent and unindent change it.
	 */
	private String indent = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ThemeHelper.applyTheme(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tabs);
		if (savedInstanceState != null) {
			// Restart from scratch instead of restoring state.
			finish();
			startActivity(getIntent());
			return;
		}

		readArguments();

		setupViews();
	}

	/**
	 * Both trust methods act on the key field, which loadKeyInfo sets; before that load has run,
	 * key is still null.
	 */
	public void trustKey(CertificateFragment page) {
		PgpCertificateHelper.allowTrust(key);
		page.setTrustState(true);
	}

	public void untrustKey(CertificateFragment page) {
		PgpCertificateHelper.disallowTrust(key);
		page.setTrustState(false);
	}

	@Override
	protected void loadContent() {
		startLoading();
	}

	void startLoading() {
		ThreadUtils.start(getClass(), new KeyRefreshRunnable(this));
	}

	void loadKeyInfo() {
		try {
			String text;
			// Example: an intent with Id 5 loads user ID record 5 and builds the full report; with
			// index -1 only the signer summary from the signature is built.
			if (args.index != -1) {
				// key is kept in a field so that trustKey and untrustKey later act on this same
				// record.
				key = PgpCertificateHelper.getUserIdDao().getById(args.index);
				text = buildKeyInfo(key);
			} else {
				text = buildSignerInfo(args.signature);
			}
			runOnUi(new KeyHeaderUpdater(this, text));
		} catch (Exception e) {
			// Any exception from loading or formatting is logged and shown on the UI thread
			// through KeyErrorRunnable.
			Track.it(e);
			showError3(e);
		}
	}

	public void setupViews() {
		// page is kept in a field because downloadKey and the trust methods report status through
		// it.
		page = new KeyFragment(this);

		TabsPagerAdapter pagerAdapter = new KeyPagerAdapter(this, getSupportFragmentManager());
		pagerAdapter.addTab(1, Strings.translate("User ID"));

		pager = (MyViewPager) CollectionUtils.findView(this, R.id.pager);
		TabPageIndicator indicator = (TabPageIndicator) CollectionUtils.findView(this, R.id.indicator);
		PgpCertificateHelper.setupPager(this, pager, indicator, pagerAdapter);
	}

	/**
	 * Requests the signer's key by hex key id from one HKP server, in machine-readable form
	 * (op=get, options=mr). On a 200 reply it imports the downloaded packets, runs the shared
	 * Callback and posts KeyLoadRunnable. Any other reply only sets a status message on page.
	 */
	protected void downloadKey() throws Exception {
		// The default key server (chosen in the search screen), else the first of the server list.
		List<String> servers = PgpCertificateHelper.serverUrls();
		String server = servers.contains(SettingsRecord.getSettings().defaultHkpServer) ? SettingsRecord.getSettings().defaultHkpServer : CollectionUtils.first(servers);
		String addr = String.format("%s/pks/lookup?op=get&search=0x%s&options=mr", PgpCertificateHelper.parseUri(server).build(), PgpCertificateHelper.formatHexLong(args.signature.keyId));
		File file = PgpCertificateHelper.newTmpFile();
		StatusLine status = PgpCertificateHelper.downloadTo(addr, file);
		int code = status.getStatusCode();

		// Example: a 404 reply gives the "No such key found" message naming the server; a 500
		// reply gives the code, a dot and the reason phrase, such as "500. Internal Server Error".
		if (status.getStatusCode() != HttpStatus.SC_OK) {
			String m;

			if (code == HttpStatus.SC_NOT_FOUND) {
				m = String.format("No such key found on '%s' server.", server);
			} else {
				m = String.format("%s. %s", status.getStatusCode(), status.getReasonPhrase());
			}

			page.setStatus(m);
		} else {
			// Packets are read only after a 200 reply, so a failed lookup imports nothing here.
			PgpCertificateHelper.readPackets(file);

			Callback callback = CollectionUtils.getInstance(Callback.class);
			callback.run();

			page.setStatus(Strings.translate("Done."));
			runOnUi(new KeyLoadRunnable(this));
		}
	}

	private void showError3(final Exception exception) {
		runOnUi(new KeyErrorRunnable(this, exception));
	}

	private void readArguments() {
		Bundle args = getIntent().getExtras();
		this.args.index = args.getInt("Id", this.args.index);
		this.args.signature = SignatureInfo.fromBundle(args);
	}

	/**
	 * The report lists the user ID, the key packet's key id and fingerprint, the expiration and
	 * the flags. For a master key it then adds a SUB KEYS block, indented one level, with every
	 * non-master packet from the same storage.
	 */
	private String buildKeyInfo(UserIdRecord userId) throws Exception {
		PacketRecord certificate = PgpCertificateHelper.getKeysDao().findByStorageIdAndKeyId(userId.storageId, userId.keyId);

		StringBuilder sb = new StringBuilder();
		appendField(sb, "User ID", userId.userId);
		appendKeyIdentifiers(sb, certificate);

		appendExpiration(userId, sb);

		appendFlags(sb, userId.keyFlags);

		// The sub key section is written only when this packet is a master key and its storage has
		// at least one packet. "No subkeys" covers the case where every packet found is a master
		// key.
		if (certificate.isMasterKey) {
			List<PacketRecord> l = PgpCertificateHelper.getKeysDao().findByStorageId(userId.storageId);
			if (CollectionUtils.isNotEmpty(l)) {
				sb.append("\n\nSUB KEYS:\n\n");
				indent();
				try {
					int count = 0;
					for (PacketRecord key : l) {
						if (key.isMasterKey) {
							continue;
						}
						sb.append(indent + "-----\n\n");
						appendKeyIdentifiers(sb, key);
						appendFlags(sb, key.keyFlags);
						++count;
					}
					if (count == 0) {
						sb.append(indent + "No subkeys");
					}
				} finally {
					// Running in finally means an exception while formatting sub keys cannot leave
					// indent one level too deep.
					unindent();
				}
			}
		}

		return sb.toString();
	}

	private void appendExpiration(UserIdRecord userId, StringBuilder sb) {
		Date date = PgpCertificateHelper.getKeyExpirationDate(userId);
		// A null expiration date is reported as "Never expires".
		appendField(sb, "Key expiration", date == null ? Strings.translate("Never expires") : PgpCertificateHelper.formatDisplayDate(date));
	}

	private void appendKeyIdentifiers(StringBuilder sb, PacketRecord key) {
		appendField(sb, "Key ID", HexCodec.longToHexPair(key.keyId));
		appendField(sb, "Fingerprint", HexCodec.toHexString(key.fingerprint));
	}

	/**
	 * Flag descriptions get the current indent plus one INDENT, which lines them up with the value
	 * lines of appendIndentedField.
	 */
	private void appendFlags(StringBuilder sb, int flags) {
		sb.append(indent);
		sb.append("Flags");
		sb.append(":\n");
		String flagsList = PgpHelper.describeKeyFlags(indent + INDENT, flags);
		sb.append(flagsList);
		sb.append("\n\n");
	}

	/**
	 * Used when there is no stored record: the signer key is reported as NOT FOUND, with only the
	 * key id and user ID carried in the signature.
	 */
	private String buildSignerInfo(SignatureInfo signature) {
		StringBuilder sb = new StringBuilder();
		appendField(sb, "Signer key", "NOT FOUND");
		appendField(sb, "Key ID", HexCodec.longToHexPair(signature.keyId));
		appendField(sb, "User ID", signature.signerUserId);
		return sb.toString();
	}

	protected void appendField(StringBuilder sb, String name, String value) {
		appendIndentedField(sb, name, value, indent);
	}

	protected void appendFieldNoIndent(StringBuilder sb, String name, String value) {
		appendIndentedField(sb, name, value, "");
	}

	/**
	 * Example: with indent "" and name "Key ID", the output is "Key ID:", a newline, two spaces
	 * and the value, then a blank line.
	 */
	protected void appendIndentedField(StringBuilder sb, String name, String value, String indent) {
		sb.append(indent);
		sb.append(name);
		sb.append(":\n");
		sb.append(indent + INDENT);
		sb.append(value);
		sb.append("\n\n");
	}

	protected void unindent() {
		// Drops one trailing INDENT from indent; indent below adds one, so each call undoes one
		// indent call.
		indent = HexCodec.removeSuffix(indent, INDENT);
	}

	protected void indent() {
		indent = HexCodec.appendSuffix(indent, INDENT);
	}
}
