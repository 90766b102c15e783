package com.jalnetor.pgp.model;

import com.jalnetor.data.access.DataRow;

/**
 * Row that pairs a certificate id with one of its e-mails.
 */
public class StorageRecord extends DataRow {
	public int certId;
	public String email;
}
