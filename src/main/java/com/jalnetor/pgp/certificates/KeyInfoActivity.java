/*
 * Dispatches on the Guid and IsPgp extras. For PGP it looks up the user ID by GUID and opens its
 * key screen, or shows a toast when the user is not found. Otherwise it reads the X.509
 * certificate from the stored certificate's public file and shows it. The activity shows nothing
 * of its own and finishes before onCreate returns on every path.
 */
package com.jalnetor.pgp.certificates;

import android.os.Bundle;

import com.jalnetor.commons.utils.CollectionUtils;
import com.jalnetor.commons.utils.ToastUtils;
import com.jalnetor.errors.activity.ErrorActivity;
import com.jalnetor.pgp.PgpActivity;
import com.jalnetor.pgp.PgpCertificateHelper;
import com.jalnetor.pgp.model.UserIdRecord;
import com.jalnetor.pgp.service.Strings;
import com.jalnetor.pgp.service.ThemeHelper;

public class KeyInfoActivity extends PgpActivity {

	private LabelState info = new LabelState();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ThemeHelper.applyTheme(this);
		super.onCreate(savedInstanceState);

		try {
			readArguments();

			if (info.flag) {
				UserIdRecord key = PgpCertificateHelper.getUserIdDao().findByGuid(info.text);
				if (key != null) {
					PgpCertificateHelper.showKey(getUiContext(), key);
				} else {
					ToastUtils.showToast(Strings.translate("User NOT found."));
				}
				finish();
			} else {
				// Any exception in this chain, from the record lookup, the file path or the
				// certificate read, ends in ErrorActivity.
				PgpCertificateHelper.showCertificates(this, CollectionUtils.toList(PgpCertificateHelper.readX509Certificate(PgpCertificateHelper.fileFromPath(PgpCertificateHelper.getCertificatesDao().findByGuid(
						info.text).pubPath))));
			}
		} catch (Exception e) {
			ErrorActivity.show(this, e);
			finish();
		}

		finish();
	}

	private void readArguments() {
		Bundle args = getIntent().getExtras();
		info.text = args.getString("Guid");
		info.flag = args.getBoolean("IsPgp");
	}
}
