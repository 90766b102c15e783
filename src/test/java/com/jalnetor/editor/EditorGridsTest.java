package com.jalnetor.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.widget.GridView;

import com.jalnetor.LayoutIds;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The editor's smiley dialog and colour grid, as a screen would use them. */
@RunWith(RobolectricTestRunner.class)
public class EditorGridsTest {
	/**
	 * A plain Activity is all the dialog and adapters need as context.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	@Test
	public void pickingASmileySelectsItAndClosesTheDialog() {
		SmileItem star = smile(android.R.drawable.star_on, 0), fallback = smile(0, android.R.drawable.star_off);
		// Both tabs get the same items, so the click below lands on them whichever tab the dialog
		// shows.
		for (GridState tab : new GridState[] { SmileTabs.first, SmileTabs.second }) {
			tab.selectedIndex = android.R.drawable.star_big_on;
			tab.items = List.of(star, fallback);
			tab.selection = new SmileSelection();
		}
		SmileDialog dialog = new SmileDialog(activity, new SmileGridAdapter(activity));
		dialog.show();

		GridView grid = (GridView) dialog.findViewById(LayoutIds.grid);
		// Position 1 holds fallback, the item with resId 0. The item itself must be returned, and
		// index 1 marked selected in the first tab.
		grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);

		assertSame(fallback, dialog.getSelectedItem());
		assertTrue(SmileTabs.first.selection.isSelected(1));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void colourGridFramesTheSelectedColour() {
		ColorPalette palette = new ColorPalette();
		palette.colors = new int[] { 0xFFFF0000, 0xFF00FF00, 0xFF0000FF };
		SmileSelection selection = new SmileSelection();
		// Only position 2 gets the frame colour 0xFF5A84DA on its border. The others get 0, a
		// transparent ColorDrawable.
		selection.select(2);
		ColorGridAdapter adapter = new ColorGridAdapter(activity, palette, selection);
		GridView grid = new GridView(activity);

		assertEquals(3, adapter.getCount());
		assertEquals(0xFF5A84DA, background(adapter, grid, 2, LayoutIds.border));
		assertEquals(0, background(adapter, grid, 1, LayoutIds.border));
		assertEquals(0xFF00FF00, background(adapter, grid, 1, LayoutIds.color));
	}

	private static int background(ColorGridAdapter adapter, GridView grid, int position, int id) {
		// Throws ClassCastException if the view's background is not a ColorDrawable.
		return ((ColorDrawable) adapter.getView(position, null, grid).findViewById(id).getBackground()).getColor();
	}

	private static SmileItem smile(int resId, int fallbackResId) {
		SmileItem item = new SmileItem();
		item.resId = resId;
		item.fallbackResId = fallbackResId;
		return item;
	}
}
