/*
 * Column names for the UserIds table, inherited from the db columns interface.
 */
package com.jalnetor.pgp.database;

public interface UserIdColumns extends com.jalnetor.pgp.db.columns.UserIdColumns {
}
