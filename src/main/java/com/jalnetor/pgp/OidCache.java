/*
 * Resolves ASN.1 object identifiers to text descriptions and keeps them both in a map and in a
 * text file of oid=description lines. The constructor picks the file according to whether
 * ANDROID_ROOT is set, then loads all of it. A lookup that misses the map fetches the OID's page
 * from a public registry over HTTP and scrapes the description. The new entry is then added to the
 * map and appended to the file, so each miss costs one HTTP request and one file write.
 */
package com.jalnetor.pgp;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Map;

import my.apache.http.HttpEntity;
import my.apache.http.HttpResponse;
import my.apache.http.client.ClientProtocolException;
import my.apache.http.client.HttpClient;
import my.apache.http.client.methods.HttpGet;
import my.apache.http.impl.client.DefaultHttpClient;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

import com.jalnetor.commons.utils.CollectionUtils;

public class OidCache {

	/**
	 * States of the line scanner in fetchDescription, which are passed through in the order
	 * listed.
	 */
	private enum DescriptionState {
		Searching, FoundDescription, Collecting
	}

	/**
	 * Maps OID strings to descriptions; load fills it and store adds to it.
	 */
	Map<String, String> cache = CollectionUtils.newMap();
	File cacheFile;

	public OidCache() {

		File desktopFile = new File("C:/root/OID/cache.txt");
		File androidCacheFile = new File("/sdcard/oids-cache.txt");

		String root = System.getenv("ANDROID_ROOT");

		// A non-empty ANDROID_ROOT variable is taken to mean the code is running on Android, which
		// selects the sdcard file.
		if (CollectionUtils.hasText(root)) {
			cacheFile = androidCacheFile;
		} else {
			cacheFile = desktopFile;
		}

		// A load failure becomes an unchecked exception, so construction either returns a loaded
		// cache or throws.
		try {
			load();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public void close() {
	}

	private void load() throws IOException {

		// A missing file is first created empty, so the reader below can open it and the first run
		// loads nothing.
		if (!cacheFile.exists()) {
			cacheFile.createNewFile();
		}

		InputStreamReader isr = new InputStreamReader(new FileInputStream(cacheFile));
		BufferedReader reader = new BufferedReader(isr);
		try {
			while (true) {
				String line = reader.readLine();
				if (line == null) {
					break;
				}
				String[] parts = parseLine(line);
				// A line without '=' gives an empty array and stops the whole load. A blank line
				// counts as such a line.
				if (parts.length != 2) {
					String message = "Unexpected line format: '" + line + "'";
					throw new RuntimeException(message);
				}

				// Both sides are trimmed, which matches the trimmed text that fetchDescription
				// returns.
				String key = parts[0].trim();
				String value = parts[1].trim();

				cache.put(key, value);
			}
		} finally {
			reader.close();
		}
	}

	/**
	 * Splits only at the first '=', so a description may itself contain '='; for example,
	 * "1.2=a=b" gives ["1.2", "a=b"].
	 */
	private String[] parseLine(String line) {
		int i = line.indexOf('=');
		String[] result;
		if (i == -1) {
			result = new String[] {};
		} else {
			result = new String[] { line.substring(0, i), line.substring(i + 1) };
		}
		return result;
	}

	public String lookupOid(ASN1ObjectIdentifier oid) throws Exception {
		String key = CollectionUtils.toOidString(oid);
		return lookupDescription(key);
	}

	/**
	 * An empty cached description counts as a miss. If a page gave no description, that OID is
	 * fetched again on every lookup and another line is appended each time.
	 */
	public String lookupDescription(String oid) throws Exception {

		String description = cache.get(oid);

		if (CollectionUtils.isNullOrEmpty(description)) {
			description = fetchDescription(oid);
			store(oid, description);
		}

		return description;
	}

	/**
	 * Updates the map first and then appends one CRLF-terminated line. The file only grows, and a
	 * later load keeps the last value for an OID that appears more than once.
	 */
	private void store(String oid, String description) throws IOException {
		cache.put(oid, description);

		OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(cacheFile, true));
		try {
			String line = oid + "=" + description + "\r\n";
			writer.write(line);
		} finally {
			writer.close();
		}
	}

	/**
	 * Reads the HTML line by line. After a line containing the bold Description label, it waits
	 * for the next line that opens a table cell, then joins the following lines until one contains
	 * the cell's closing tag. Neither of those two boundary lines is included. The joined text
	 * loses its <br> tags and has runs of whitespace collapsed, so the lines "  foo<br>" and "
	 * bar" give "foo bar". A page without the label gives "".
	 */
	private String fetchDescription(String oid) throws ClientProtocolException, IOException {
		HttpGet request = new HttpGet("http://www.oid-info.com/get/" + oid);
		HttpClient client = new DefaultHttpClient();

		HttpResponse response = client.execute(request);
		HttpEntity entity = response.getEntity();

		String collected = "";
		String result = "";
		DescriptionState state = DescriptionState.Searching;

		BufferedReader reader = new BufferedReader(new InputStreamReader(entity.getContent()));
		try {
			while (true) {
				String line = reader.readLine();
				if (line == null) {
					break;
				}
				if (state == DescriptionState.Collecting) {
					if (line.contains("</td>")) {
						result = collected.replaceAll("<br>", "").replaceAll("(\\s)+", " ").trim();
						break;
					}
					collected += line;
				} else if (state == DescriptionState.FoundDescription) {
					if (line.contains("<td")) {
						state = DescriptionState.Collecting;
					}
				} else if (state == DescriptionState.Searching) {
					if (line.contains("<b>Description</b>")) {
						state = DescriptionState.FoundDescription;
					}
				}
			}
		} finally {
			reader.close();
		}

		// Shutting down the connection manager releases the client that was created for this
		// single request.
		client.getConnectionManager().shutdown();

		return result;
	}
}
