/*
 * Keeps key-server records in memory, loaded once from ServersTable. Each add or remove updates
 * the table and then the in-memory list, and afterwards the SearchListener from CollectionUtils is
 * told to search again. List access and changes synchronize on the repository, and the
 * notification runs after the lock is released.
 */
package com.jalnetor.pgp;

import com.jalnetor.commons.utils.CollectionUtils;
import com.jalnetor.pgp.database.ServersTable;
import com.jalnetor.pgp.hkp.SearchListener;
import com.jalnetor.pgp.model.TextRecord;

import java.util.List;

public class ServerRepository {
    private ServersTable storage = PgpCertificateHelper.getServersDao();
    private List<TextRecord> servers = null;

    public ServerRepository() {
        servers = storage.load();
    }

    public synchronized List<String> getServerUrls() {
        return CollectionUtils.project(servers, PgpFilters.textAccessor);
    }

    public void removeServer(String serverUrl) {
        synchronized (this) {
            // The records findMatching returns for the URL are deleted from the table first, then
            // dropped from the cached list.
            List<TextRecord> matching = CollectionUtils.findMatching(servers, serverUrl, PgpFilters.textAccessor);
            storage.delete(matching);
            servers.removeAll(matching);
        }
        notifyServersChanged();
    }

    public void addServer(String url) {
        synchronized (this) {
            TextRecord record = new TextRecord();
            record.text = url;
            // The table insert comes first, so if it throws, the cached list is left unchanged.
            storage.insert(record);
            servers.add(record);
        }
        notifyServersChanged();
    }

    private void notifyServersChanged() {
        SearchListener searchListener = CollectionUtils.get(SearchListener.class);
        searchListener.onSearchRequested();
    }
}
