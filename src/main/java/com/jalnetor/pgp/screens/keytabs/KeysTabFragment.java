/*
 * Shows either PGP user IDs or certificates, chosen by argument flags, with search, per-row delete
 * and optional multi-select. onActivityCreated reads the flags, builds the views and adapter,
 * wires the context menu and event handlers, then loads all items. Every later load goes through
 * loadItems, which stores the result in items and gives the adapter that same list. Search reloads
 * with the typed text, while deletes and refresh or task events reload with no filter.
 */
package com.jalnetor.pgp.screens.keytabs;

import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.jalnetor.commons.utils.CollectionUtils;
import com.jalnetor.crypto.plugin.R;
import com.jalnetor.pgp.PgpActivity;
import com.jalnetor.pgp.PgpActivityListener;
import com.jalnetor.pgp.PgpCertificateHelper;
import com.jalnetor.pgp.SearchBoxController;
import com.jalnetor.pgp.model.KeyRecord;
import com.jalnetor.pgp.model.UserIdRecord;
import com.jalnetor.pgp.service.Strings;
import com.elmelia.UnexpectedException;
import com.elmelia.eventing.EventBus;

import java.util.List;

public class KeysTabFragment extends PgpActivityListener {

	private ListHolder listHolder = new ListHolder();

	/**
	 * The search box and nothing-found controller, created in initViews.
	 */
	SearchBoxController emptyState;
	/**
	 * Current rows, indexed by context menu positions; replaced on every load.
	 */
	List<Object> items;
	private FilterState filters = new FilterState();
	private KeyListAdapter keyAdapter;

	public KeysTabFragment() {
		super();
	}

	public KeysTabFragment(PgpActivity context) {
		super(context);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.private_key_rings_tab, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Arguments must be read before the adapter is built, since the adapter takes
		// selectionMode at construction; initViews must run before listView and emptyState are
		// used below.
		readArguments();
		initViews();

		keyAdapter = new KeyListAdapter(getUiContext(), filters.selectionMode,
				getActivityEvents());

		listHolder.listView.setAdapter(keyAdapter);

		registerContextMenu();
		registerListeners();

		emptyState.setSearchVisibility(View.GONE);

		// Certificate and authority modes get a blank translated hint; user-ID mode hints at the
		// searchable fields.
		if (filters.certificatesMode || filters.authoritiesMode) {
			emptyState.setHint(Strings.translate(""));
		} else {
			emptyState.setHint(Strings.translate("User ID or Key ID"));
		}

		// The first load is unfiltered.
		loadItems(null);
	}

	private void registerContextMenu() {
		MenuItem.OnMenuItemClickListener listner = new ItemMenuClickListener(this);
		View.OnCreateContextMenuListener creator = new ContextMenuCreator(this,
				listner);
		listHolder.listView.setOnCreateContextMenuListener(creator);
	}

	/**
	 * Deletes the record by its type, then reloads the list; any other type throws
	 * UnexpectedException.
	 */
	protected void deleteItem(Object item) {
		if (item instanceof UserIdRecord) {
			UserIdRecord userIdRecord = (UserIdRecord) CollectionUtils.cast(item);
			PgpCertificateHelper
					.deleteKeyById(userIdRecord.storageId);
		} else if (item instanceof KeyRecord) {
			PgpCertificateHelper
					.deleteCertificates(CollectionUtils.asList(new KeyRecord[] { (KeyRecord) item }));
		} else {
			throw new UnexpectedException(item);
		}
		// The reload drops any active search filter.
		refresh();
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
	}

	private void readArguments() {
		Bundle arguments = getArguments();
		if (arguments != null) {
			// Missing keys keep the current flag values, which default to false.
			filters.selectionMode = arguments.getBoolean("SelectionMode",
					filters.selectionMode);

			filters.pgpKeysMode = arguments.getBoolean("PgpKeysMode",
					filters.pgpKeysMode);

			filters.certificatesMode = arguments.getBoolean(
					"CertificatesMode", filters.certificatesMode);

			filters.authoritiesMode = arguments.getBoolean(
					"AuthoritiesMode", filters.authoritiesMode);
		}
	}

	@Override
	public void onDestroy() {
		// Removes the handlers that registerListeners put on settings under localEvents.
		settings.unsubscribe(localEvents);
		super.onDestroy();
	}

	private void registerListeners() {
		EventBus events = getActivityEvents();
		// Item updates arrive on the activity bus; refresh and task-completion handlers sit on
		// settings, and each posts a refresh through runOnUi.
		events.register(localEvents, new ItemUpdateHandler(this));
		settings.register(localEvents, new RefreshHandler(
				this));

		settings.register(localEvents, new TaskCompletionHandler(
				this));
	}

	protected boolean matchesFilter(Object item) {
		// True when CollectionUtils.equal reports this fragment and the item as equal.
		return CollectionUtils.equal(this, item);
	}

	protected void hideEmptyState() {
		emptyState.setSearchVisibility(View.GONE);
	}

	final void applyFilter(String filterText) {
		loadItems(filterText);
	}

	final void refresh() {
		loadItems(null);
	}

	private void loadItems(String filterText) {
		List<Object> items = CollectionUtils.newList();

		// certificatesMode wins if both flags are set: idsRings is false for certificates and true
		// for authorities. The else branch cannot be reached under the outer condition.
		if (filters.certificatesMode || filters.authoritiesMode) {
			boolean idsRings;
			if (filters.certificatesMode) {
				idsRings = false;
			} else if (filters.authoritiesMode) {
				idsRings = true;
			} else {
				throw new UnexpectedException();
			}

			// filterText is null on the first load and on refresh; the DAO decides what that
			// matches.
			List<?> records = PgpCertificateHelper
					.getCertificatesDao().findByName(filterText, idsRings);
			items.addAll(records);
		} else {
			List<?> records = PgpCertificateHelper
					.getUserIdDao().findByUserId(filterText);
			items.addAll(records);
		}

		this.items = items;

		keyAdapter.setItems(items);

		// The nothing-found view appears only when the query returned no rows.
		emptyState.setNothingFoundVisibility(CollectionUtils.isEmpty(items) ? View.VISIBLE : View.GONE);
	}

	private void initViews() {
		listHolder.listView = (ListView) CollectionUtils.findView(this, R.id.list);

		// The fragment is both the presenter's owner and its UI host.
		emptyState = new KeyListPresenter(this, this, getActivity());
	}

	protected KeysTabFragment asFragment() {
		return this;
	}

}
