/*
 * Drives a search box: it looks up its views through a UI host, wires click, Enter-key and
 * text-change listeners, and routes them all to performSearch, which passes the normalized text to
 * the overridable onSearch. Each edit restarts a 700 ms DelayedSearchTimer whose expiry searches
 * on the UI host. Enter restarts that timer, hides the keyboard and searches at once. The clear
 * button empties the box, searches, then calls onCleared. Subclasses react by overriding onSearch
 * and onCleared.
 */
package com.jalnetor.pgp;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.jalnetor.activity.UiHost;
import com.jalnetor.commons.DelayTimer;
import com.jalnetor.commons.utils.CollectionUtils;
import com.jalnetor.crypto.plugin.R;
import com.jalnetor.internal.base.text.StringUtils;

public class SearchBoxController {
    /**
     * Package-private because DelayedSearchTimer reaches through it to post searches with runOnUi.
     */
    UiHost host;
    private TextView nothingFoundView;
    private View searchButton;
    private View clearButton;
    private EditText searchBox;
    private View container;
    private Activity activity;
    /**
     * Package-private because SearchTextWatcher restarts it after every edit.
     */
    DelayTimer delayedSearch;

    /**
     * The host must already hold the search layout: the views are found by ID here and used with
     * no null checks.
     */
    public SearchBoxController(UiHost host, Activity activity) {
        this.host = host;
        this.activity = activity;
        // Delay in milliseconds between the last restart and the timer's delayed search.
        long tickTimeInMillis = 700L;
        boolean autoStart = true;

        delayedSearch = new DelayedSearchTimer(this, tickTimeInMillis, autoStart);

        searchBox = (EditText) findView(R.id.search_box);
        clearButton = findView(R.id.clear_search_box);
        searchButton = findView(R.id.search_action);
        container = findView(R.id.search_container);
        nothingFoundView = (TextView) findView(R.id.nothing_was_found);

        // The box is single-line with the search IME action; the nothing-found label and the
        // search button start hidden until callers show them.
        searchBox.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchBox.setSingleLine(true);
        nothingFoundView.setVisibility(View.GONE);
        searchButton.setVisibility(View.GONE);

        clearButton.setOnClickListener(new SearchClearClickListener(this));
        searchButton.setOnClickListener(new SearchButtonClickListener(this));
        searchBox.setOnKeyListener(new SearchEnterKeyListener(this));
        searchBox.addTextChangedListener(new SearchTextWatcher(this));
    }

    /**
     * Unchecked cast: the caller's target type picks the view type, and a mismatch fails with
     * ClassCastException where the result is assigned.
     */
    public <TView extends View> TView findView(int id) {
        return (TView) host.findViewById(id);
    }

    final void clearSearchBox() {
        // Clears and searches only when the normalized text is not empty; onCleared is always
        // called.
        if (!CollectionUtils.isEmpty(getText(searchBox))) {
            searchBox.setText(null);
            performSearch();
        }
        onCleared();
    }

    /**
     * Enter-key path: restart the pending delayed search, hide the keyboard, then search at once
     * with the current text.
     */
    final void submitSearch() {
        delayedSearch.restart();
        hideKeyboard();
        performSearch();
    }

    private void hideKeyboard() {
        InputMethodManager inputMethodManager = getInputMethodManager();
        IBinder windowToken = getWindowToken();
        inputMethodManager.hideSoftInputFromWindow(windowToken, 0);
    }

    private Context getContext() {
        return host.getUiContext();
    }

    private IBinder getWindowToken() {
        return CollectionUtils.windowTokenOf(activity);
    }

    private InputMethodManager getInputMethodManager() {
        return (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Button, Enter, timer and clear all end here, so onSearch always receives text after
     * StringUtils.normalize.
     */
    final void performSearch() {
        onSearch(getSearchText());
    }

    /**
     * Empty by default; subclasses override it to run the actual search.
     */
    protected void onSearch(String searchText) {
    }

    /**
     * The view's text is normalized, and clearSearchBox and setNothingFoundVisibility test
     * emptiness on this normalized form.
     */
    private String getText(EditText searchBox) {
        return StringUtils.normalize(CollectionUtils.textOf(searchBox));
    }

    /**
     * Hiding the container also empties the box, and through SearchTextWatcher that edit restarts
     * the delayed search.
     */
    protected void setContainerVisibility(int visibility) {
        container.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            searchBox.requestFocus();
        } else {
            searchBox.setText(null);
        }
    }

    /**
     * The label shows only when VISIBLE is asked for and the search text is not blank, so an empty
     * query never reports nothing found. For example, VISIBLE with "abc" shows it, while VISIBLE
     * with blank text hides it.
     */
    public void setNothingFoundVisibility(int visibility) {
        String searchText = getSearchText();
        if (CollectionUtils.isBlank(searchText)) {
            nothingFoundView.setVisibility(View.GONE);
        } else if (visibility == View.VISIBLE) {
            nothingFoundView.setVisibility(View.VISIBLE);
        } else {
            nothingFoundView.setVisibility(View.GONE);
        }
    }

    private String getSearchText() {
        return getText(searchBox);
    }

    /**
     * Empty hook; clearSearchBox calls it after every press, whether or not the box held text.
     */
    protected void onCleared() {
    }

    public void setHint(CharSequence hint) {
        searchBox.setHint(hint);
    }

    /**
     * Unlike setContainerVisibility, this keeps the text and also shows or hides the soft
     * keyboard.
     */
    public void setSearchVisibility(int visibility) {
        container.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            searchBox.requestFocus();
            PgpCertificateHelper.showKeyboard(searchBox);
        } else {
            PgpCertificateHelper.hideKeyboard(searchBox);
        }
    }

    public void setSearchText(String text) {
        searchBox.setText(text);
    }

    public void setClearVisibility(int visibility) {
        clearButton.setVisibility(visibility);
    }

    public void setSearchButtonVisibility(int visibility) {
        searchButton.setVisibility(visibility);
    }
}
