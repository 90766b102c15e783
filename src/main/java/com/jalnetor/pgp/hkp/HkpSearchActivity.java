/*
 * Searches an HKP key server and lists the matching keys. A spinner picks the server, a search box
 * submits queries, and tapping a row opens HkpKeyActivity for that key. searchKeys hands the query
 * to runTracked, and search fetches /pks/lookup?op=index&options=mr into a temporary file.
 * parseKeys reads the file's colon-separated lines into HkpSearchResult objects, and showResults
 * fills the list on the UI thread. The results field must stay in the same order as the adapter
 * rows, because onItemClick looks rows up by position.
 */
package com.jalnetor.pgp.hkp;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnetor.commons.utils.CollectionUtils;
import com.jalnetor.commons.utils.FileUtils;
import com.jalnetor.commons.utils.MenuItemUtils;
import com.jalnetor.crypto.plugin.R;
import com.jalnetor.internal.base.text.StringUtils;
import com.jalnetor.pgp.GlobalPreferencesActivity;
import com.jalnetor.pgp.PgpActivity;
import com.jalnetor.pgp.PgpCertificateHelper;
import com.jalnetor.pgp.SearchBoxController;
import com.jalnetor.pgp.model.SettingsRecord;
import com.jalnetor.pgp.service.Strings;
import com.jalnetor.pgp.service.ThemeHelper;
import com.elmelia.UnexpectedException;
import com.elmelia.ListItemsAdapter;
import com.elmelia.ThemeDrawables;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Date;
import java.util.List;

import my.apache.http.HttpStatus;
import my.apache.http.StatusLine;
import my.apache.http.client.utils.URIBuilder;

public class HkpSearchActivity extends PgpActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Starts as the saved default server; searchKeys and onItemClick both read it.
	 */
	String server;
	private ListItemsAdapter adapter;
	private SearchViewHolder views = new SearchViewHolder();
	private SearchBoxController searchBox;
	/**
	 * List behind the adapter rows, replaced by fillAdapter; onItemClick indexes it by row
	 * position.
	 */
	private List<HkpSearchResult> results;

	@Override
	protected void onCreate(Bundle state) {
		ThemeHelper.applyTheme(this);

		super.onCreate(state);
		setContentView(R.layout.hkp_lookup_activity);

		initViews();
		Drawable d = ThemeDrawables.solidColor(0xFF808080);
		CollectionUtils.setDrawable(views.titleView, d);

		server = SettingsRecord.getSettings().defaultHkpServer;
		showServers(PgpCertificateHelper.serverUrls());

		adapter = new SearchResultsAdapter(this, this);
		views.listView.setAdapter(adapter);
		views.listView.setOnItemClickListener(this);
		registerCallback();
	}

	private void initViews() {
		views.titleView = (TextView) CollectionUtils.findView(this, R.id.server_spinner);
		views.listView = (ListView) CollectionUtils.findView(this, R.id.list);
		searchBox = new SearchTask(this, this, this);
		searchBox.setHint(Strings.translate("Type your search string"));
		searchBox.setClearVisibility(View.GONE);
		searchBox.setSearchButtonVisibility(View.VISIBLE);
	}

	private void registerCallback() {
		DefaultSearchListener adapter = new DefaultSearchListener(this);
		taskRunner.register(eventBus, adapter);
	}

	protected void showServers(final List<String> servers) {
		QueryGetter currentValueGetter = new QueryGetter(this);
		QuerySetter selectedValueSetter = new QuerySetter(this);
		List<String> labels = servers;
		List<String> values = (List<String>) CollectionUtils.copyOf(servers);
		ReloadRunnable reload = new ReloadRunnable(this);
		PgpCertificateHelper.setupSpinner( //
				views.titleView, //
				currentValueGetter, //
				selectedValueSetter, //
				values, //
				(List) labels, //
				reload);
	}

	protected void startSearch() {
		// Works on a copy of the settings, saves the chosen server as the new default, then shows
		// its URL as a message.
		SettingsRecord settings = SettingsRecord.getSettingsCopy();
		settings.defaultHkpServer = server;
		settings.save();
		showMessage(server);
	}

	@Override
	public void onClick(View view) {
	}

	final void clearSearch() {
		searchBox.setSearchText(null);
	}

	void searchKeys(final String query) {
		// Takes the server now, so a later change to the field does not affect the query already
		// scheduled.
		String server0 = server;
		runTracked(new ExecuteSearchRunnable(this, server0, query));
	}

	protected void search(String server, final String query) {
		// Starts empty so the finally block always posts a list, even after an exception or a
		// non-200 status.
		List<HkpSearchResult> keys = CollectionUtils.newList();
		try {
			URIBuilder builder = PgpCertificateHelper.parseUri(server);
			builder.setPath("/pks/lookup");
			builder.addParameter("op", "index");
			builder.addParameter("options", "mr");
			// The query is added as given; URIBuilder encodes it when build is called.
			builder.addParameter("search", query);

			String url = builder.build().toString();
			File file = PgpCertificateHelper.newTmpFile();
			StatusLine statusLine = PgpCertificateHelper.downloadTo(url, file);
			int statusCode = statusLine.getStatusCode();
			if (statusLine.getStatusCode() != HttpStatus.SC_OK) {
				String error;
				if (statusCode == HttpStatus.SC_NOT_FOUND) {
					error = String.format("Nothing was found on '%s' server.", server);
				} else {
					error = String.format("%s. %s", statusLine.getStatusCode(), statusLine.getReasonPhrase());
				}
				// After this return, the finally block still posts the empty list, which clears
				// any earlier rows.
				showMessage(error);
				return;
			}

			// Reads at most 1000 keys; any beyond that are not read.
			keys = parseKeys(file, 1000);
		} catch (Exception e) {
			runOnUi(new ShowSearchErrorRunnable(this, e));
		} finally {
			// Runs on every path, so the rows and the nothing-found state are refreshed after
			// every search.
			postResults(keys);
		}
	}

	private void postResults(List<HkpSearchResult> keys) {
		runOnUi(new ShowResultsRunnable(this, keys));
	}

	protected void showResults(List<HkpSearchResult> keys) {
		fillAdapter(keys);
		// The nothing-found state follows the row count, which is 0 after any failed search.
		searchBox.setNothingFoundVisibility(CollectionUtils.sizeOf(keys));
	}

	/**
	 * Builds one text row per result, in list order. Each row has the user id, then the user's own
	 * created or expires date only when it differs from the key's. It ends with a "pub
	 * size/keyId" line and the key's dates. For example, when the user and key created dates are
	 * equal, only the key's created line appears.
	 */
	protected void fillAdapter(List<HkpSearchResult> keys) {
		this.results = keys;
		List<CharSequence> items = CollectionUtils.newEmptyList();
		for (HkpSearchResult i : keys) {
			HkpKeyInfo key = i.keyInfo;
			HkpUserInfo userId = i.userInfo;

			StringBuilder text = new StringBuilder();
			text.append(userId.userId);
			if (CollectionUtils.isNotEqual(userId.userCreated, key.created)) {
				appendDate(text, "created", userId.userCreated);
			}
			if (CollectionUtils.isNotEqual(userId.userExpires, key.expires)) {
				appendDate(text, "expires", userId.userExpires);
			}
			text//
					.append("\n")//
					.append("")//
					.append("pub")//
					.append("  ")//
					.append(key.keySize + "/" + key.keyId)//
					.append("  ");
			appendDate(text, "created", key.created);
			appendDate(text, "expires", key.expires);
			items.add(text);
		}
		adapter.setItems(items);
	}

	/**
	 * Adds an indented "tag: date" line. A null date, such as a key with no expiry, adds nothing.
	 */
	private void appendDate(StringBuilder text, String tag, Date date) {
		if (date != null) {
			text//
					.append("\n")//
					.append("  " + tag + ": " + PgpCertificateHelper.DATE_FORMAT.format(date));
		}
	}

	/**
	 * Reads the machine-readable index: an optional info:1 header, then pub lines, each followed
	 * by one or more uid lines. Reading stops at end of file, at any line that is not a pub line
	 * where one is expected, or once limit results are collected. A header with a version other
	 * than 1 throws.
	 */
	private List<HkpSearchResult> parseKeys(File file, final int limit) throws IOException {
		List<HkpSearchResult> list = CollectionUtils.newEmptyList();

		BufferedReader reader = new BufferedReader(new InputStreamReader(FileUtils.openInput(file)));
		try {
			String line = reader.readLine();
			String[] fields = splitLine(line);
			// The header is optional; without it, the first line is already the first pub line.
			if (CollectionUtils.isEqual("info", getField(fields, 0))) {
				int version = parseIntField(fields, 1);
				if (version != 1) {
					throw new UnexpectedException(version);
				}

				line = reader.readLine();
				fields = splitLine(line);
			}

			do {
				HkpSearchResult skey = new HkpSearchResult();

				// End of file gives no fields, so this check ends the list as well.
				if (CollectionUtils.isNotEqual("pub", getField(fields, 0))) {
					break;
				}

				// Fields are pub:keyid:algo:keylen:created:expires:flags; any that are missing
				// become null.
				skey.keyInfo.keyId = getField(fields, 1);
				skey.keyInfo.algorithm = getField(fields, 2);
				skey.keyInfo.keySize = getField(fields, 3);
				skey.keyInfo.created = parseDate(fields, 4);
				skey.keyInfo.expires = parseDate(fields, 5);
				skey.keyInfo.flags = getField(fields, 6);

				line = reader.readLine();
				fields = splitLine(line);

				// Each pub line must be followed directly by a uid line, and assertEqual checks
				// this.
				PgpCertificateHelper.assertEqual("uid", getField(fields, 0));

				// The user id comes %-escaped (colons, percent signs, non-ASCII as UTF-8 bytes).
				skey.userInfo.userId = Uri.decode(getField(fields, 1));
				skey.userInfo.userCreated = parseDate(fields, 2);
				skey.userInfo.userExpires = parseDate(fields, 3);
				skey.userInfo.userFlags = getField(fields, 4);

				list.add(skey);

				// Stops before reading on, so the limit is never exceeded.
				if (CollectionUtils.sizeOf(list) >= limit) {
					break;
				}

				// The key's further uid lines are passed over: only its first user id is listed.
				do {
					// The loop exits with fields holding the first non-uid line, which the outer
					// loop then tests as the next pub line.
					line = reader.readLine();
					fields = splitLine(line);
				} while (CollectionUtils.isEqual("uid", getField(fields, 0)));
			} while (true);
		} finally {
			// Closed on every path, including the version exception and parse failures.
			reader.close();
		}

		return list;
	}

	private int parseIntField(String[] fields, int i) {
		// A non-numeric or missing field makes Integer.parseInt throw NumberFormatException.
		return Integer.parseInt(getField(fields, i));
	}

	private Date parseDate(String[] fields, int i) {
		return PgpCertificateHelper.parseUnixTime(getField(fields, i));
	}

	private String getField(String[] fields, int i) {
		// An index past the end gives null instead of throwing, so short lines parse with null
		// fields.
		return i < fields.length ? fields[i] : null;
	}

	private String[] splitLine(String line) {
		// End of file gives no fields, so that it ends the list.
		return line == null ? new String[0] : StringUtils.split(line, ":");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// pos matches results because fillAdapter built the rows from that list in the same order.
		HkpSearchResult result = CollectionUtils.itemAt(results, pos);

		Bundle data = new Bundle();
		// These are the two extras that HkpKeyActivity.readIntentExtras reads.
		data.putString("Server", getServer());
		data.putString("KeyId", result.keyInfo.keyId);

		CollectionUtils.launch(this, HkpKeyActivity.class, data);
	}

	private String getServer() {
		return server;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item id 11 is the one onOptionsItemSelected matches to open the settings.
		MenuItemUtils.addMenuItem(menu, 11, Strings.translate("Settings"));
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled;

		switch (item.getItemId()) {
		case 11: {
			openSettings();
			handled = true;
			break;
		}
		default:
			// Any other item goes to the base class.
			handled = super.onOptionsItemSelected(item);
		}

		return handled;
	}

	private void openSettings() {
		GlobalPreferencesActivity.start(getUiContext());
	}

	final HkpSearchActivity asActivity() {
		return this;
	}
}
