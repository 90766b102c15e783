package com.jalnetor.crypto.plugin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Runs the program as a user starts it: the launcher intent opens the main screen, going through
 * the EULA the first time. Saves a picture of each screen under target/ and prints the texts shown.
 * Run: mvn -B verify -Dtest=ProgramStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgramStart {

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The manifest's launcher activity, so the run starts at the real entry screen.
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity first = launch(launcher);
		Intent next = shadowOf(app).getNextStartedActivity();
		// If the first screen finished and started another, the EULA is shown. Accepting it starts
		// the main screen, whose intent replaces launcher. Once the EULA is accepted, the
		// launcher's own activity is the main screen.
		if (first.isFinishing() && next != null) {
			Activity eula = launch(next);
			show(eula, "eula-screen.png");
			// findButton gives null if no view shows exactly "Accept", and the click then throws
			// NullPointerException.
			findButton(eula.getWindow().getDecorView(), "Accept").performClick();
			launcher = shadowOf(app).getNextStartedActivity();
		}
		Activity main = launch(launcher);
		show(main, "main-screen.png");
	}

	private static Activity launch(Intent intent) throws ClassNotFoundException {
		// setup() runs create, start and resume. visible() attaches the window so its decor view
		// can be measured and drawn.
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
				intent).setup().visible().get();
	}

	private static void show(Activity activity, String png) throws Exception {
		shadowOf(Looper.getMainLooper()).idle();
		View root = activity.getWindow().getDecorView();
		// Measure and layout run twice with an idle between, so work posted by the first pass
		// shows in the picture. 480 × 800 matches the bitmap.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		shadowOf(Looper.getMainLooper()).idle();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// Relative to the working directory. target/ has to exist, as it does under Maven, or
		// FileOutputStream throws.
		File file = new File("target", png);
		try (OutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("== " + activity.getClass().getSimpleName() + " (" + activity.getTitle() + "), picture: "
				+ file.getAbsolutePath());
		printTexts(root);
	}

	private static void printTexts(View view) {
		// A hidden view's children are skipped too, so only texts a user can see are printed.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	private static View findButton(View view, String text) {
		// contentEquals also matches a Spanned. The first view in depth-first order with this text
		// is returned, whether or not it is a button.
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = findButton(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
