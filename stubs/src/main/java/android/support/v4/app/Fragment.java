package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stands in for the support library's Fragment: a part of a FragmentActivity's screen with its own
 * view, attached and given its view by the activity's FragmentManager. Its host and view are
 * cleared when the activity is destroyed.
 */
public class Fragment implements View.OnCreateContextMenuListener {
	FragmentActivity activity;
	View view;
	String tag;
	private Bundle arguments;

	public Fragment() {
	}

	public FragmentActivity getActivity() {
		return activity;
	}

	public Context getContext() {
		return activity;
	}

	public View getView() {
		return view;
	}

	public Bundle getArguments() {
		return arguments;
	}

	public void setArguments(Bundle arguments) {
		this.arguments = arguments;
	}

	/**
	 * Called first, once the fragment is added to the activity.
	 */
	public void onAttach(Activity activity) {
	}

	/**
	 * Returns the fragment's view, or null for a fragment without one. The caller adds it to the
	 * container.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return null;
	}

	/**
	 * Called after onCreateView, with the activity created.
	 */
	public void onActivityCreated(Bundle savedInstanceState) {
	}

	/**
	 * Called when the activity is destroyed, while the fragment still has its host.
	 */
	public void onDestroy() {
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		getActivity().onCreateContextMenu(menu, v, menuInfo);
	}

	/**
	 * Started from the activity with the same request code, so the result comes to the activity's
	 * onActivityResult.
	 */
	public void startActivityForResult(Intent intent, int requestCode) {
		activity.startActivityForResult(intent, requestCode);
	}
}
