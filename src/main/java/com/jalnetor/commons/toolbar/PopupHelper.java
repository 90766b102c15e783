/*
 * Lays menu entries out on a ToolbarMenu and shows them in list popups. addItems splits entries by
 * the show-as-action flag: flagged entries become toolbar buttons and the rest go to the menu's
 * overflow. Both popup kinds share createPopup, which measures the adapter's rows to size the
 * list, wraps the list in a MyPopupWindow and attaches click and key listeners. Row clicks reach
 * an ItemSelectListener as positions, and ItemSelectHandler maps them to item ids for menu popups.
 */
package com.jalnetor.commons.toolbar;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.MyPopupWindow;
import android.widget.PopupWindow;

import com.jalnetor.AttrIds;
import com.jalnetor.LayoutIds2;
import com.jalnetor.commons.AttrResolver;

import java.util.ArrayList;
import java.util.List;

public class PopupHelper {

  public static void showMenu(Context context, ToolbarMenu menu, int menuId) {
    List<MenuEntry> items = MenuParser.parseMenu(context, menuId);
    addItems(menu, items);
  }

  public static void addItems(ToolbarMenu menu, List<MenuEntry> items) {
    List<MenuEntry> toolbarItems = new ArrayList<MenuEntry>();
    List<MenuEntry> overflowItems = new ArrayList<MenuEntry>();

    // 2 = SHOW_AS_ACTION_ALWAYS

    for (MenuEntry item : items) {
      // A missing showAsAction parses as 0 (never), so it goes to overflow.
      if (hasFlag(item.showAsAction, 2)) {
        toolbarItems.add(item);
      } else {
        overflowItems.add(item);
      }
    }
    // Buttons are added before overflow entries, so the overflow button, which the menu creates on
    // its first addItem, ends up after every toolbar button.
    for (MenuEntry item : toolbarItems) {
      menu.addItemView(item);
    }

    for (MenuEntry item : overflowItems) {
      menu.addItem(item);
    }
  }

  private static boolean hasFlag(int targetState, int state) {
    return (targetState & state) != 0;
  }

  /**
   * Selections reach listener as row positions, and the menu key is never consumed by this popup.
   */
  public static <T> MyPopupWindow showAdapterPopup(View view, ListAdapter adapter, ItemSelectCallback listener) {
    ItemSelectListener target = new ItemClickForwarder(listener);
    return createPopup(view, adapter, false, target);
  }

  public static MyPopupWindow showMenuPopup(View view, List<MenuEntry> items, OverflowCallback listener) {
    Context c = view.getContext();

    // listener must not be null. Its isEnabled is read only once, here, and decides whether the
    // popup consumes a menu-key release.
    boolean dismissOnMenuKey = listener.isEnabled();
    ListAdapter adapter = new OverflowAdapter(c, items);
    ItemSelectListener target = new ItemSelectHandler(items, listener);

    return createPopup(view, adapter, dismissOnMenuKey, target);
  }

  public static MyPopupWindow createPopup( //
      View view, //
      ListAdapter adapter, //
      boolean dismissOnMenuKey, //
      ItemSelectListener target) {

    Context c = view.getContext();

    AttrResolver resolver = new AttrResolver(c);
    Drawable background = resolver.getDrawable(AttrIds.overflow_background);
    Drawable divider = resolver.getDrawable(AttrIds.overflow_divider);

    View layout = View.inflate(c, LayoutIds2.toolbar_overflow_menu, null);
    ListView lv = (ListView) layout;
    lv.setAdapter(adapter);
    lv.setCacheColorHint(0);

    // The width is that of the widest row measured without constraint, but at least 150. Rows are
    // then measured at exactly that width, so wrapped titles count toward the height.
    int width = Math.max(150, measureMaxWidth(c, adapter));
    // This uses the divider height of the inflated layout, before it is set to 1 below. Example: 3
    // rows of 48 with divider 2 give 144 + 6 = 150.
    int height = measureTotalHeight(c, width, adapter, lv.getDividerHeight());

    MyPopupWindow win = new MyPopupWindow(c);
    lv.setDivider(divider);
    lv.setDividerHeight(1);

    win.a(background);
    Drawable bg = win.a();
    // The padding of the drawable the window returns is added: top and bottom to the height, left
    // and right plus 2 to the width. Example: padding 8 on every side turns 150 wide by 150 high
    // into 168 wide by 166 high.
    if (bg != null) {
      Rect rect = new Rect();
      bg.getPadding(rect);
      height += (rect.top + rect.bottom);
      width += (rect.left + rect.right + 2);
    }
    height = Math.min(height, win.c(view));

    win.a(lv);
    win.f(width);
    win.e(height);
    win.c(true);
    win.a(true);
    win.b(PopupWindow.INPUT_METHOD_NOT_NEEDED);
    lv.setOnItemClickListener(new PopupItemClickListener(win, target));

    win.b(view);

    lv.setOnKeyListener(new PopupKeyListener(dismissOnMenuKey, win));

    return win;
  }

  @SuppressWarnings("unchecked")
  protected static <T> void notifyListener(OverflowCallback listener, int itemId) {
    if (listener != null) {
      listener.onItemSelected(itemId);
    }
  }

  private static int measureMaxWidth(Context context, ListAdapter a) {
    // A throwaway FrameLayout serves as parent so getView can build layout params; it is never
    // shown.
    FrameLayout parent = new FrameLayout(context);
    int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    int maxWidth = 0;
    View view = null;
    int viewType = 0;
    int count = a.getCount();
    for (int i = 0; i < count; i++) {
      int type = a.getItemViewType(i);
      // a view of another type cannot be reused
      if (type != viewType) {
        viewType = type;
        view = null;
      }
      // The previous row's view is passed back as convertView, so an adapter that reuses it
      // inflates once per view type. Since view starts out null, the first row always gets null.
      view = a.getView(i, view, parent);
      view.measure(widthSpec, heightSpec);
      maxWidth = Math.max(maxWidth, view.getMeasuredWidth());
    }
    return maxWidth;
  }

  private static int measureTotalHeight(Context context, int width, ListAdapter a, int dividerHeight) {
    FrameLayout parent = new FrameLayout(context);

    int totalHeight = 0;
    // An EXACTLY width forces the popup width on each row, so the measured heights reflect line
    // wrapping at that width.
    int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
    int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    View view = null;
    int viewType = 0;
    int count = a.getCount();
    for (int i = 0; i < count; i++) {
      int type = a.getItemViewType(i);
      // a view of another type cannot be reused
      if (type != viewType) {
        viewType = type;
        view = null;
      }
      view = a.getView(i, view, parent);
      view.measure(widthSpec, heightSpec);
      totalHeight += view.getMeasuredHeight();
    }

    // One divider height is added for each row, count times in all.
    return totalHeight + (dividerHeight * a.getCount());
  }

  private static Drawable getThemeDrawable(Resources.Theme theme, int attrId) {
    TypedArray a = theme.obtainStyledAttributes( //
        null, // attrs
        new int[] { attrId }, //
        AttrIds.myToolbarStyle, //
        0);
    try {
      int index = a.getIndex(0);
      TypedValue value = new TypedValue();

      a.getValue(index, value);

      return a.getDrawable(index);
    } finally {
      a.recycle();
    }
  }
}
