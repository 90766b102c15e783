/*
 * Shows a dialog listing every tag from TagSource as a checkbox, pre-checked when the saved tag
 * list contains it. The dialog and its TagAdapter share the same TagItem list, so OK reads the
 * flags the rows were bound from. OK stores the checked tags through LoggingSettings, whose save
 * also raises a reload request, then closes. Cancel closes without saving. An exception while
 * building the list goes to ErrorActivity instead of leaving onCreate.
 */
package com.jalnetor.logging;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;

import com.jalnetor.LayoutIds;
import com.jalnetor.LayoutIds2;
import com.jalnetor.commons.utils.CollectionUtils;
import com.jalnetor.errors.activity.ErrorActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TagFilterDialog extends Dialog implements OnClickListener {

	private DialogViews viewHolder = new DialogViews();
	private TagAdapter adapter;
	private List<TagItem> tagItems = CollectionUtils.newList();

	public TagFilterDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(LayoutIds2.logcat_tags_dialog);

		try {
			LoggingSettings settings = LoggingSettings.create();

			// A set gives quick lookups while every known tag is checked against the saved ones.
			Set<String> tags = loadSelectedTags(settings);

			bindViews();

			for (String tag : TagSource.getAll()) {
				TagItem item = new TagItem();
				item.tag = tag;
				// A saved tag that TagSource no longer returns gets no item, so the next OK drops
				// it from the settings.
				item.checked = tags.contains(tag);
				tagItems.add(item);
			}

			adapter = new TagAdapter(getContext(), tagItems);

			viewHolder.list.setAdapter(adapter);

			bindClickListeners();
			onViewsReady();
		} catch (Exception e) {
			ErrorActivity.show(getContext(), e);
		}
	}

	private void bindViews() {
		viewHolder.okButton = (Button) findViewById(LayoutIds.ok_button);
		viewHolder.cancelButton = (Button) findViewById(LayoutIds.cancel_button);
		viewHolder.list = (ListView) findViewById(LayoutIds.list);
	}

	public LayoutInflater getInflater() {
		return (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	private void onViewsReady() {
	}

	private Set<String> loadSelectedTags(LoggingSettings settings) {
		Set<String> tags = toSet(settings.getTags());
		return tags;
	}

	private void bindClickListeners() {
		viewHolder.okButton.setOnClickListener(this);
		viewHolder.cancelButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Matches by identity against the buttons found in bindViews; clicks from any other view
		// are ignored.
		if (v == viewHolder.okButton) {
			saveAndDismiss();
		} else if (v == viewHolder.cancelButton) {
			dismissDialog();
		}
	}

	protected void dismissDialog() {
		dismiss();
	}

	protected void saveAndDismiss() {
		ArrayList<String> tags = getCheckedTags();

		saveTags(tags);

		dismiss();
	}

	private void saveTags(ArrayList<String> tags) {
		LoggingSettings settings = LoggingSettings.create();
		// Replaces the whole stored list; with nothing checked, an empty list is saved.
		settings.setTags(tags);
		settings.save();
	}

	private ArrayList<String> getCheckedTags() {
		ArrayList<String> tags = new ArrayList<String>();
		// The saved order follows tagItems, which was filled in TagSource order.
		for (TagItem tagItem : tagItems) {
			if (tagItem.checked) {
				tags.add(tagItem.tag);
			}
		}
		return tags;
	}

	private Set<String> toSet(Collection<String> items) {
		Set<String> items2 = new HashSet<String>(items);
		return items2;
	}
}
