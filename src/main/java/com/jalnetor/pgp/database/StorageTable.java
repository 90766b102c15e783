/*
 * Maps KeyRingRecord rows, one per stored key ring file, to the Storage table of the database that
 * PgpCertificateHelper supplies. DataTable calls readRow and writeRow, which forward to the typed
 * readRecord and writeRecord, and the finders build their queries through the inherited query().
 */
package com.jalnetor.pgp.database;

import com.jalnetor.commons.utils.CollectionUtils;
import com.jalnetor.data.access.DataRow;
import com.jalnetor.data.access.DataTable;
import com.jalnetor.pgp.PgpCertificateHelper;
import com.jalnetor.pgp.model.KeyRingRecord;
import com.elmelia.database.Cursor2;
import com.elmelia.database.Database;
import com.elmelia.database.QueryBuilder;

import java.util.List;

public class StorageTable extends DataTable {

	@Override
	protected DataRow readRow(Cursor2 c) {
		return readRecord(c);
	}

	@Override
	protected void writeRow(QueryBuilder b, DataRow row) {
		KeyRingRecord p = (KeyRingRecord) row;
		writeRecord(b, p);
	}

	@Override
	protected Database getDatabase() {
		return PgpCertificateHelper.getDatabase();
	}

	@Override
	protected String getTableName() {
		return "Storage";
	}

	@Override
	protected String[] getColumns() {
		return StorageColumns.ALL_COLUMNS;
	}

	/**
	 * The cursor is read in sequence, so this order has to follow the column order of the query;
	 * the boolean read passes the field's current value, which is false on a new record.
	 */
	protected KeyRingRecord readRecord(Cursor2 c) {
		KeyRingRecord p = new KeyRingRecord();

		p.id = c.readInt();
		p.guid = c.readString();
		p.path = c.readString();
		p.keyId = c.readLong();
		p.isSecRing = c.readBoolean(p.isSecRing);

		return p;
	}

	/**
	 * id is not written here; a missing guid is generated and stored back on the record, so the
	 * caller sees it after saving.
	 */
	protected void writeRecord(QueryBuilder b, KeyRingRecord p) {
		if (p.guid == null) {
			p.guid = CollectionUtils.newGuid();
		}
		b.set("guid", p.guid);
		b.set("path", p.path);
		b.set("keyId", p.keyId);
		b.set("isSecRing", p.isSecRing);
	}

	/**
	 * More than one ring file row can carry the same key id, so a list is returned.
	 */
	public List<KeyRingRecord> findByKeyId(long keyId) {
		List<KeyRingRecord> records = query().where("keyId", keyId).list();
		return records;
	}

	public KeyRingRecord findByGuid(String guid) {
		KeyRingRecord r = (KeyRingRecord) query().where("guid", guid).first();
		return r;
	}
}
