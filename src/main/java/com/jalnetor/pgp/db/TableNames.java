/*
 * Collects the table name strings that the table classes return from getTableName and use in
 * cross-table subqueries.
 */
package com.jalnetor.pgp.db;

public interface TableNames {
    String versionTable = "version";
    String certificatesTable = "Certificates";
    String storageTable = "Storage";
    String keysTable = "Keys";
    String userIdsTable = "UserIds";
    String preferencesTable = "Preferences";
    String passwordsTable = "Passwords";
    String certificateEmailsTable = "CertificateEmails";
    String serversTable = "Servers";
}
