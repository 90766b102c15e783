/*
 * Builds square ImageViews whose drawable stacks an icon that swaps when the view is selected
 * under a translucent round highlight shown while it is pressed. The three createImageView methods
 * chain down to createImageViewWithListener, filling in -1 for "no selected icon", a null tag and
 * CopyDefaults.defaultClickListener. That method gets the Context from the parent LayoutBuilder
 * and sizes the view to the given square size. The static helpers build the layered drawable or a
 * plain selected/normal selector on their own.
 */
package com.elmelia.swipe;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.StateSet;
import android.view.View;
import android.widget.ImageView;

import com.jalnetor.commons.CopyDefaults;
import com.jalnetor.commons.utils.DisplayUtils;
import com.jalnetor.commons.utils.CollectionUtils;
import com.jalnetor.layout.LayoutBuilder;
import com.elmelia.RoundShape;

public class SwipeIcons {

	/**
	 * Converted from 16dp to pixels once, when the class loads; the highlight's intrinsic size is
	 * twice this value.
	 */
	private static final int radius = DisplayUtils.dpToPx(16);

	public ImageView createImageView(LayoutBuilder layoutBuilder, int size, int drawable) {
		// -1 means no selected icon, so createButtonDrawable reuses the normal icon for the
		// selected state.
		return createImageViewWithState(layoutBuilder, size, drawable, -1);
	}

	public ImageView createImageViewWithState(LayoutBuilder layoutBuilder, int size, int drawable, int drawableSelected) {
		return createImageViewWithListener(layoutBuilder, size, drawable, drawableSelected, null, CopyDefaults.defaultClickListener);
	}

	public ImageView createImageViewWithListener(LayoutBuilder layoutBuilder,
            int size, int drawable, int drawableSelected, Object data, View.OnClickListener listener) {
        Context ctx = layoutBuilder.getContext();
        LayerDrawable drawableLayered = createButtonDrawable(ctx, drawable, drawableSelected);

        LayoutBuilder lb = LayoutBuilder
        	.create(layoutBuilder, new ImageView(ctx))
        	.width(size)
        	.height(size);
        // CENTER draws the drawable at its own size without scaling it to the view.
        lb.scaleType(ImageView.ScaleType.CENTER);
        lb.drawable(drawableLayered);
        lb.onClick(listener);
        lb.tag(data);
        ImageView imageView = (ImageView) lb.getView();

        return imageView;
    }

	// Icon layer (switching on selection) with a translucent round highlight shown while pressed.
	public static LayerDrawable createButtonDrawable(Context context, int normalResId, int selectedResId) {
		ShapeDrawable shape = new ShapeDrawable(new RoundShape(0x80ffffff, radius));
		// The intrinsic height and width are set to the diameter (2 × radius, i.e. 32dp), so the
		// highlight reports a size to the layer stack.
		shape.setIntrinsicHeight(radius + radius);
		shape.setIntrinsicWidth(radius + radius);

		Drawable d1 = context.getResources().getDrawable(normalResId);
		// With the -1 sentinel, d2 is the same Drawable as d1, so selection changes nothing
		// visible.
		Drawable d2 = selectedResId != -1 ? context.getResources().getDrawable(selectedResId) : d1;
        StateListDrawable iconDrawable = new StateListDrawable();
        // A StateListDrawable uses the first entry that matches, so the selected entry must come
        // before WILD_CARD, which matches any state.
        iconDrawable.addState(new int[] { android.R.attr.state_selected }, d2);
        iconDrawable.addState(StateSet.WILD_CARD, d1);

        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[] { android.R.attr.state_pressed }, shape);
        // The fully transparent ColorDrawable draws nothing while the view is not pressed.
        stateListDrawable.addState(StateSet.WILD_CARD, new ColorDrawable(0));

        // A LayerDrawable draws its layers in array order, so the pressed highlight is painted
        // over the icon.
        LayerDrawable drawableLayered = new LayerDrawable(CollectionUtils.toArray(new StateListDrawable[] { iconDrawable, stateListDrawable }));
		return drawableLayered;
	}

	public static Drawable createStateDrawableFromResources(Context context, int normalResId, int selectedResId) {
		Resources resources = context.getResources();
		Drawable normalDrawable = resources.getDrawable(normalResId);
		// Unlike createButtonDrawable, there is no -1 check here, so both resource ids must be
		// real drawables.
		Drawable selectedDrawable = resources.getDrawable(selectedResId);
		return createSelectorDrawable(context, normalDrawable, selectedDrawable);
	}

	public static Drawable createSelectorDrawable(Context context, Drawable normalDrawable, Drawable selectedDrawable) {
		StateListDrawable stateListDrawable = new StateListDrawable();
		stateListDrawable.addState(new int[] { android.R.attr.state_selected }, selectedDrawable);
		stateListDrawable.addState(StateSet.WILD_CARD, normalDrawable);
		return stateListDrawable;
	}

}
