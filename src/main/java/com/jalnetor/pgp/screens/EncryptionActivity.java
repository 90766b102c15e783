/*
 * Activity with five tabs built on PgpActivityPresenter: a text tab that describes the launching
 * intent, two key list tabs, and two more text tabs. onCreate keeps the intent and creates the
 * tabs. loadContent, the PgpActivity hook overridden here, then fills them, so the tab fields must
 * exist before it runs.
 */
package com.jalnetor.pgp.screens;

import android.content.Intent;
import android.os.Bundle;

import com.jalnetor.commons.utils.CollectionUtils;
import com.jalnetor.crypto.plugin.R;
import com.jalnetor.pgp.PgpActivity;
import com.jalnetor.pgp.PgpActivityPresenter;
import com.jalnetor.pgp.PgpCertificateHelper;
import com.jalnetor.pgp.certificates.ListViewFragment;
import com.jalnetor.pgp.certificates.TextFragment;
import com.jalnetor.pgp.service.Strings;
import com.jalnetor.pgp.service.ThemeHelper;
import com.jalnetor.pgp.screens.keytabs.KeyListAdapter;

import java.util.List;

public class EncryptionActivity extends PgpActivity {
	/**
	 * Tab keys are boxed Integer values from 1 to 5, passed to addTab as keys.
	 */
	private static final Object TAB_A = 1;
	private static final Object TAB_SIGNERS = 2;
	private static final Object TAB_RECIPIENTS = 3;
	private static final Object TAB_D = 4;
	private static final Object TAB_E = 5;

	private PgpActivityPresenter tabs;
	private TextFragment tabA;

	private ListViewFragment tabB;
	private ListViewFragment tabC;

	private TextFragment tabD;
	private TextFragment tabE;
	/**
	 * Saved in onCreate so that loadContent can describe it later.
	 */
	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ThemeHelper.applyTheme(this);
		super.onCreate(savedInstanceState);

		intent = getIntent();

		setContentView(R.layout.tabs);
		setupTabs();
	}

	public void setupTabs() {
		tabA = new TextFragment(this);
		tabB = new ListViewFragment(this);
		tabC = new ListViewFragment(this);
		tabD = new TextFragment(this);
		tabE = new TextFragment(this);

		// All five tabs are added before setup is called.
		tabs = new PgpActivityPresenter(this);
		tabs.addTab(TAB_A, Strings.translate("A"), tabA);
		tabs.addTab(TAB_SIGNERS, Strings.translate("Signers"), tabB);
		tabs.addTab(TAB_RECIPIENTS, Strings.translate("Recipients"), tabC);
		tabs.addTab(TAB_D, Strings.translate("D"), tabD);
		tabs.addTab(TAB_E, Strings.translate("E"), tabE);
		tabs.setup();
	}

	@Override
	protected void loadContent() {
		CollectionUtils.logDebug("onFragmentsReady");

		// Puts the text form of the intent, as given by CollectionUtils.describe, in the first
		// tab.
		tabA.setText((CharSequence) CollectionUtils.describe(intent));

		populateKeyLists();
	}

	private void populateKeyLists() {
		KeyListAdapter adapter;

		// Each list gets a new KeyListAdapter built with true and the activity's event bus. The
		// adapter is attached before its items are set.
		adapter = new KeyListAdapter(this, true, getEventBus());
		tabB.setAdapter(adapter);
		// The secret key rings returned by findSecRingByUserId for a null user id fill the signers
		// list.
		adapter.setItems((List) CollectionUtils.toList((Object) PgpCertificateHelper.getUserIdDao().findSecRingByUserId((String) null)));

		adapter = new KeyListAdapter(this, true, getEventBus());
		tabC.setAdapter(adapter);
		// Keys returned by findEncryptingKeys fill the recipients list.
		adapter.setItems((List) CollectionUtils.toList((Object) PgpCertificateHelper.getUserIdDao().findEncryptingKeys()));

		adapter = new KeyListAdapter(this, true, getEventBus());
		tabC.setAdapter(adapter);
		adapter.setItems((List) CollectionUtils.toList((Object) PgpCertificateHelper.getUserIdDao().findEncryptingKeys()));
	}

	@Override
	protected void onResume() {
		// Adds nothing to the base onResume.
		super.onResume();
	}


}
