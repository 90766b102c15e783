package com.jalnetor.logging;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ListView;

import com.elmelia.eventing.EventSubscriptions;
import com.jalnetor.activity.MyActivity;
import com.jalnetor.ads.LineListener;
import com.jalnetor.commons.dependency.ContextTracker;
import com.jalnetor.commons.eventing.AppEventHub;
import com.jalnetor.commons.utils.CollectionUtils;
import com.jalnetor.commons.utils.MenuItemUtils;
import com.jalnetor.crypto.plugin.R;
import com.jalnetor.pgp.service.Strings;

import java.util.List;

/**
 * The log screen: the lines LogStore keeps, new ones added as they are logged; its menu turns
 * logging on or off and picks the tags to log.
 */
public class LoggingActivity extends MyActivity implements LineListener, LogReloadRequest, OnCheckedChangeListener {

	private static final int TAGS = 1;
	private static final int ENABLE = 2;

	private List<String> lines = CollectionUtils.newList();
	private LogLineAdapter adapter;
	private ListView list;
	private EventSubscriptions subscriptions = new EventSubscriptions();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.logcat);

		list = (ListView) findViewById(R.id.list);
		adapter = new LogLineAdapter(this, lines);
		list.setAdapter(adapter);

		CheckBox autoScroll = (CheckBox) findViewById(R.id.auto_scroll);
		autoScroll.setText(Strings.translate("Scroll to new lines"));
		autoScroll.setChecked(LoggingSettings.create().isAutoScroll());
		setAutoScroll(autoScroll.isChecked());
		autoScroll.setOnCheckedChangeListener(this);

		ContextTracker.get(AppEventHub.class).subscribe(subscriptions, this);
		refresh();
	}

	@Override
	protected void onDestroy() {
		ContextTracker.get(AppEventHub.class).unsubscribe(subscriptions);
		super.onDestroy();
	}

	/**
	 * Shows what the store holds now.
	 */
	void refresh() {
		lines.clear();
		lines.addAll(LogStore.getLines());
		adapter.notifyDataSetChanged();
	}

	void appendLine(String line) {
		lines.add(line);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onLine(String line) {
		runOnUiThread(new LogLineRunnable(this, line));
	}

	/**
	 * Posted, so that it runs after every listener of the request, LogStore's included.
	 */
	@Override
	public void onReloadRequested() {
		list.post(new ActivityRefreshRunnable(this));
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		setAutoScroll(checked);
		LoggingSettings settings = LoggingSettings.create();
		settings.setAutoScroll(checked);
		settings.save();
	}

	private void setAutoScroll(boolean value) {
		list.setTranscriptMode(value ? ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL : ListView.TRANSCRIPT_MODE_DISABLED);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean enabled = LoggingSettings.create().isEnabled();
		MenuItemUtils.addMenuItem(menu, ENABLE, Strings.translate(enabled ? "Turn logging off" : "Turn logging on"));
		MenuItemUtils.addMenuItem(menu, TAGS, Strings.translate("Tags"));
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case ENABLE:
			LoggingSettings settings = LoggingSettings.create();
			settings.setEnabled(!settings.isEnabled());
			settings.save();
			supportInvalidateOptionsMenu();
			return true;
		case TAGS:
			new TagFilterDialog(this).show();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
}
