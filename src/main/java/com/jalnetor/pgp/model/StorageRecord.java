package com.jalnetor.pgp.model;

import com.jalnetor.data.access.DataRow;

/**
 * Row that pairs a storage id with its name.
 */
public class StorageRecord extends DataRow {
	public int storageId;
	public String storageName;
}
