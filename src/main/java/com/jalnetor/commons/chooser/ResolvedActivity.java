package com.jalnetor.commons.chooser;

import android.content.Intent;
import android.content.pm.ResolveInfo;

/**
 * One app offered in a chooser: the activity found for an intent, its label, an optional second
 * line, and the intent to start it with.
 */
public class ResolvedActivity {
	public final ResolveInfo resolveInfo;
	public final CharSequence label;
	public final CharSequence extra;
	public final Intent intent;

	public ResolvedActivity(ResolveInfo resolveInfo, CharSequence label, CharSequence extra, Intent intent) {
		this.resolveInfo = resolveInfo;
		this.label = label;
		this.extra = extra;
		this.intent = intent;
	}
}
