/*
 * Renders KeyRecord and UserIdRecord rows for the key list, building a fresh vertical layout on
 * every getView call. Each row gets its own click and long-click listeners. In selection mode the
 * adapter keeps the set of selected record ids, which ItemClickListener updates and getView reads
 * to colour rows.
 */
package com.jalnetor.pgp.screens.keytabs;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnetor.commons.spans.SpanUtils;
import com.jalnetor.commons.utils.CollectionUtils;
import com.jalnetor.data.access.DataRow;
import com.jalnetor.layout.LayoutBuilder;
import com.jalnetor.pgp.KeySource;
import com.jalnetor.pgp.PgpCertificateHelper;
import com.jalnetor.pgp.model.KeyRecord;
import com.jalnetor.pgp.model.UserIdRecord;
import com.jalnetor.pgp.service.Strings;
import com.elmelia.UnexpectedException;
import com.elmelia.eventing.EventBus;

import java.util.Date;
import java.util.List;
import java.util.Set;

public class KeyListAdapter extends BaseAdapter {

	Context context;
	EventBus eventBus;
	boolean selectionMode;
	/**
	 * DataRow ids of selected rows, shared with ItemClickListener; kept across setItems calls.
	 */
	Set<Integer> selectedIds = CollectionUtils.newSet();

	private List<Object> items = CollectionUtils.newList();

	public KeyListAdapter(Context context, boolean selectionMode,
			EventBus eventBus) {
		this.context = context;
		this.selectionMode = selectionMode;
		this.eventBus = eventBus;
	}

	public void setItems(List<Object> items) {
		// Keeps the caller's list itself, so KeysTabFragment.items and the adapter refer to the
		// same list.
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the item id; record ids are used only for selection.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Object item = items.get(position);

		// Fails with UnexpectedException before any type check if the item is not a DataRow.
		final int recordId = getRecordId(item);

		// A new row is built on every call; convertView is not reused.
		LinearLayout layout = new LinearLayout(context);
		LayoutBuilder.of(layout).orientation(LinearLayout.VERTICAL)
				.padding(DimenUtils.toPixels(8));

		layout.setFocusable(false);

		if (item instanceof KeyRecord) {

			KeyRecord key = (KeyRecord) item;

			SpannableStringBuilder ssb = new SpannableStringBuilder();

			String userId = key.displayName;

			if (key.isPrivateKey) {
				// Example: displayName "Alice" on a private key shows "Alice - PRIVATE" as the
				// first line.
				appendLine(ssb, userId + " - PRIVATE");
			} else {
				appendLine(ssb, userId);
			}

			String dates = formatDate(key.startDate) + " - "
					+ formatDate(key.endDate);

			// Trusted keys show their date range in a fixed colour, the same one used for trusted
			// user IDs below.
			if (key.isTrusted) {
				appendLine(ssb, dates, SpanUtils.foregroundColor(0xff208020));
			} else {
				appendLine(ssb, dates);
			}

			// Other origins add no third line.
			if (key.origin == KeySource.WEB) {
				appendLine(ssb, Strings.translate("(web cache)"));
			} else if (key.origin == KeySource.EXTRACTED) {
				appendLine(ssb, Strings.translate("(extracted)"));
			}

			TextView tb = new TextView(context);
			tb.setText(ssb);

			LayoutBuilder.add(layout, tb).fillWidth();

		} else if (item instanceof UserIdRecord) {

			UserIdRecord userIdRecord = (UserIdRecord) item;

			TextView txUserId = new TextView(context);
			if (userIdRecord.isSecRing) {
				// Secret-ring user IDs get the same " - PRIVATE" suffix as private keys.
				txUserId.setText(userIdRecord.userId + " - PRIVATE");
			} else {
				txUserId.setText(userIdRecord.userId);
			}
			LayoutBuilder.add(layout, txUserId).fillWidth();

			TextView txKeyId = new TextView(context);
			txKeyId.setText(PgpCertificateHelper
					.formatKeyId(userIdRecord.keyId));
			LayoutBuilder.add(layout, txKeyId).fillWidth();

			if (userIdRecord.isTrusted) {
				txKeyId.setTextColor(0xff208020);
			}
		} else {
			throw new UnexpectedException(item);
		}

		layout.setOnClickListener(new ItemClickListener(this, recordId, layout,
				item));
		layout.setOnLongClickListener(new ItemLongClickListener(this));

		// Outside selection mode the background is left at the layout's default.
		if (selectionMode) {
			boolean selected = selectedIds.contains(recordId);
			setRowSelected(layout, selected);
		}

		return layout;
	}

	private String formatDate(Date date) {
		return PgpCertificateHelper.formatDisplayDate(date);
	}

	private void appendLine(SpannableStringBuilder ssb, CharSequence line,
			Object... markup) {
		// Adds a newline only once the builder already has text, so "Alice" then the dates yields
		// "Alice\nstart - end" with no leading break.
		if (CollectionUtils.hasText(ssb)) {
			ssb.append("\n");
		}
		SpanUtils.appendStyled(ssb, line, (Object[]) markup);
	}

	protected void setRowSelected(LinearLayout layout, boolean isSelected) {
		// Selected rows get a translucent overlay; unselected rows are set back to opaque black,
		// so a reused layout would be cleared.
		if (isSelected) {
			layout.setBackgroundColor(0x22ffffff);
		} else {
			layout.setBackgroundColor(0xff000000);
		}
	}

	private int getRecordId(Object item) {
		if (!(item instanceof DataRow)) {
			throw new UnexpectedException(item);
		}

		DataRow record = (DataRow) item;
		int recordId = record.id;
		return recordId;
	}

}
