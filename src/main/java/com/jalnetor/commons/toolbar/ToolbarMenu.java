/*
 * Builds a toolbar inside an activity's LinearLayout, styled from theme attributes under
 * myToolbarStyle. addItemView adds one button per entry. addItem collects overflow entries and, on
 * the first one, adds an overflow button whose click opens a popup of the collected list. Clicks
 * on plain buttons and on popup rows both reach the OverflowCallback set by setListener, as item
 * ids. Any popup needs that listener set beforehand, because PopupHelper.showMenuPopup calls
 * isEnabled on it.
 */
package com.jalnetor.commons.toolbar;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.jalnetor.AttrIds;
import com.jalnetor.commons.utils.DrawableUtils;
import com.jalnetor.commons.utils.ThemeUtils;
import com.jalnetor.commons.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class ToolbarMenu {

  private LinearLayout container;
  private LayoutInflater inflater;
  private Activity activity;
  private OverflowCallback listener;
  /**
   * Overflow entries in insertion order. The list itself, not a copy, is handed to each popup, so
   * later additions appear the next time it opens.
   */
  private List<MenuEntry> items = new ArrayList<MenuEntry>();
  private int overflowIconId;

  public ToolbarMenu(Activity a, int toolbarId, int overflowIconId) {
    activity = a;
    inflater = (LayoutInflater) a.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    container = (LinearLayout) a.findViewById(toolbarId);
    // -1 means the icon is taken from the theme's toolbarOverflowIcon attribute.
    this.overflowIconId = (overflowIconId == -1) ? ThemeUtils.getResourceId( //
        getTheme(), //
        AttrIds.myToolbarStyle, //
        AttrIds.toolbarOverflowIcon) //
        : overflowIconId;
    container.setBackgroundDrawable(ThemeUtils.getDrawable( //
        getTheme(), //
        AttrIds.myToolbarStyle, //
        android.R.attr.background));
  }

  public ToolbarMenu(Activity a, int toolbarId) {
    this(a, toolbarId, -1);
  }

  public void setListener(OverflowCallback listener) {
    this.listener = listener;
  }

  public void addItem(MenuEntry item) {
    // The overflow button is added only when the first overflow entry arrives, so it lands after
    // any buttons already added.
    if (items.size() == 0) {
      addOverflowButton();
    }
    items.add(item);
  }

  private void addOverflowButton() {
    MenuEntry item = new MenuEntry();
    // -1 marks the overflow button and also becomes its view id. createItemButton skips the item
    // listener for it, and the listener set below opens the popup instead.
    item.itemId = -1;
    item.iconRes = overflowIconId;

    View overflowBtn = addItemView(item);
    overflowBtn.setOnClickListener(new ToolbarButtonClickListener(this, overflowBtn));
  }

  protected void showPopupForView(View view) {
    List<MenuEntry> items = this.items;
    showPopup(view, items);
  }

  public void showPopup(View view, List<MenuEntry> items) {
    PopupHelper.showMenuPopup(view, items, listener);
  }

  public View addItemView(MenuEntry item) {
    return createItemButton(item);
  }

  private View createItemButton(MenuEntry item) {
    Context c = activity;

    // iconRes must name a drawable resource, and createButton casts the result to BitmapDrawable,
    // so every entry shown as a button needs a bitmap icon.
    Drawable bitmap = activity.getResources().getDrawable(item.iconRes);
    Button btn = createButton(c, bitmap, item.title);
    // The view id is the item id, which is how findItemView locates a button.
    btn.setId(item.itemId);
    btn.setLayoutParams(new LinearLayout.LayoutParams( //
        LinearLayout.LayoutParams.WRAP_CONTENT, //
        LinearLayout.LayoutParams.FILL_PARENT));
    container.addView(btn);

    if (item.itemId != -1) {
      btn.setOnClickListener(new ToolbarItemClickListener(this, item, btn));
    }
    return btn;
  }

  private Button createButton(Context c, Drawable bitmap, CharSequence title) {
    Button btn = new Button(c);
    btn.setBackgroundDrawable(ThemeUtils.getDrawable( //
        getTheme(), //
        AttrIds.myToolbarStyle, //
        AttrIds.toolbarItemBackground));

    // The icon box is toolbarItemIconWidth wide and toolbarHeight tall; centre gravity keeps the
    // bitmap in the middle of that box.
    int toolbarHeight = (int) ThemeUtils.getDimension( //
        getTheme(), //
        AttrIds.myToolbarStyle, //
        AttrIds.toolbarHeight);
    int buttonWidth = (int) ThemeUtils.getDimension( //
        getTheme(), //
        AttrIds.myToolbarStyle, //
        AttrIds.toolbarItemIconWidth);
    BitmapDrawable d = (BitmapDrawable) bitmap;
    d.setBounds(0, 0, buttonWidth, toolbarHeight);
    d.setGravity(Gravity.CENTER);
    Drawable mutableDrawable = DrawableUtils.toMutable(d);
    // Bounds are set again on the mutable copy because setCompoundDrawables draws with each
    // drawable's own bounds.
    mutableDrawable.setBounds(0, 0, buttonWidth, toolbarHeight);
    btn.setCompoundDrawables(mutableDrawable, null, null, null);
    btn.setSingleLine(true);
    btn.setGravity(Gravity.CENTER_VERTICAL);
    ViewUtils.setText(btn, title);
    // Padding and both minimum widths, TextView's and View's, are cleared so the button is only as
    // wide as its icon and title.
    btn.setPadding(0, 0, 0, 0);
    btn.setMinWidth(0);
    btn.setMinimumWidth(0);

    return btn;
  }

  protected void showOverflowPopup(View view, List<MenuEntry> items) {
    showPopup(view, items);
  }

  protected void onItemSelected(int itemId) {
    if (listener != null) {
      listener.onItemSelected(itemId);
    }
  }

  private Resources.Theme getTheme() {
    return activity.getTheme();
  }

  /**
   * Finds a button by item id: -1 gives the overflow button, and an id never added yields null.
   */
  public View findItemView(int itemId) {
    return container.findViewById(itemId);
  }

  /**
   * Removes every button view from the container, the overflow button included.
   */
  public void clear() {
    container.removeAllViews();
  }
}
