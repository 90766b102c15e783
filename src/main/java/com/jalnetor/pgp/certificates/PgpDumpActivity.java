/*
 * Reads the ASCII-armored OpenPGP file at the intent's URI, writes a packet dump into memory,
 * shows it as text and then finishes. Errors are shown through ErrorActivity instead.
 */
package com.jalnetor.pgp.certificates;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

import com.jalnetor.errors.activity.ErrorActivity;
import com.jalnetor.pgp.PgpCertificateHelper;
import com.jalnetor.pgp.dump.PacketDumper;
import com.jalnetor.commons.utils.UriUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

import org.bouncycastle.bcpg.ArmoredInputStream;
import org.bouncycastle.bcpg.BCPGInputStream;

public class PgpDumpActivity extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setTheme must run before super.onCreate for the translucent theme to take effect.
		setTheme(android.R.style.Theme_Translucent);
		super.onCreate(savedInstanceState);

		try {
			Intent intent = getIntent();
			Uri data = intent.getData();
			File file = UriUtils.toFile(data);

			ByteArrayOutputStream s = new ByteArrayOutputStream();

			PacketDumper dump = new PacketDumper(s);
			BCPGInputStream in = new BCPGInputStream(new ArmoredInputStream(new FileInputStream(file)));
			try {
				dump.dumpPackets(in);
			} finally {
				// Closing in finally releases the file even when dumping throws.
				in.close();
			}

			// ByteArrayOutputStream.toString decodes the dump bytes with the platform default
			// charset.
			PgpCertificateHelper.showTextView(this, s.toString());
		} catch (Exception e) {
			ErrorActivity.show(this, e);
			finish();
		}

		finish();
	}

}
