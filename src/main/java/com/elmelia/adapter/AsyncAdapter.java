/*
 * List adapter that binds rows at once and fills them in as background loads finish. getView tags
 * each row with its position and binds it with any loaded task; a position that is neither loaded
 * nor pending gets a new LoadTask on the TaskQueue. Batches reported on the worker thread are
 * posted to the Handler and applied in onReady. Detached rows cancel their position's work.
 */
package com.elmelia.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import java.util.List;

public class AsyncAdapter extends BaseAdapter implements BatchListener, ViewDetacher {

	private LayoutInflater inflater;
	private TaskCache cache = new TaskCache();
	/**
	 * setCount bumps this value, and each task carries the version current when it was queued. A
	 * task queued at 1 that finishes after setCount made it 2 is dropped in onReady.
	 */
	private int version = 1;
	private int count = 0;
	private ItemBinder binder;
	private TaskQueue<Object> loader;
	private Handler handler;
	private int layoutId;
	private AdapterView<?> adapterView;
	private Loader dataLoader;

	public AsyncAdapter(Context context, AdapterView<?> adapterView, int layoutId, ItemBinder binder) {
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.adapterView = adapterView;
		this.layoutId = layoutId;
		// The Handler is bound to the constructing thread's looper, so posted results reach
		// onReady on that thread.
		handler = new Handler();
		this.binder = binder;
	}

	public void setLoader(TaskQueue<Object> loader) {
		this.loader = loader;
		// Starts the worker thread. A loader must be set before the first getView, because
		// bindView enqueues on it.
		this.loader.start();
	}

	public void setDataLoader(Loader dataLoader) {
		this.dataLoader = dataLoader;
	}

	public void setCount(int count) {
		this.count = count;
		cache.clear();
		version = version + 1;
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = createView(position, parent);
		}

		// detachView reads this tag to find the position to cancel, and a recycled view gets the
		// tag of its new position.
		convertView.setTag(position);

		bindView(position, convertView);

		return convertView;
	}

	private void bindView(int position, View view) {
		LoadTask data = cache.get(position);
		// A pending entry means a load is already queued, so binding the same row again does not
		// enqueue a second task.
		boolean shouldRead = data == null ? !cache.contains(position) : false;
		log("position: %s, should read: %s, data: %s", position, shouldRead, data);
		if (shouldRead) {
			LoadTask task = new LoadTask();
			task.version = version;
			task.position = position;
			loader.enqueue(task);
			cache.putPending(position, task);
		}

		// Binds with the loaded data only; a freshly queued task is not passed on.
		binder.bindItem(view, position, data);
	}

	private void bindItem(View view, int position, LoadTask task) {
		binder.bindItem(view, position, task);
	}

	private void log(String format, Object... values) {
	}

	private View createView(int position, ViewGroup parent) {
		View return_ = inflater.inflate(layoutId, parent, false);
		return return_;
	}

	private void post(Runnable r) {
		handler.post(r);
	}

	@Override
	public void onTasksLoaded(List<LoadTask> list) {
		post(new ReadyNotifier(this, list));
	}

	protected void onReady(LoadTask data) {
		log("onReadyInternal, position: %s, task.version: %s, _version: %s, bitmap: %s", data.position, data.version, version, data.result);
		if (data.version < version) {
			return;
		}
		cache.markLoaded(data);
		applyTask(data.position, data);
	}

	private void applyTask(int position, LoadTask task) {
		// Returns null when the row is off screen; the result is then kept only in the cache until
		// the row is bound again.
		View view = AdapterViews.getChildAtPosition(adapterView, position);
		if (view != null) {
			bindItem(view, position, task);
		}
	}

	@Override
	public void detachChildren(ViewGroup parent, int start, int count) {
		for (int i = start; i < start + count; i++) {
			View view = parent.getChildAt(i);
			detachView(view);
		}
	}

	private void detachView(View view) {
		Object tag = view.getTag();
		if (tag == null) {
			throw new RuntimeException("We should always do setTag(position).");
		}
		int position = (Integer) tag;
		view.setTag(null);
		// Removes both the pending and the loaded entry, so this position loads again the next
		// time it is bound.
		cache.cancel(position);
	}

}
