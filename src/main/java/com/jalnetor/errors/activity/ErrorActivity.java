package com.jalnetor.errors.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.jalnetor.commons.diagnostic.Track;
import com.jalnetor.commons.utils.ThrowableUtils;
import com.jalnetor.crypto.plugin.R;

/**
 * Shows an error and its stack trace on a screen of its own.
 */
public class ErrorActivity extends Activity {
	private static final String EXTRA_ERROR = "Error";

	/**
	 * Logs the error and opens the screen for it; from a context that is not an activity it opens
	 * in a new task.
	 */
	public static void show(Context context, Throwable error) {
		Track.it(error);
		Intent intent = new Intent(context, ErrorActivity.class);
		// The trace is turned into text here, so the extra carries only a String.
		intent.putExtra(EXTRA_ERROR, ThrowableUtils.stackTraceToString(error));
		// Android will not start an activity from a context that is not an activity unless
		// FLAG_ACTIVITY_NEW_TASK is set.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.error_activity);
		TextView message = (TextView) findViewById(R.id.error_message);
		message.setText(getIntent().getStringExtra(EXTRA_ERROR));
	}
}
