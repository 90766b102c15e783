/*
 * Popup selector that maps a chosen index to an item of a list and, when that item is not the
 * current selection, stores it and runs a follow-up action.
 */
package com.jalnetor.pgp;

import android.widget.TextView;

import com.jalnetor.pgp.callbacks.Consumer;
import com.jalnetor.pgp.callbacks.Supplier;

import java.util.List;

class ListSelectionListener extends com.elmelia.PopupSelector {
    private final List items;
    private final Supplier selection;
    private final Consumer selector;
    private final Runnable onSelected;

    ListSelectionListener(TextView textView, com.elmelia.PopupHost owner, int selectionLabelId, List items, Supplier selection, Consumer selector,
                          Runnable onSelected) {
        super(textView, owner, selectionLabelId);
        this.items = items;
        this.selection = selection;
        this.selector = selector;
        this.onSelected = onSelected;
    }

    @Override
    protected void onItemSelected(int i) {
        Object target = items.get(i);
        Object selected = selection.get();
        // Identity comparison: picking the item already selected does nothing, while an equal but
        // distinct object still triggers the selector and onSelected.
        if (selected != target) {
            selector.accept(target);
            onSelected.run();
        }
    }
}
