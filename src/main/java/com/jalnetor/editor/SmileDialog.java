/*
 * Shows a titleless dialog with two tabs that share one grid: switching tabs points the single
 * adapter at that tab's GridState from SmileTabs and refreshes the grid. Tapping a cell records it
 * in the current tab's selection, remembers the position and dismisses, after which
 * getSelectedItem returns the adapter's item there, or null if nothing was tapped.
 */
package com.jalnetor.editor;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.GridView;
import android.widget.TabHost;

import com.jalnetor.LayoutIds;
import com.jalnetor.LayoutIds2;

public class SmileDialog
        extends Dialog
        implements TabHost.OnTabChangeListener {
    private TabHost tabHost;
    private GridHolder gridHolder;
    private GridState gridState;
    private SmileGridAdapter adapter;
    private int selectedIndex;

    public SmileDialog(Context context, SmileGridAdapter adapter) {
        super(context);
        this.adapter = adapter;
        gridHolder = new GridHolder();
        selectedIndex = -1;
    }

    public Object getSelectedItem() {
        return selectedIndex == -1 ? null : adapter.getItem(selectedIndex);
    }

    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, so this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds2.editor_smiles_grid);
        setCanceledOnTouchOutside(true);
        tabHost = (TabHost) findViewById(android.R.id.tabhost);
        tabHost.setup();
        tabHost.setOnTabChangedListener(this);
        addTab("a", SmileTabs.first.selectedIndex);
        addTab("b", SmileTabs.second.selectedIndex);
        findGrid();
        setItemClickListener();
        // The adapter needs a state before it is attached, since its selection stays null until
        // setGridState runs.
        adapter.setGridState(SmileTabs.first);
        gridHolder.grid.setAdapter(adapter);
        // Selecting the second tab and then the first makes onTabChanged run for tab "a" with the
        // adapter already attached, because selecting the tab that is already current does not
        // notify the listener.
        tabHost.setCurrentTab(1);
        tabHost.setCurrentTab(0);
    }

    private void addTab(String tag, int iconResId) {
        TabHost.TabSpec tabSpec = tabHost.newTabSpec(tag);
        tabSpec.setContent(LayoutIds.grid);
        tabSpec.setIndicator(null, getTabIcon(iconResId));
        tabHost.addTab(tabSpec);
    }

    private Drawable getTabIcon(int iconResId) {
        return getContext().getResources().getDrawable(iconResId);
    }

    private void setItemClickListener() {
        gridHolder.grid.setOnItemClickListener(new
                                                       SmileItemClickListener(this));
    }

    protected void onItemSelected(int position) {
        gridState.selection.select(position);
        // The position is stored before dismissing so getSelectedItem can be read after the dialog
        // closes.
        selectedIndex = position;
        dismiss();
    }

    private void findGrid() {
        gridHolder.grid = (GridView) findViewById(LayoutIds.grid);
    }

    public void onTabChanged(String tabId) {
        if ("a".equals(tabId)) {
            gridState = SmileTabs.first;
        } else if ("b".equals(tabId)) {
            gridState = SmileTabs.second;
        }
        adapter.setGridState(gridState);
        adapter.notifyDataSetChanged();
    }
}
