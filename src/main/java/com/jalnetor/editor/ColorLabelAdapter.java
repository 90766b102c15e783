/*
 * Supplies a grid with one cell per palette color, showing each as a text label whose background
 * is that color and whose text is the fixed string "a". It inflates the same item layout as the
 * color grid adapter and casts the view with the color id to TextView, so that view must be a
 * TextView or the cast throws. No selection is tracked or drawn.
 */
package com.jalnetor.editor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalnetor.LayoutIds;
import com.jalnetor.LayoutIds2;

public class ColorLabelAdapter
        extends BaseAdapter {
    private int[] colors;
    private LayoutInflater inflater;

    public ColorLabelAdapter(Context context, ColorPalette palette) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        colors = palette.colors;
    }

    public int getCount() {
        return colors.length;
    }

    public Object getItem(int position) {
        return colors[position];
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup parent) {
        view = obtainView(view, parent);
        // A new holder is built on every call, so even a recycled view is searched again each
        // time.
        ColorLabelHolder holder = createHolder(view);
        holder.label.setBackgroundColor(colors[position]);
        holder.label.setText("a");
        return view;
    }

    private View obtainView(View view, ViewGroup parent) {
        return view == null ? inflateItemView(parent) : view;
    }

    private View inflateItemView(ViewGroup parent) {
        return inflater.inflate(LayoutIds2.editor_colors_grid_item,
                parent,
                false);
    }

    private ColorLabelHolder createHolder(View view) {
        ColorLabelHolder holder = new ColorLabelHolder();
        holder.label = (TextView) view.findViewById(LayoutIds.color);
        return holder;
    }
}
