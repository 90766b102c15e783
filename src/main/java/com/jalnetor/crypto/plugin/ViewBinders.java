/*
 * Collects layout resource ids and pairs of static factories that each build a holder and fill its
 * public fields with views found by id through CollectionUtils.findView. Every pair has an
 * Activity overload and a View overload; both run the same lookups in the same order and differ
 * only in the root passed to findView. The lookups run once, inside the factory call, so the
 * layout must already be set on the activity or inflated under the view before the call, and the
 * holder keeps those view references rather than looking them up again. Several ids, such as
 * R.id.text, R.id.list and R.id.buttons, are read by more than one factory.
 */
package com.jalnetor.crypto.plugin;

import android.app.Activity;
import android.support.v4.view.MyViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnetor.commons.utils.CollectionUtils;
import com.jalnetor.crypto.plugin.R;
import com.viewpagerindicator.TabPageIndicator;

/**
 * Every member is static and the class keeps no state between calls, so each factory call returns
 * a fresh holder that the caller owns.
 */
public class ViewBinders {

	/**
	 * Layout ids copied from R.layout; no factory here takes a layout id, so the caller sets or
	 * inflates one of these layouts itself and then passes the Activity or the inflated root view
	 * to a factory.
	 */
	public static final int ADD_KEY_LAYOUT = R.layout.add_key_activity;

	public static final int TEMPLATE_NO_SCROLL_LAYOUT = R.layout.template_no_scroll;

	public static final int TEXTVIEW_ACTIVITY_LAYOUT = R.layout.textview_activity;

	public static final int MAIN_LAYOUT = R.layout.main;

	public static final int CATEGORY_LAYOUT = R.layout.category;

	public static final int CERTIFICATE_DIALOG_LAYOUT = R.layout.certificate_dialog;

	public static final int CERTIFICATE_PATH_ELEMENT_LAYOUT = R.layout.certificate_path_element;

	public static final int WEBVIEW_LAYOUT = R.layout.webview_layout;

	public static final int CERTIFICATES_LIST_DIALOG_LAYOUT = R.layout.certificates_list_dialog;

	public static final int CONTENT_AND_LABEL_LAYOUT = R.layout.content_and_label;

	public static final int DEBUG_OPTIONS_DIALOG_LAYOUT = R.layout.debug_options_dialog;

	public static final int ENCRYPTION_LAYOUT = R.layout.encryption;

	public static final int HKP_LOOKUP_ACTIVITY_LAYOUT = R.layout.hkp_lookup_activity;
	public static final int KEY_LOOKUP_LAYOUT = R.layout.key_lookup;

	public static final int LINEAR_LAYOUT_VERTICAL_LAYOUT = R.layout.linear_layout_vertical;
	public static final int LISTVIEW_ACTIVITY_LAYOUT = R.layout.listview_activity;

	public static final int LISTVIEW_LAYOUT = R.layout.listview;

	public static final int OPEN_FILE_DIALOG_LAYOUT = R.layout.open_file_dialog;

	public static final int PREFS_GLOBAL_LAYOUT = R.layout.prefs_global;

	public static final int PRIVATE_KEY_RINGS_TAB_LISTITEM_LAYOUT = R.layout.private_key_rings_tab_listitem;

	public static final int PRIVATE_KEY_RINGS_TAB_LAYOUT = R.layout.private_key_rings_tab;

	public static final int RADIO_LAYOUT = R.layout.radio;

	public static final int SEARCH_BOX_LAYOUT = R.layout.search_box;
	public static final int TEMPLATE_BUTTON_CANCEL_LAYOUT = R.layout.template_button_cancel;

	public static final int TEMPLATE_BUTTON_RUN_LAYOUT = R.layout.template_button_run;

	public static final int TEMPLATE_BUTTON_SAVE_LAYOUT = R.layout.template_button_save;

	public static final int SIMPLE_LIST_ITEM_LAYOUT = R.layout.simple_list_item;

	public static final int TABS_LAYOUT = R.layout.tabs;

	public static final int TEMPLATE_BUTTON_LAYOUT = R.layout.template_button;

	public static final int TEMPLATE_LAYOUT = R.layout.template;

	/**
	 * Looks up seven views under the activity and casts each to its field type; if a view at one
	 * of these ids has another type, the cast throws ClassCastException and no holder is returned.
	 * R.id.text lands in titleText here but in a field named textView in other holders, so that id
	 * must be a TextView wherever these factories run.
	 */
	public static FileBrowserHolder createFileBrowser(Activity activity) {
		FileBrowserHolder h = new FileBrowserHolder();

		h.titleText = (TextView) CollectionUtils.findView(activity, R.id.text);
		h.browseControls = (LinearLayout) CollectionUtils.findView(activity, R.id.browse_controls);
		h.browseButton = (Button) CollectionUtils.findView(activity, R.id.browse);
		h.importKeysButton = (Button) CollectionUtils.findView(activity, R.id.import_keys);
		h.pathText = (TextView) CollectionUtils.findView(activity, R.id.path);
		h.dumpText = (TextView) CollectionUtils.findView(activity, R.id.dump);
		h.fileList = (ListView) CollectionUtils.findView(activity, R.id.list);

		return h;
	}

	/**
	 * Same seven lookups as the Activity overload, rooted at v instead; pass the root of the
	 * inflated layout that contains these ids.
	 */
	public static FileBrowserHolder createFileBrowser(View v) {
		FileBrowserHolder h = new FileBrowserHolder();

		h.titleText = (TextView) CollectionUtils.findView(v, R.id.text);
		h.browseControls = (LinearLayout) CollectionUtils.findView(v, R.id.browse_controls);
		h.browseButton = (Button) CollectionUtils.findView(v, R.id.browse);
		h.importKeysButton = (Button) CollectionUtils.findView(v, R.id.import_keys);
		h.pathText = (TextView) CollectionUtils.findView(v, R.id.path);
		h.dumpText = (TextView) CollectionUtils.findView(v, R.id.dump);
		h.fileList = (ListView) CollectionUtils.findView(v, R.id.list);

		return h;
	}

	/**
	 * Returns a new empty holder; the activity argument is never read, so the call works even with
	 * null or before any content is set.
	 */
	public static CategoryHolder createCategory(Activity activity) {
		CategoryHolder h = new CategoryHolder();

		return h;
	}

	/**
	 * Ignores v as well, so null is accepted and no lookup happens.
	 */
	public static CategoryHolder createCategory(View v) {
		CategoryHolder h = new CategoryHolder();

		return h;
	}

	/**
	 * Binds seven views; R.id.buttons is also read by createCertificatesList and createTemplate,
	 * and R.id.text by several other factories, so calling more than one of them on the same root
	 * reads the same ids into different holders.
	 */
	public static CertificateDialogHolder createCertificateDialog(Activity activity) {
		CertificateDialogHolder h = new CertificateDialogHolder();

		h.buttonsLayout = (LinearLayout) CollectionUtils.findView(activity, R.id.buttons);
		h.trustButton = (Button) CollectionUtils.findView(activity, R.id.trust);
		h.untrustButton = (Button) CollectionUtils.findView(activity, R.id.untrust);
		h.textView = (TextView) CollectionUtils.findView(activity, R.id.text);
		h.keyLookupContainer = (LinearLayout) CollectionUtils.findView(activity, R.id.key_lookup_container);
		h.keyLookupButton = (Button) CollectionUtils.findView(activity, R.id.key_lookup);
		h.keyLookupProgress = (TextView) CollectionUtils.findView(activity, R.id.key_lookup_progress);

		return h;
	}

	/**
	 * View overload of the same seven lookups; v must be the root that contains the trust, untrust
	 * and key lookup ids.
	 */
	public static CertificateDialogHolder createCertificateDialog(View v) {
		CertificateDialogHolder h = new CertificateDialogHolder();

		h.buttonsLayout = (LinearLayout) CollectionUtils.findView(v, R.id.buttons);
		h.trustButton = (Button) CollectionUtils.findView(v, R.id.trust);
		h.untrustButton = (Button) CollectionUtils.findView(v, R.id.untrust);
		h.textView = (TextView) CollectionUtils.findView(v, R.id.text);
		h.keyLookupContainer = (LinearLayout) CollectionUtils.findView(v, R.id.key_lookup_container);
		h.keyLookupButton = (Button) CollectionUtils.findView(v, R.id.key_lookup);
		h.keyLookupProgress = (TextView) CollectionUtils.findView(v, R.id.key_lookup_progress);

		return h;
	}

	/**
	 * Binds the text container, its text and a status view; the view at R.id.text_container must
	 * be a HorizontalScrollView or its subclass, or the cast throws.
	 */
	public static CertificatePathHolder createCertificatePath(Activity activity) {
		CertificatePathHolder h = new CertificatePathHolder();

		h.textContainer = (HorizontalScrollView) CollectionUtils.findView(activity, R.id.text_container);
		h.textView = (TextView) CollectionUtils.findView(activity, R.id.text);
		h.statusView = (TextView) CollectionUtils.findView(activity, R.id.status);

		return h;
	}

	/**
	 * View overload of the same three lookups, rooted at v.
	 */
	public static CertificatePathHolder createCertificatePath(View v) {
		CertificatePathHolder h = new CertificatePathHolder();

		h.textContainer = (HorizontalScrollView) CollectionUtils.findView(v, R.id.text_container);
		h.textView = (TextView) CollectionUtils.findView(v, R.id.text);
		h.statusView = (TextView) CollectionUtils.findView(v, R.id.status);

		return h;
	}

	/**
	 * Binds four views; R.id.try_again and R.id.textual_progress are read by no other factory
	 * here, while R.id.buttons and R.id.list are shared with others.
	 */
	public static CertificatesListHolder createCertificatesList(Activity activity) {
		CertificatesListHolder h = new CertificatesListHolder();

		h.buttonsLayout = (LinearLayout) CollectionUtils.findView(activity, R.id.buttons);
		h.tryAgainButton = (Button) CollectionUtils.findView(activity, R.id.try_again);
		h.listView = (ListView) CollectionUtils.findView(activity, R.id.list);
		h.textualProgress = (TextView) CollectionUtils.findView(activity, R.id.textual_progress);

		return h;
	}

	/**
	 * View overload of the same four lookups, rooted at v.
	 */
	public static CertificatesListHolder createCertificatesList(View v) {
		CertificatesListHolder h = new CertificatesListHolder();

		h.buttonsLayout = (LinearLayout) CollectionUtils.findView(v, R.id.buttons);
		h.tryAgainButton = (Button) CollectionUtils.findView(v, R.id.try_again);
		h.listView = (ListView) CollectionUtils.findView(v, R.id.list);
		h.textualProgress = (TextView) CollectionUtils.findView(v, R.id.textual_progress);

		return h;
	}

	/**
	 * Binds R.id.content and R.id.label, both cast to TextView, so any TextView subclass at those
	 * ids is accepted.
	 */
	public static ContentLabelHolder createContentLabel(Activity activity) {
		ContentLabelHolder h = new ContentLabelHolder();

		h.contentView = (TextView) CollectionUtils.findView(activity, R.id.content);
		h.labelView = (TextView) CollectionUtils.findView(activity, R.id.label);

		return h;
	}

	/**
	 * View overload of the same two lookups, rooted at v.
	 */
	public static ContentLabelHolder createContentLabel(View v) {
		ContentLabelHolder h = new ContentLabelHolder();

		h.contentView = (TextView) CollectionUtils.findView(v, R.id.content);
		h.labelView = (TextView) CollectionUtils.findView(v, R.id.label);

		return h;
	}

	/**
	 * Binds two CheckBox and two RadioButton fields; the factory only stores the views and sets no
	 * checked state, so their initial state is whatever the layout gives them.
	 */
	public static EncryptionHolder createEncryption(Activity activity) {
		EncryptionHolder h = new EncryptionHolder();

		h.includeSignerCertCheckBox = (CheckBox) CollectionUtils.findView(activity, R.id.include_signer_cert_into_signature);
		h.issuerSerialRadio = (RadioButton) CollectionUtils.findView(activity, R.id.issuer_serial_number);
		h.keyIdentifierRadio = (RadioButton) CollectionUtils.findView(activity, R.id.key_identifier);
		h.cacheWebCertsCheckBox = (CheckBox) CollectionUtils.findView(activity, R.id.cache_web_certificates);

		return h;
	}

	/**
	 * View overload of the same four lookups, rooted at v.
	 */
	public static EncryptionHolder createEncryption(View v) {
		EncryptionHolder h = new EncryptionHolder();

		h.includeSignerCertCheckBox = (CheckBox) CollectionUtils.findView(v, R.id.include_signer_cert_into_signature);
		h.issuerSerialRadio = (RadioButton) CollectionUtils.findView(v, R.id.issuer_serial_number);
		h.keyIdentifierRadio = (RadioButton) CollectionUtils.findView(v, R.id.key_identifier);
		h.cacheWebCertsCheckBox = (CheckBox) CollectionUtils.findView(v, R.id.cache_web_certificates);

		return h;
	}

	/**
	 * Binds the edit field, then the encryption keys layout and its add button, then the signing
	 * keys layout and its add button; each lookup reads one id and stores one field.
	 */
	public static KeyLookupHolder createKeyLookup(Activity activity) {
		KeyLookupHolder h = new KeyLookupHolder();

		h.editView = (EditText) CollectionUtils.findView(activity, R.id.edit);
		h.encryptionKeysLayout = (LinearLayout) CollectionUtils.findView(activity, R.id.encryption_keys);
		h.encryptionKeysAddButton = (Button) CollectionUtils.findView(activity, R.id.encryption_keys_add);
		h.signingKeysLayout = (LinearLayout) CollectionUtils.findView(activity, R.id.signing_keys);
		h.signingKeysAddButton = (Button) CollectionUtils.findView(activity, R.id.signing_keys_add);

		return h;
	}

	/**
	 * View overload of the same five lookups, rooted at v.
	 */
	public static KeyLookupHolder createKeyLookup(View v) {
		KeyLookupHolder h = new KeyLookupHolder();

		h.editView = (EditText) CollectionUtils.findView(v, R.id.edit);
		h.encryptionKeysLayout = (LinearLayout) CollectionUtils.findView(v, R.id.encryption_keys);
		h.encryptionKeysAddButton = (Button) CollectionUtils.findView(v, R.id.encryption_keys_add);
		h.signingKeysLayout = (LinearLayout) CollectionUtils.findView(v, R.id.signing_keys);
		h.signingKeysAddButton = (Button) CollectionUtils.findView(v, R.id.signing_keys_add);

		return h;
	}

	/**
	 * Returns a new empty holder without reading the activity; null is accepted.
	 */
	public static OpenFileDialogHolder createOpenFileDialog(Activity activity) {
		OpenFileDialogHolder h = new OpenFileDialogHolder();

		return h;
	}

	/**
	 * Ignores v; returns an empty holder with no lookups.
	 */
	public static OpenFileDialogHolder createOpenFileDialog(View v) {
		OpenFileDialogHolder h = new OpenFileDialogHolder();

		return h;
	}

	/**
	 * Returns a new empty holder without reading the activity; null is accepted.
	 */
	public static PrefsGlobalHolder createPrefsGlobal(Activity activity) {
		PrefsGlobalHolder h = new PrefsGlobalHolder();

		return h;
	}

	/**
	 * Ignores v; returns an empty holder with no lookups.
	 */
	public static PrefsGlobalHolder createPrefsGlobal(View v) {
		PrefsGlobalHolder h = new PrefsGlobalHolder();

		return h;
	}

	/**
	 * Binds only R.id.list; createPrivateKeyRingsItem makes this identical lookup and differs only
	 * in the holder type it returns.
	 */
	public static PrivateKeyRingsHolder createPrivateKeyRings(Activity activity) {
		PrivateKeyRingsHolder h = new PrivateKeyRingsHolder();

		h.listView = (ListView) CollectionUtils.findView(activity, R.id.list);

		return h;
	}

	/**
	 * View overload of the single R.id.list lookup, rooted at v.
	 */
	public static PrivateKeyRingsHolder createPrivateKeyRings(View v) {
		PrivateKeyRingsHolder h = new PrivateKeyRingsHolder();

		h.listView = (ListView) CollectionUtils.findView(v, R.id.list);

		return h;
	}

	/**
	 * Same single R.id.list lookup as createPrivateKeyRings, returned as a
	 * PrivateKeyRingsItemHolder.
	 */
	public static PrivateKeyRingsItemHolder createPrivateKeyRingsItem(Activity activity) {
		PrivateKeyRingsItemHolder h = new PrivateKeyRingsItemHolder();

		h.listView = (ListView) CollectionUtils.findView(activity, R.id.list);

		return h;
	}

	/**
	 * View overload of the same lookup, rooted at v.
	 */
	public static PrivateKeyRingsItemHolder createPrivateKeyRingsItem(View v) {
		PrivateKeyRingsItemHolder h = new PrivateKeyRingsItemHolder();

		h.listView = (ListView) CollectionUtils.findView(v, R.id.list);

		return h;
	}

	/**
	 * Returns a new empty holder; unlike createRadioButton, it reads no id, and the activity may
	 * be null.
	 */
	public static RadioHolder createRadio(Activity activity) {
		RadioHolder h = new RadioHolder();

		return h;
	}

	/**
	 * Ignores v; returns an empty holder with no lookups.
	 */
	public static RadioHolder createRadio(View v) {
		RadioHolder h = new RadioHolder();

		return h;
	}

	/**
	 * Binds the buttons row, the cancel button, the buttons line and the text; R.id.cancel is also
	 * the id that createCancelButton reads, so calling both on one root gives two holders that
	 * read the same id.
	 */
	public static TemplateHolder createTemplate(Activity activity) {
		TemplateHolder h = new TemplateHolder();

		h.buttonsLayout = (LinearLayout) CollectionUtils.findView(activity, R.id.buttons);
		h.cancelButton = (Button) CollectionUtils.findView(activity, R.id.cancel);
		h.buttonsLineLayout = (LinearLayout) CollectionUtils.findView(activity, R.id.buttons_line);
		h.textView = (TextView) CollectionUtils.findView(activity, R.id.text);

		return h;
	}

	/**
	 * View overload of the same four lookups, rooted at v.
	 */
	public static TemplateHolder createTemplate(View v) {
		TemplateHolder h = new TemplateHolder();

		h.buttonsLayout = (LinearLayout) CollectionUtils.findView(v, R.id.buttons);
		h.cancelButton = (Button) CollectionUtils.findView(v, R.id.cancel);
		h.buttonsLineLayout = (LinearLayout) CollectionUtils.findView(v, R.id.buttons_line);
		h.textView = (TextView) CollectionUtils.findView(v, R.id.text);

		return h;
	}

	/**
	 * Returns a new empty holder without reading the activity; null is accepted.
	 */
	public static HkpLookupHolder createHkpLookup(Activity activity) {
		HkpLookupHolder h = new HkpLookupHolder();

		return h;
	}

	/**
	 * Ignores v; returns an empty holder with no lookups.
	 */
	public static HkpLookupHolder createHkpLookup(View v) {
		HkpLookupHolder h = new HkpLookupHolder();

		return h;
	}

	/**
	 * Runs the same four lookups as createSearchBar in the same order, then adds R.id.list into
	 * listView.
	 */
	public static SearchHolder createSearch(Activity activity) {
		SearchHolder h = new SearchHolder();

		h.searchContainer = (RelativeLayout) CollectionUtils.findView(activity, R.id.search_container);
		h.clearSearchButton = (ImageButton) CollectionUtils.findView(activity, R.id.clear_search_box);
		h.searchBox = (EditText) CollectionUtils.findView(activity, R.id.search_box);
		h.nothingFoundText = (TextView) CollectionUtils.findView(activity, R.id.nothing_was_found);
		h.listView = (ListView) CollectionUtils.findView(activity, R.id.list);

		return h;
	}

	/**
	 * View overload of the same five lookups, rooted at v.
	 */
	public static SearchHolder createSearch(View v) {
		SearchHolder h = new SearchHolder();

		h.searchContainer = (RelativeLayout) CollectionUtils.findView(v, R.id.search_container);
		h.clearSearchButton = (ImageButton) CollectionUtils.findView(v, R.id.clear_search_box);
		h.searchBox = (EditText) CollectionUtils.findView(v, R.id.search_box);
		h.nothingFoundText = (TextView) CollectionUtils.findView(v, R.id.nothing_was_found);
		h.listView = (ListView) CollectionUtils.findView(v, R.id.list);

		return h;
	}

	/**
	 * Single R.id.text lookup, identical to createTextView except for the returned holder type.
	 */
	public static TextHolder createText(Activity activity) {
		TextHolder h = new TextHolder();

		h.textView = (TextView) CollectionUtils.findView(activity, R.id.text);

		return h;
	}

	/**
	 * View overload of the same lookup, rooted at v.
	 */
	public static TextHolder createText(View v) {
		TextHolder h = new TextHolder();

		h.textView = (TextView) CollectionUtils.findView(v, R.id.text);

		return h;
	}

	/**
	 * Binds R.id.radio into the holder; the view must be a RadioButton or its subclass, or the
	 * cast throws.
	 */
	public static RadioButtonHolder createRadioButton(Activity activity) {
		RadioButtonHolder h = new RadioButtonHolder();

		h.radioButton = (RadioButton) CollectionUtils.findView(activity, R.id.radio);

		return h;
	}

	/**
	 * View overload of the same lookup, rooted at v.
	 */
	public static RadioButtonHolder createRadioButton(View v) {
		RadioButtonHolder h = new RadioButtonHolder();

		h.radioButton = (RadioButton) CollectionUtils.findView(v, R.id.radio);

		return h;
	}

	/**
	 * Four lookups, in order: container, clear button, search box and nothing-found text; the
	 * casts require a RelativeLayout, an ImageButton, an EditText and a TextView respectively.
	 */
	public static SearchBarHolder createSearchBar(Activity activity) {
		SearchBarHolder h = new SearchBarHolder();

		h.searchContainer = (RelativeLayout) CollectionUtils.findView(activity, R.id.search_container);
		h.clearSearchButton = (ImageButton) CollectionUtils.findView(activity, R.id.clear_search_box);
		h.searchBox = (EditText) CollectionUtils.findView(activity, R.id.search_box);
		h.nothingFoundText = (TextView) CollectionUtils.findView(activity, R.id.nothing_was_found);

		return h;
	}

	/**
	 * View overload of the same four lookups, rooted at v.
	 */
	public static SearchBarHolder createSearchBar(View v) {
		SearchBarHolder h = new SearchBarHolder();

		h.searchContainer = (RelativeLayout) CollectionUtils.findView(v, R.id.search_container);
		h.clearSearchButton = (ImageButton) CollectionUtils.findView(v, R.id.clear_search_box);
		h.searchBox = (EditText) CollectionUtils.findView(v, R.id.search_box);
		h.nothingFoundText = (TextView) CollectionUtils.findView(v, R.id.nothing_was_found);

		return h;
	}

	/**
	 * serverSpinner is cast only to TextView, so any TextView subclass at R.id.server_spinner is
	 * accepted; searchBox reads the same R.id.search_box as the search factories, and listView the
	 * shared R.id.list.
	 */
	public static ServerSearchHolder createServerSearch(Activity activity) {
		ServerSearchHolder h = new ServerSearchHolder();

		h.serverSpinner = (TextView) CollectionUtils.findView(activity, R.id.server_spinner);
		h.searchBox = (EditText) CollectionUtils.findView(activity, R.id.search_box);
		h.searchButton = (Button) CollectionUtils.findView(activity, R.id.search_button);
		h.listView = (ListView) CollectionUtils.findView(activity, R.id.list);

		return h;
	}

	/**
	 * View overload of the same four lookups, rooted at v.
	 */
	public static ServerSearchHolder createServerSearch(View v) {
		ServerSearchHolder h = new ServerSearchHolder();

		h.serverSpinner = (TextView) CollectionUtils.findView(v, R.id.server_spinner);
		h.searchBox = (EditText) CollectionUtils.findView(v, R.id.search_box);
		h.searchButton = (Button) CollectionUtils.findView(v, R.id.search_button);
		h.listView = (ListView) CollectionUtils.findView(v, R.id.list);

		return h;
	}

	/**
	 * Returns a new empty holder without reading the activity; null is accepted.
	 */
	public static RunHolder createRun(Activity activity) {
		RunHolder h = new RunHolder();

		return h;
	}

	/**
	 * Ignores v; returns an empty holder with no lookups.
	 */
	public static RunHolder createRun(View v) {
		RunHolder h = new RunHolder();

		return h;
	}

	/**
	 * Binds the buttons bar, the bottom bars, the tab indicator and the pager; the indicator must
	 * be a TabPageIndicator and the pager a MyViewPager or a subclass of either, or the cast
	 * throws ClassCastException.
	 */
	public static TabsHolder createTabs(Activity activity) {
		TabsHolder h = new TabsHolder();

		h.buttonsBar = (LinearLayout) CollectionUtils.findView(activity, R.id.buttons_bar);
		h.bottomBars = (LinearLayout) CollectionUtils.findView(activity, R.id.bottom_bars);
		h.indicator = (TabPageIndicator) CollectionUtils.findView(activity, R.id.indicator);
		h.pager = (MyViewPager) CollectionUtils.findView(activity, R.id.pager);

		return h;
	}

	/**
	 * View overload of the same four lookups, rooted at v.
	 */
	public static TabsHolder createTabs(View v) {
		TabsHolder h = new TabsHolder();

		h.buttonsBar = (LinearLayout) CollectionUtils.findView(v, R.id.buttons_bar);
		h.bottomBars = (LinearLayout) CollectionUtils.findView(v, R.id.bottom_bars);
		h.indicator = (TabPageIndicator) CollectionUtils.findView(v, R.id.indicator);
		h.pager = (MyViewPager) CollectionUtils.findView(v, R.id.pager);

		return h;
	}

	/**
	 * Binds R.id.template_buttons and R.id.template_content; createTemplateButtons runs these same
	 * two lookups into a TemplateButtonsHolder.
	 */
	public static TemplateBodyHolder createTemplateBody(Activity activity) {
		TemplateBodyHolder h = new TemplateBodyHolder();

		h.templateButtons = (LinearLayout) CollectionUtils.findView(activity, R.id.template_buttons);
		h.templateContent = (LinearLayout) CollectionUtils.findView(activity, R.id.template_content);

		return h;
	}

	/**
	 * View overload of the same two lookups, rooted at v.
	 */
	public static TemplateBodyHolder createTemplateBody(View v) {
		TemplateBodyHolder h = new TemplateBodyHolder();

		h.templateButtons = (LinearLayout) CollectionUtils.findView(v, R.id.template_buttons);
		h.templateContent = (LinearLayout) CollectionUtils.findView(v, R.id.template_content);

		return h;
	}

	/**
	 * Returns a new holder without any lookup; the activity is never read.
	 */
	public static TemplateButtonHolder createTemplateButton(Activity activity) {
		TemplateButtonHolder h = new TemplateButtonHolder();

		return h;
	}

	/**
	 * Ignores v; returns a holder with no lookups.
	 */
	public static TemplateButtonHolder createTemplateButton(View v) {
		TemplateButtonHolder h = new TemplateButtonHolder();

		return h;
	}

	/**
	 * Binds only R.id.cancel, the same id that createTemplate reads into its own cancelButton.
	 */
	public static CancelButtonHolder createCancelButton(Activity activity) {
		CancelButtonHolder h = new CancelButtonHolder();

		h.cancelButton = (Button) CollectionUtils.findView(activity, R.id.cancel);

		return h;
	}

	/**
	 * View overload of the same lookup, rooted at v.
	 */
	public static CancelButtonHolder createCancelButton(View v) {
		CancelButtonHolder h = new CancelButtonHolder();

		h.cancelButton = (Button) CollectionUtils.findView(v, R.id.cancel);

		return h;
	}

	/**
	 * Binds R.id.run into runButton; no other factory here reads that id.
	 */
	public static RunButtonHolder createRunButton(Activity activity) {
		RunButtonHolder h = new RunButtonHolder();

		h.runButton = (Button) CollectionUtils.findView(activity, R.id.run);

		return h;
	}

	/**
	 * View overload of the same lookup, rooted at v.
	 */
	public static RunButtonHolder createRunButton(View v) {
		RunButtonHolder h = new RunButtonHolder();

		h.runButton = (Button) CollectionUtils.findView(v, R.id.run);

		return h;
	}

	/**
	 * Binds R.id.save into saveButton; no other factory here reads that id.
	 */
	public static SaveButtonHolder createSaveButton(Activity activity) {
		SaveButtonHolder h = new SaveButtonHolder();

		h.saveButton = (Button) CollectionUtils.findView(activity, R.id.save);

		return h;
	}

	/**
	 * View overload of the same lookup, rooted at v.
	 */
	public static SaveButtonHolder createSaveButton(View v) {
		SaveButtonHolder h = new SaveButtonHolder();

		h.saveButton = (Button) CollectionUtils.findView(v, R.id.save);

		return h;
	}

	/**
	 * Same two lookups as createTemplateBody, stored in a TemplateButtonsHolder instead.
	 */
	public static TemplateButtonsHolder createTemplateButtons(Activity activity) {
		TemplateButtonsHolder h = new TemplateButtonsHolder();

		h.templateButtons = (LinearLayout) CollectionUtils.findView(activity, R.id.template_buttons);
		h.templateContent = (LinearLayout) CollectionUtils.findView(activity, R.id.template_content);

		return h;
	}

	/**
	 * View overload of the same two lookups, rooted at v.
	 */
	public static TemplateButtonsHolder createTemplateButtons(View v) {
		TemplateButtonsHolder h = new TemplateButtonsHolder();

		h.templateButtons = (LinearLayout) CollectionUtils.findView(v, R.id.template_buttons);
		h.templateContent = (LinearLayout) CollectionUtils.findView(v, R.id.template_content);

		return h;
	}

	/**
	 * Reads R.id.text into a TextViewHolder, the same lookup that createText makes for a
	 * TextHolder.
	 */
	public static TextViewHolder createTextView(Activity activity) {
		TextViewHolder h = new TextViewHolder();

		h.textView = (TextView) CollectionUtils.findView(activity, R.id.text);

		return h;
	}

	/**
	 * View overload of the same lookup, rooted at v.
	 */
	public static TextViewHolder createTextView(View v) {
		TextViewHolder h = new TextViewHolder();

		h.textView = (TextView) CollectionUtils.findView(v, R.id.text);

		return h;
	}

	/**
	 * Binds R.id.webview, cast to WebView; as long as the returned holder stays referenced, the
	 * web view it points to stays reachable as well.
	 */
	public static WebViewHolder createWebView(Activity activity) {
		WebViewHolder h = new WebViewHolder();

		h.webView = (WebView) CollectionUtils.findView(activity, R.id.webview);

		return h;
	}

	/**
	 * View overload of the same lookup; v is the root searched for R.id.webview.
	 */
	public static WebViewHolder createWebView(View v) {
		WebViewHolder h = new WebViewHolder();

		h.webView = (WebView) CollectionUtils.findView(v, R.id.webview);

		return h;
	}

}
