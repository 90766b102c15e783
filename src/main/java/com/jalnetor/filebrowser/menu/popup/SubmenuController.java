package com.jalnetor.filebrowser.menu.popup;

import android.app.Dialog;
import android.support.v7.app.ActionBarActivity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jalnetor.activity.MyActivity;
import com.jalnetor.clouds.CloudProvider;
import com.jalnetor.crypto.plugin.R;
import com.jalnetor.filebrowser.adapter.AbstractBrowserAdapter;
import com.jalnetor.filebrowser.adapter.CloudBrowserAdapter;
import com.jalnetor.filebrowser.operations.FileOperations;

/**
 * The popup of one list item: the operations its location offers; a chosen one is run on the
 * item.
 */
public class SubmenuController implements AdapterView.OnItemClickListener {

	private final ActionBarActivity activity;
	private final AbstractBrowserAdapter adapter;
	private Object item;
	private int[] operations;
	private Dialog dialog;

	public SubmenuController(ActionBarActivity activity, AbstractBrowserAdapter adapter) {
		this.activity = activity;
		this.adapter = adapter;
	}

	public void setItem(Object item) {
		this.item = item;
	}

	/**
	 * Shows the popup at the right edge of the screen, its top y pixels down, below a row of the
	 * given height.
	 */
	public void show(int y, int height) {
		// A local adapter has no provider and passes null.
		CloudProvider provider = adapter instanceof CloudBrowserAdapter ? ((CloudBrowserAdapter) adapter).getCloudManager() : null;
		// Kept, so a clicked position picks the operation whose label sat there.
		operations = FileOperations.availableOperations(provider);
		String[] labels = new String[operations.length];
		for (int i = 0; i < operations.length; i++)
			labels[i] = FileOperations.labelFor(operations[i]);

		dialog = new Dialog(activity);
		// Android requires window features to be requested before setContentView.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.fbrowse_submenu);
		ListView list = (ListView) dialog.findViewById(R.id.fbrowse_submenu_listview);
		list.setAdapter(new ArrayAdapter<String>(activity, R.layout.fbrowse_submenu_item, R.id.fbrowse_submenu_item_text, labels));
		list.setOnItemClickListener(this);

		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// With TOP the y offset is measured from the top of the screen.
		lp.gravity = Gravity.TOP | Gravity.RIGHT;
		// A row at 300 pixels that is 48 high puts the popup's top at 348.
		lp.y = y + height;
		window.setAttributes(lp);
		dialog.show();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		dialog.dismiss();
		// The activity must be a MyActivity, or the cast throws.
		FileOperations.create(operations[position], adapter).bind(item, (MyActivity) activity);
	}
}
