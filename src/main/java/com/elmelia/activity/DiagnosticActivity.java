/*
 * Activity base class that traces its callbacks. Almost every override writes one line through log
 * and then calls the superclass, so each callback is recorded before the framework handles it.
 * Callbacks that carry an Intent (onCreate through getIntent, onActivityResult, onNewIntent and
 * setIntent) also log whether the intent and its extras exist, and if so the extra keys. Logging
 * is switched by Track for the "Activity" tag. Each entry is prefixed with the runtime subclass
 * name and the instance hash code, so separate instances can be told apart.
 */
package com.elmelia.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.jalnetor.commons.diagnostic.Track;
import com.jalnetor.commons.utils.CollectionUtils;
import com.jalnetor.internal.base.text.StringUtils;

public class DiagnosticActivity extends ActionBarActivity {

	/**
	 * Track.isDisabled is checked before String.format, so a disabled tag costs no formatting. The
	 * arguments fill the %s placeholders: log("onTrimMemory(level = %s)", 20) gives
	 * "onTrimMemory(level = 20)".
	 */
	private void log(String format, Object... args) {
		if (Track.isDisabled("Activity")) {
			return;
		}

		String message = String.format(format, args);

		// getClass() returns the concrete subclass, so a subclass named Main logs as [Main
		// (hash)], where the hash is hashCode() in hexadecimal.
		Track.me("Activity", "[%s (%s)] %s", getClass().getSimpleName(), Integer.toHexString(hashCode()), message);
	}

	/**
	 * This entry is logged from the constructor, so the trace starts before onCreate.
	 */
	public DiagnosticActivity() {
		log("ctor");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The entries for onCreate, the launching intent and its extras are written before
		// super.onCreate, so they come before anything the base class does while creating.
		log("onCreate(savedInstanceState = %s)", savedInstanceState);
		log(" \\-> getIntent() = %s", getIntent());
		logIntent(getIntent());
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onActionModeFinished(ActionMode mode) {
		log("onActionModeFinished(mode = %s)", mode);
		// The action mode, attach and window callbacks below follow the same order: they log first
		// and then call super.
		super.onActionModeFinished(mode);
	}

	@Override
	public void onActionModeStarted(ActionMode mode) {
		log("onActionModeStarted(mode = %s)", mode);
		super.onActionModeStarted(mode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// data is null when the finished activity returned no intent; logIntent then writes a
		// single null line.
		log("onActivityResult(requestCode = %s, resultCode = %s, data = %s)", requestCode, resultCode, data);
		logIntent(data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onApplyThemeResource(Resources.Theme theme, int resid, boolean first) {
		log("onApplyThemeResource(theme, resid = %s, first = %s)", resid, first);
		super.onApplyThemeResource(theme, resid, first);
	}

	@Override
	public void onAttachedToWindow() {
		log("onAttachedToWindow");
		super.onAttachedToWindow();
	}

	@Override
	public void onAttachFragment(Fragment fragment) {
		log("onAttachFragment");
		super.onAttachFragment(fragment);
	}

	@Override
	public void onBackPressed() {
		log("onBackPressed");
		super.onBackPressed();
	}

	@Override
	protected void onChildTitleChanged(Activity childActivity, CharSequence title) {
		log("onChildTitleChanged(childActivity, title = %s)", title);
		super.onChildTitleChanged(childActivity, title);
	}

	@Override
	public void onConfigurationChanged(Configuration configuration) {
		log("onConfigurationChanged");
		super.onConfigurationChanged(configuration);
	}

	@Override
	public void addContentView(View view, ViewGroup.LayoutParams params) {
		log("addContentView(view = %s, params)", view);
		super.addContentView(view, params);
	}

	/**
	 * Both onCreateView overrides only call super and write no log entry, unlike the other
	 * callbacks.
	 */
	@Override
	public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
		return super.onCreateView(parent, name, context, attrs);
	}

	@Override
	public View onCreateView(String name, Context context, AttributeSet attrs) {
		return super.onCreateView(name, context, attrs);
	}

	@Override
	protected void onDestroy() {
		log("onDestroy");
		super.onDestroy();
	}

	@Override
	public void onDetachedFromWindow() {
		log("onDetachedFromWindow");
		super.onDetachedFromWindow();
	}

	@Override
	public View onCreatePanelView(int featureId) {
		// Feature ids are logged in hex through toHex here and in onPanelClosed, onPreparePanel
		// and onCreatePanelMenu.
		log("onCreatePanelView(featureId = %s)", toHex(featureId));
		return super.onCreatePanelView(featureId);
	}

	@Override
	public void onLowMemory() {
		log("onLowMemory");
		super.onLowMemory();
	}

	@Override
	public void onPanelClosed(int featureId, Menu menu) {
		log("onPanelClosed(featureId = %s, menu = %s)", toHex(featureId), menu);
		super.onPanelClosed(featureId, menu);
	}

	@Override
	protected void onPause() {
		log("onPause");
		super.onPause();
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		log("onPostCreate(savedInstanceState = %s)", savedInstanceState);
		super.onPostCreate(savedInstanceState);
	}

	@Override
	protected void onPostResume() {
		log("onPostResume");
		super.onPostResume();
	}

	@Override
	public boolean onPreparePanel(int featureId, View view, Menu menu) {
		log("onPreparePanel(featureId = %s, view = %s, menu = %s)", toHex(featureId), view, menu);
		return super.onPreparePanel(featureId, view, menu);
	}

	@Override
	protected void onRestart() {
		log("onRestart");
		super.onRestart();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		log("onRestoreInstanceState(savedInstanceState = %s)", savedInstanceState);
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume() {
		log("onResume");
		super.onResume();
	}

	@Override
	public Object onRetainCustomNonConfigurationInstance() {
		log("onRetainCustomNonConfigurationInstance");
		return super.onRetainCustomNonConfigurationInstance();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Only the callback name is logged; the contents of outState are not inspected.
		log("onSaveInstanceState");
		super.onSaveInstanceState(outState);
	}

	@Override
	public boolean onSearchRequested() {
		log("onSearchRequested");
		return super.onSearchRequested();
	}

	@Override
	protected void onStart() {
		log("onStart");
		super.onStart();
	}

	@Override
	protected void onStop() {
		log("onStop");
		super.onStop();
	}

	@Override
	public void onUserInteraction() {
		log("onUserInteraction");
		super.onUserInteraction();
	}

	@Override
	protected void onUserLeaveHint() {
		log("onUserLeaveHint");
		super.onUserLeaveHint();
	}

	@Override
	public void onWindowAttributesChanged(WindowManager.LayoutParams params) {
		log("onWindowAttributesChanged(params)");
		super.onWindowAttributesChanged(params);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		log("onWindowFocusChanged(hasFocus = %s)", hasFocus);
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	public ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
		log("onWindowStartingActionMode");
		return super.onWindowStartingActionMode(callback);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		log("onNewIntent(intent = %s)", intent);
		logIntent(intent);
		super.onNewIntent(intent);
	}

	@Override
	public CharSequence onCreateDescription() {
		// Here super runs first, so that the description it returns can be included in the log
		// line.
		CharSequence return_ = super.onCreateDescription();
		log("onCreateDescription() = %s", return_);
		return return_;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
		log("onCreateContextMenu");
		super.onCreateContextMenu(menu, view, menuInfo);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		log("onCreateOptionsMenu()");
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onCreatePanelMenu(int featureId, Menu menu) {
		log("onCreatePanelMenu(featureId = %s, menu)", toHex(featureId));
		return super.onCreatePanelMenu(featureId, menu);
	}

	@Override
	public void onTrimMemory(int level) {
		// The trim level is logged as a plain decimal number, not through toHex.
		log("onTrimMemory(level = %s)", level);
		super.onTrimMemory(level);
	}

	@Override
	public boolean onNavigateUp() {
		log("onNavigateUp()");
		return super.onNavigateUp();
	}

	@Override
	public boolean onNavigateUpFromChild(Activity child) {
		log("onNavigateUpFromChild(child = %s)", child);
		return super.onNavigateUpFromChild(child);
	}

	@Override
	public void setIntent(Intent newIntent) {
		// The incoming intent and its extras are logged before super replaces the current intent.
		log("setIntent(newIntent = %s)", newIntent);
		logIntent(newIntent);
		super.setIntent(newIntent);
	}

	/**
	 * A null intent produces one line. Otherwise the work passes to logExtras with
	 * intent.getExtras(), which is null when the intent has no extras.
	 */
	private void logIntent(Intent intent) {
		if (intent == null) {
			log(" \\-> intent = null");
			return;
		}

		Bundle extras = intent.getExtras();
		logExtras(extras);
	}

	private void logExtras(Bundle extras) {
		if (extras == null) {
			log(" \\-> extras = null");
			return;
		}

		// Only keys are logged, joined with a comma and a space; values are never printed. Keys id
		// and mode give " \-> extras.keys: id, mode" in set order.
		log(" \\-> extras.keys: %s", StringUtils.join(extras.keySet(), ", "));
	}

	private String toHex(int id) {
		// Adds the 0x prefix to the text returned by CollectionUtils.toHexString.
		return "0x" + CollectionUtils.toHexString(id);
	}

}
