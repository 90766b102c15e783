package android.a.a;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import com.jalnetor.commons.utils.CollectionUtils;
import com.jalnetor.crypto.plugin.R;
import com.elmelia.theming.LoggingResources;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * Resources wrapper that redirects selected resource ids to theme attributes through attrOverrides
 * and otherwise delegates color state list and drawable loading to the wrapped Resources.
 */
public class a_2 extends LoggingResources {

    private static final String resourceName = null;

    public static int placeholderDrawable = R.drawable.fbrowse_select_all_folder;

    private Map<Integer, Integer> attrOverrides = CollectionUtils.newMap();
    private Theme theme;
    private Resources resources;
    private Resources fallbackResources;
    private Method loadDrawableMethod;
    private Method loadColorStateListMethod;

    /**
     * The private loadDrawable and loadColorStateList methods of Resources are looked up
     * reflectively once here; if either is absent the constructor throws, so instances never hold
     * a null method.
     */
    public a_2(Resources orign, Theme theme, Map<Integer, Integer> attrOverrides, Resources fallbackResources) {
        super(orign.getAssets(), orign.getDisplayMetrics(), orign.getConfiguration());
        this.theme = theme;
        this.resources = orign;
        this.attrOverrides = attrOverrides;
        this.fallbackResources = fallbackResources;
        try {
            this.loadDrawableMethod = Resources.class.getDeclaredMethod("loadDrawable", new Class<?>[] { TypedValue.class, Integer.TYPE });
            this.loadDrawableMethod.setAccessible(true);
            this.loadColorStateListMethod = Resources.class.getDeclaredMethod("loadColorStateList", new Class<?>[] { TypedValue.class, Integer.TYPE });
            this.loadColorStateListMethod.setAccessible(true);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public int getColor(int id) throws NotFoundException {
        if (android.R.attr.textColorHighlight == id) {
            System.nanoTime();
        }
        int r = super.getColor(id);
        return r;
    }

    /**
     * Order of lookup: an override attribute for the id, then for id 0 a theme attribute or an
     * inline color, and finally the wrapped Resources via reflection.
     */
    public ColorStateList loadColorStateList(TypedValue typedValue, int id) {
        logFormat("loadColorStateList(typedValue, id = %s)", describeResource(id));
        logFormat("  typedValue: %s", describeTypedValue(typedValue));
        Integer attr = attrOverrides.get(id);
        // each branch is a no-op
        if (typedValue.type == TypedValue.TYPE_STRING) {
            System.nanoTime();
        } else if (typedValue.type == TypedValue.TYPE_INT_COLOR_RGB4) {
            System.nanoTime();
        } else if (typedValue.type == 2) {
            System.nanoTime();
        } else if (typedValue.type == 29) {
            System.nanoTime();
        } else if (typedValue.type == 28) {
            System.nanoTime();
        } else {
            System.nanoTime();
        }
        ColorStateList r = null;
        if (attr != null) {
            if (attr == android.R.attr.textColorHighlight) {
                System.nanoTime();
            }
            logFormat("  attr = %s", CollectionUtils.formatInt(attr));
            // The override attribute is resolved against the held theme, not against the resource
            // value passed in.
            TypedArray arr0 = theme.obtainStyledAttributes(new int[] { attr });
            TypedValue tt = new TypedValue();
            arr0.getValue(0, tt);
            logFormat("  obtainStyledAttributes() = %s", tt);
            r = arr0.getColorStateList(0);
        } else {
            // Id 0 means the value did not come from a resource entry, so it is resolved from its
            // own type and data.
            if (id == 0) {
                if (typedValue.type == TypedValue.TYPE_ATTRIBUTE) {
                    logFormat("  value.data = %s", CollectionUtils.formatInt(typedValue.data));
                    TypedArray arr1 = theme.obtainStyledAttributes(new int[] { typedValue.data });
                    return arr1.getColorStateList(0);
                } else if (isColorValue(typedValue)) {
                    logFormat("  color = %s", CollectionUtils.formatInt(typedValue.data));
                    return createColorStateList(typedValue.data);
                }
            }

            try {
                logFormat("  super.loadColorStateList(...)");
                r = (ColorStateList) this.loadColorStateListMethod.invoke(resources, typedValue, id);
            } catch (Exception e) {
                // Reflection failures, including exceptions thrown inside the invoked method, are
                // rethrown unchecked.
                throw new RuntimeException(e);
            }
        }
        return r;
    }

    //
    // getDrawable
    //

    @Override
    public Drawable getDrawable(int id) throws NotFoundException {
        Drawable r = super.getDrawable(id);
        return r;
    }

    /**
     * Mirrors loadColorStateList: override attribute first, then id 0 values, then the wrapped
     * Resources.
     */
    public Drawable loadDrawable(TypedValue typedValue, int id) {
        logFormat("loadDrawable(typedValue, id = %s)", describeResource(id));
        logFormat("  typedValue: %s", describeTypedValue(typedValue));

        if (typedValue.data == 0xff00ff44) {
            System.nanoTime();
        }

        Integer attr = attrOverrides.get(id);
        Drawable r = null;
        if (attr != null) {
            boolean isVerbose = false;
            if (resourceName != null) {
                String currentResourceName = resources.getResourceEntryName(id);
                isVerbose = CollectionUtils.areEqual(resourceName, currentResourceName);
            }
            if (isVerbose) {
                System.nanoTime();
            }
            TypedArray array = theme.obtainStyledAttributes(new int[] { attr });
            r = array.getDrawable(0);
        } else {
            if (id == 0) {
                if (typedValue.type == TypedValue.TYPE_ATTRIBUTE) {
                    TypedArray array = theme.obtainStyledAttributes(new int[] { typedValue.data });
                    return array.getDrawable(0);
                }
                // For id 0 any inline color value becomes a plain ColorDrawable of that color.
                if (typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                    return new ColorDrawable(typedValue.data);
                }
            }

            try {
                if (id == android.R.attr.textColorHighlight) {
                    System.nanoTime();
                }
                r = (Drawable) this.loadDrawableMethod.invoke(resources, typedValue, id);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return r;
    }

    private static boolean isColorValue(TypedValue typedValue) {
        return typedValue.type == TypedValue.TYPE_INT_COLOR_ARGB8
                || typedValue.type == TypedValue.TYPE_INT_COLOR_RGB8
                || typedValue.type == TypedValue.TYPE_INT_COLOR_ARGB4
                || typedValue.type == TypedValue.TYPE_INT_COLOR_RGB4;
    }

    /**
     * A single empty state set matches every state, so the list always returns this one color.
     */
    private static ColorStateList createColorStateList(int color) {
        int[][] states = new int[][] { new int[] {} };
        int[] colors = new int[] { color };
        ColorStateList colorStateList = new ColorStateList(states, colors);
        return colorStateList;
    }
}
