/*
 * Edits the list of key server URLs shown in a list view. It loads the saved URLs from
 * PgpCertificateHelper and opens text dialogs to add an entry or to work on a tapped one, with
 * confirmation before a removal. Changes are made only to the in-memory servers list, and each one
 * is followed by notifyDataSetChanged. When the activity is destroyed, saveServers compares this
 * list with the saved URLs and passes the differences to PgpCertificateHelper.
 */
package com.jalnetor.pgp;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.jalnetor.commons.utils.CollectionUtils;
import com.jalnetor.commons.utils.MenuItemUtils;
import com.jalnetor.crypto.plugin.R;
import com.jalnetor.internal.base.text.StringUtils;
import com.jalnetor.pgp.service.Strings;
import com.jalnetor.pgp.service.ThemeHelper;
import com.jalnetor.crypto.plugin.PrivateKeyRingsItemHolder;
import com.jalnetor.crypto.plugin.ViewBinders;
import com.elmelia.ListItemsAdapter;
import com.elmelia.diff.ListDiff;
import com.elmelia.diff.ListDiffer;
import com.elmelia.theming.ThemeDimens;

import java.util.List;

public class ServersEditActivity extends PgpActivity implements AdapterView.OnItemClickListener {
    private PrivateKeyRingsItemHolder binding;
    ListItemsAdapter adapter;
    List<String> servers = CollectionUtils.newList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        ThemeHelper.applyTheme(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.listview_activity);

        binding = ViewBinders.createPrivateKeyRingsItem(this);

        Resources.Theme theme = getTheme();
        // The theme's action button width is truncated to whole pixels and passed to
        // ServersListAdapter.
        int actionButtonWidth = (int) ThemeDimens.getActionButtonWidth(theme);
        adapter = new ServersListAdapter(this, this, actionButtonWidth);

        binding.listView.setAdapter(adapter);
        binding.listView.setOnItemClickListener(this);


        // servers is replaced by the saved URLs here. saveServers later reads the saved list again
        // and compares it with this one.
        servers = PgpCertificateHelper.serverUrls();

        List list = (List) CollectionUtils.cast(servers);
        adapter.setItems(list);
    }

    /**
     * Only asks for confirmation here. The row's text is captured in the StringRunnable passed as
     * yesCallback, and HexCodecApi.NONE is passed as the last argument.
     */
    void removeServer(TextView server) {

        String text = CollectionUtils.getText(server);

        StringRunnable yesCallback = new StringRunnable(this, text);
        PgpCertificateHelper.showConfirmDialog(this,
                Strings.translate("Remove Server"), Strings.translate("Are you sure to remove?"),
                yesCallback,
                HexCodecApi.NONE);
    }

    /**
     * Changes only the in-memory list; the saved servers are updated later in saveServers.
     */
    protected void removeServerEntry(String server) {

        CollectionUtils.removeItem(servers, server);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A new supplier and updater bound to the tapped position are built for each click and
        // handed to the text input dialog.
        ServerItemSupplier serverItemSupplier = new ServerItemSupplier(this, position);
        ServerItemUpdater serverItemUpdater = new ServerItemUpdater(this, position);

        PgpCertificateHelper.showTextInputDialog(this, serverItemSupplier, serverItemUpdater,
                CollectionUtils.defaultImeAction(), Strings.getExampleServer());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 16 is matched again in onOptionsItemSelected, so both places must change
        // together.
        MenuItemUtils.addMenuItem(menu, 16, Strings.translate("Add Server"), R.drawable.set_a_add_dark);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;

        switch (item.getItemId()) {
            case 16:
                showAddServerDialog();
                break;
            default:
                // Every other item is left to the base class, which decides the result.
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    private void showAddServerDialog() {
        // Add uses the same text input dialog as editing, starting from an empty-string supplier,
        // and passes the entered text to StringCallback.
        EmptyStringSupplier textName = new EmptyStringSupplier(this);
        StringCallback textNameUpdater = new StringCallback(this);

        PgpCertificateHelper.showTextInputDialog(this, textName, textNameUpdater,
                CollectionUtils.defaultImeAction(), Strings.getExampleServer());
    }

    protected void addServer(String s) {

        // The input is normalized first and dropped if nothing is left, so blank entries never
        // reach the list. Duplicates are not checked and are appended.
        String value = StringUtils.normalize(s);

        if (CollectionUtils.isNullOrEmpty(value)) {
            return;
        }

        servers.add(value);
        adapter.notifyDataSetChanged();
    }

    /**
     * Saving runs in onDestroy after super.onDestroy, so edits are written only when the activity
     * is destroyed, not when it is merely stopped.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        saveServers();
    }

    /**
     * Compares the saved URLs with the edited list using an identity string mapper. It applies
     * every removed entry before any added one and skips added entries that are null or empty.
     */
    private void saveServers() {
        List<String> savedServers = PgpCertificateHelper.serverUrls();
        List<String> newServers = servers;
        IdentityStringMapper identityStringMapper = new IdentityStringMapper(this);

        ListDiff diff;

        try {
            diff = ListDiffer.compute(savedServers, newServers, identityStringMapper);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        for (Object server : diff.removed) {
            PgpCertificateHelper.removeServer((String) server);
        }

        for (Object item : diff.added) {
            String server = (String) item;
            if (!CollectionUtils.isNullOrEmpty(server)) {
                PgpCertificateHelper.addServer(server);
            }
        }
    }
}
