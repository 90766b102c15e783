/*
 * Supplies a grid with one cell per palette color, painting each cell's swatch in that color and
 * colouring the border view behind the cell that the shared selection reports as selected. getView
 * reuses a recycled cell when one is given or inflates a new one, then looks up the swatch and
 * border views again on every call. The colors array and the selection are held by reference, so
 * later changes to either appear on the next redraw.
 */
package com.jalnetor.editor;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalnetor.LayoutIds;
import com.jalnetor.LayoutIds2;

public class ColorGridAdapter
        extends BaseAdapter {
    private int[] colors;
    private LayoutInflater inflater;
    private SmileSelection selection;

    public ColorGridAdapter(Context context, ColorPalette palette, SmileSelection selection) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        colors = palette.colors;
        this.selection = selection;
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
        ColorHolder holder = createHolder(view);
        holder.color.setBackgroundColor(colors[position]);
        if (selection.isSelected(position)) {
            holder.border.setBackgroundColor(Color.rgb(90, 132, 218)); // #5A84DA
        } else {
            // Zero is fully transparent, clearing a highlight that a recycled cell may still carry
            // from an earlier position.
            holder.border.setBackgroundColor(0);
        }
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

    private ColorHolder createHolder(View view) {
        ColorHolder holder = new ColorHolder();
        holder.color = view.findViewById(LayoutIds.color);
        holder.border = view.findViewById(LayoutIds.border);
        return holder;
    }
}
