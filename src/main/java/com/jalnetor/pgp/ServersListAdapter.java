/*
 * List adapter for the server-editing screen. createView inflates a row with a text view and an
 * image button, caches the text view in the row's tag and attaches the button listener. bindView,
 * run for each item shown, later writes the item's text into that cached view.
 */
package com.jalnetor.pgp;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jalnetor.commons.utils.CollectionUtils;
import com.jalnetor.crypto.plugin.R;

class ServersListAdapter extends com.elmelia.ListItemsAdapter {

    final ServersEditActivity activity;
    private final int buttonMinWidth;

    ServersListAdapter(ServersEditActivity serversEditActivity, Context context, int buttonMinWidth) {
        super(context);
        this.activity = serversEditActivity;
        this.buttonMinWidth = buttonMinWidth;

    }

    @Override
    protected View createView(Context context, Object item, int i, ViewGroup viewGroup) {
        View view = View.inflate(context, R.layout.servers_edit_activity_list_item, null);
        ImageButton button = (ImageButton) CollectionUtils.findView(view, R.id.button);
        TextView text = (TextView) CollectionUtils.findView(view, R.id.text);
        // The button is kept non-focusable so the list row itself can still take focus and item
        // clicks.
        button.setFocusable(false);
        button.setFocusableInTouchMode(false);
        button.setMinimumWidth(buttonMinWidth);
        // bindView relies on this tag to find the text view without searching the row again.
        view.setTag(R.id.tag1, text);
        // The listener gets the row's text view rather than the item, and that view is reused when
        // the row is rebound to another item.
        button.setOnClickListener(new ViewClickListener(this, text));
        return view;
    }

    @Override
    protected void bindView(View view, Object item, int position) {
        TextView textView = (TextView) view.getTag(R.id.tag1);
        textView.setText(CollectionUtils.asText(item));
    }
}
