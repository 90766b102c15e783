/*
 * List adapter for key search results. Each row is a new monospace TextView built in code with
 * fixed sizing, and binding fills it with the item's text form from CollectionUtils.toText.
 */
package com.jalnetor.pgp.hkp;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnetor.commons.utils.CollectionUtils;
import com.jalnetor.commons.utils.DisplayUtils;
import com.jalnetor.layout.LayoutBuilder;
import com.jalnetor.pgp.PgpCertificateHelper;
import com.elmelia.ListItemsAdapter;

class SearchResultsAdapter extends ListItemsAdapter {

	final HkpSearchActivity activity;

	SearchResultsAdapter(HkpSearchActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	protected View createView(Context context, Object data, int position, ViewGroup parent) {
		// Rows are built in code rather than inflated. The 48 and 8 density-independent values are
		// converted to pixels for the current screen.
		LayoutBuilder l = LayoutBuilder.of(new TextView(context));
		l.setMinHeight(DisplayUtils.dpToPx(48));
		l.setPadding(DisplayUtils.dpToPx(8));
		// Long results are cut off at three lines.
		l.setMaxLines(3);
		l.setTextColor(0x80404040);

        PgpCertificateHelper.setMonospaceFont((TextView) l.build());
        return l.build();
	}

	@Override
	protected void bindView(View view, Object data, int position) {
		TextView textView = (TextView)view;
		// The text is set on every bind, so a row always shows the item at its current position.
		textView.setText(CollectionUtils.toText(data));
	}
}
