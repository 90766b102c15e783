/*
 * Feeds a grid of smile icons from whichever GridState was set last, showing each item's icon and
 * colouring the border of the position its selection reports as selected. Until setGridState runs,
 * the list is empty, so no cell is drawn and the still-null selection is never read. Items and
 * selection are held by reference, so the caller's own list and selection are what the grid shows.
 */
package com.jalnetor.editor;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.jalnetor.LayoutIds;
import com.jalnetor.LayoutIds2;

import java.util.ArrayList;
import java.util.List;

public class SmileGridAdapter
        extends BaseAdapter {
    private List<SmileItem> items;
    private LayoutInflater inflater;
    private SmileSelection selection;

    public SmileGridAdapter(Context context) {
        items = new ArrayList<SmileItem>();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup parent) {
        view = obtainView(view, parent);
        SmileViewHolder holder = createHolder(view);

        SmileItem item = items.get(position);
        // An item whose resId is 0 falls back to fallbackResId; for example, resId 0 with
        // fallbackResId 7 shows resource 7.
        int resId = item.resId != 0 ? item.resId : item.fallbackResId;
        holder.icon.setImageResource(resId);

        if (selection.isSelected(position)) {
            holder.border.setBackgroundColor(Color.rgb(90, 132, 218)); // #5A84DA
        } else {
            // Transparent, clearing a highlight that a recycled cell may still carry.
            holder.border.setBackgroundColor(0);
        }

        return view;
    }

    private View obtainView(View view, ViewGroup parent) {
        return view == null ? inflateItemView(parent) : view;
    }

    private View inflateItemView(ViewGroup parent) {
        return inflater.inflate(LayoutIds2.editor_smiles_grid_item, parent, false);
    }

    private SmileViewHolder createHolder(View view) {
        SmileViewHolder holder = new SmileViewHolder();
        holder.icon = (ImageView) view.findViewById(LayoutIds.image);
        holder.border = view.findViewById(LayoutIds.border);
        return holder;
    }

    public void setGridState(GridState gridState) {
        items = gridState.items;
        selection = gridState.selection;
    }
}
