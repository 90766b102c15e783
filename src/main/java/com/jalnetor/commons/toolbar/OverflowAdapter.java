/*
 * List adapter for the overflow popup: each row shows one MenuEntry as an optional icon and a
 * title in a theme colour. Whether any entry has an icon is decided once, in the constructor, and
 * that decision shapes the icon space of every row. PopupHelper.createPopup also calls getView to
 * measure rows before the list shows them.
 */
package com.jalnetor.commons.toolbar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnetor.AttrIds;
import com.jalnetor.LayoutIds;
import com.jalnetor.LayoutIds2;
import com.jalnetor.commons.AttrResolver;

import java.util.List;

public class OverflowAdapter extends BaseAdapter {

  private LayoutInflater inflater;
  private List<MenuEntry> items;
  /**
   * True when at least one entry has a positive icon resource. It is fixed at construction, so
   * entries added to the list later are not reflected.
   */
  private boolean hasIcons;
  /**
   * Resolved once from the theme attribute and applied to every row.
   */
  private int textColor;

  public OverflowAdapter(Context context, List<MenuEntry> items) {
    inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    this.items = items;
    for (MenuEntry item : items) {
      if (item.iconRes > 0) {
        hasIcons = true;
      }
    }

    AttrResolver resolver = new AttrResolver(context);
    textColor = resolver.getColor(AttrIds.overflow_textColor);
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public Object getItem(int position) {
    return null;
  }

  @Override
  public long getItemId(int position) {
    return 0;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View view = inflateView(convertView, parent);
    ViewHolder holder = createViewHolder(view);
    MenuEntry item = items.get(position);
    // Rows with an icon show it. Rows without one hide the image but keep its space, so titles
    // line up. Example: for entries with icon 0 and a real resource, the second row shows its icon
    // and the first keeps an invisible gap. With no icons at all, the image is taken out of the
    // layout.
    if (hasIcons) {
      if (item.iconRes > 0) {
        holder.icon.setVisibility(View.VISIBLE);
        holder.icon.setImageResource(item.iconRes);
      } else {
        holder.icon.setVisibility(View.INVISIBLE);
      }
    } else {
      holder.icon.setVisibility(View.GONE);
    }

    holder.title.setText(item.title);
    holder.title.setTextColor(textColor);

    return view;
  }

  private View inflateView(View convertView, ViewGroup parent) {
    // A recycled row is reused as it is; only a missing row is inflated, and it is not attached to
    // parent.
    if (convertView == null) {
      return inflater.inflate(LayoutIds2.toolbar_overflow_item, parent, false);
    } else {
      return convertView;
    }
  }

  private ViewHolder createViewHolder(View view) {
    ViewHolder holder = new ViewHolder();
    holder.icon = (ImageView) view.findViewById(LayoutIds.image);
    holder.title = (TextView) view.findViewById(LayoutIds.title);
    return holder;
  }
}
