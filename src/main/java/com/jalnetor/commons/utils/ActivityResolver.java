/*
 * Builds and inspects Intents by asking the PackageManager which activities match them.
 * getLauncherIntent and resolveIntents turn a generic Intent into explicit ones by copying each
 * matched activity's package and class name into a ComponentName. toActivityEntries wraps matches
 * in ResolvedActivity entries, and toIntent turns such an entry back into an explicit Intent.
 * resolveIntents and toActivityEntries take their PackageManager from the context returned by
 * CollectionUtils.getContext() rather than from a parameter.
 */
package com.jalnetor.commons.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.Log;

import com.jalnetor.commons.chooser.ResolvedActivity;

import java.util.List;

public class ActivityResolver {
	/**
	 * Возвращает Intent для запуска приложения с панели.
	 */
	public static Intent getLauncherIntent(Context context) {
		PackageManager pm = context.getPackageManager();
		// Resolves this package's own launch Intent; exactly one matching activity is expected.
		List<ResolveInfo> rs = pm.queryIntentActivities(pm.getLaunchIntentForPackage(context.getPackageName()), 0);
		List<Intent> result = CollectionUtils.newList();
		for (ResolveInfo r : rs) {
			ActivityInfo activity = r.activityInfo;
			Intent intent = new Intent();
			intent.setComponent(new ComponentName(activity.applicationInfo.packageName, activity.name));
			result.add(intent);
		}

		// Zero matches, or several (for example two launcher activities), throw a RuntimeException
		// whose message is only the count.
		if (result.size() != 1) {
			throw new RuntimeException("" + result.size());
		}

		return (Intent) result.get(0);
	}

	public static boolean hasActivityFor(Context context, Intent intent) {
		PackageManager pm = context.getPackageManager();
		// MATCH_DEFAULT_ONLY counts only activities that accept the default category, as
		// startActivity requires.
		int flags = PackageManager.MATCH_DEFAULT_ONLY;
		List<ResolveInfo> intents = pm.queryIntentActivities(intent, flags);
		return intents.size() > 0;
	}

	/**
	 * Expands each Intent into one explicit copy per matching activity, in query order; an Intent
	 * with no match adds nothing, so the result can be empty or longer than the input.
	 */
	public static List<Intent> resolveIntents(List<Intent> intents) {
		List<Intent> result = CollectionUtils.newList();
		PackageManager pm = getPackageManager2();
		for (Intent intent : intents) {
			List<ResolveInfo> r = pm.queryIntentActivities(intent, 0);
			for (ResolveInfo resolved : r) {
				Intent ready = new Intent(intent);
				ActivityInfo activityInfo = resolved.activityInfo;
				ready.setComponent(new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name));
				ready.putExtras(intent);
				result.add(ready);
			}
		}

		return result;
	}

	/**
	 * A null list yields an empty list; null entries and Intents that resolve to no activity are
	 * skipped, the latter with a logged warning.
	 */
	public static List<ResolvedActivity> toActivityEntries(List<Intent> intents) {
		List<ResolvedActivity> activities = CollectionUtils.newList();
		if (intents != null) {
			for (Intent pair : intents) {
				if (pair == null) {
					continue;
				}

				ActivityInfo activityInfo = pair.resolveActivityInfo(getPackageManager2(), 0);
				if (activityInfo == null) {
					Log.w("ResolverActivity", "No activity found for " + pair);
					continue;
				}

				ResolveInfo resolveInfo = new ResolveInfo();
				resolveInfo.activityInfo = activityInfo;
				// A LabeledIntent's own label and icon replace those of the resolved activity, so
				// loadLabel below returns the intent's label.
				if (pair instanceof LabeledIntent) {
					LabeledIntent li = (LabeledIntent) pair;
					resolveInfo.labelRes = li.getLabelResource();
					resolveInfo.nonLocalizedLabel = li.getNonLocalizedLabel();
					resolveInfo.icon = li.getIconResource();
				}

				CharSequence label = resolveInfo.loadLabel(getPackageManager2());
				ResolvedActivity item = new ResolvedActivity(resolveInfo, label, null, pair);
				activities.add(item);
			}

			return activities;
		} else {
			return activities;
		}
	}

	private static PackageManager getPackageManager2() {
		return getAppContext().getPackageManager();
	}

	private static Context getAppContext() {
		return CollectionUtils.getContext();
	}

	public static Intent toIntent(ResolvedActivity r) {
		Intent baseIntent = new Intent(r.intent);
		// FORWARD_RESULT passes the calling activity's result request on to the activity being
		// started.
		baseIntent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT | Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);

		ActivityInfo activityInfo = r.resolveInfo.activityInfo;
		baseIntent.setComponent(new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name));
		baseIntent.putExtras(r.intent);
		return baseIntent;
	}

	/**
	 * Throws like getLauncherIntent unless exactly one launch activity exists.
	 */
	public static void startLauncher(Context context) {
		Intent intent = getLauncherIntent(context);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		context.startActivity(intent);
	}
}
