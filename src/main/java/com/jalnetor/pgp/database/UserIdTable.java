/*
 * Maps UserIdRecord rows to the UserIds table and offers the searches that pick keys by user id,
 * key id or ring. The three algorithm lists are stored as text: writeRecord joins them with
 * IntLists.join and readRecord parses them back with IntLists.parse. Text searches use a subquery
 * that selects matching ids with LIKE patterns joined by OR, and the outer query filters on those
 * ids. findKeysByIds reaches user ids indirectly, through the keys DAO and the storage ids of the
 * rings.
 */
package com.jalnetor.pgp.database;

import com.jalnetor.commons.utils.CollectionUtils;
import com.jalnetor.commons.utils.IntLists;
import com.jalnetor.data.access.DataRow;
import com.jalnetor.data.access.DataTable;
import com.jalnetor.internal.base.text.StringUtils;
import com.jalnetor.pgp.PgpCertificateHelper;
import com.jalnetor.pgp.PgpFilters;
import com.jalnetor.pgp.model.UserIdRecord;
import com.elmelia.database.Cursor2;
import com.elmelia.database.Database;
import com.elmelia.database.QueryBuilder;
import com.elmelia.database.readers.ValueReaders;

import java.util.List;

public class UserIdTable extends DataTable {

	@Override
	protected DataRow readRow(Cursor2 c) {
		return readRecord(c);
	}

	@Override
	protected void writeRow(QueryBuilder b, DataRow row) {
		UserIdRecord p = (UserIdRecord) row;
		writeRecord(b, p);
	}

	@Override
	protected Database getDatabase() {
		return PgpCertificateHelper.getDatabase();
	}

	@Override
	protected String getTableName() {
		return "UserIds";
	}

	@Override
	protected String[] getColumns() {
		return UserIdColumns.ALL_COLUMNS;
	}

	/**
	 * Columns are read in sequence, so this order must follow the query's column order; each
	 * boolean read passes the field's current value, false on a new record.
	 */
	protected UserIdRecord readRecord(Cursor2 c) {
		UserIdRecord p = new UserIdRecord();

		p.id = c.readInt();
		p.guid = c.readString();
		p.storageId = c.readInt();
		p.storageGuid = c.readString();
		p.userId = c.readString();
		p.canSign = c.readBoolean(p.canSign);
		p.canEncrypt = c.readBoolean(p.canEncrypt);
		p.compressionAlgs = IntLists.parse(c.readString());
		p.hashAlgs = IntLists.parse(c.readString());
		p.symmetricAlgs = IntLists.parse(c.readString());
		p.keyFlags = c.readInt();
		p.isPrimaryUser = c.readBoolean(p.isPrimaryUser);
		p.keyId = c.readLong();
		p.keyCreationTime = c.readDate();
		p.keyExpirationTime = c.readLong();
		p.isSecRing = c.readBoolean(p.isSecRing);
		p.isTrusted = c.readBoolean(p.isTrusted);
		p.keyword1 = c.readString();
		p.keyword2 = c.readString();

		return p;
	}

	/**
	 * A missing guid is generated and kept on the record; the list fields are joined to text so
	 * readRecord can parse them back.
	 */
	protected void writeRecord(QueryBuilder b, UserIdRecord p) {
		if (p.guid == null) {
			p.guid = CollectionUtils.newGuid();
		}
		b.set("guid", p.guid);
		b.set("storageId", p.storageId);
		b.set("storageGuid", p.storageGuid);
		b.set("userId", p.userId);
		b.set("canSign", p.canSign);
		b.set("canEncrypt", p.canEncrypt);
		b.set("compressionAlgs", IntLists.join(p.compressionAlgs));
		b.set("hashAlgs", IntLists.join(p.hashAlgs));
		b.set("symmetricAlgs", IntLists.join(p.symmetricAlgs));
		b.set("keyFlags", p.keyFlags);
		b.set("isPrimaryUser", p.isPrimaryUser);
		b.set("keyId", p.keyId);
		b.set("keyCreationTime", p.keyCreationTime);
		b.set("keyExpirationTime", p.keyExpirationTime);
		b.set("isSecRing", p.isSecRing);
		b.set("isTrusted", p.isTrusted);
		b.set("keyword1", p.keyword1);
		b.set("keyword2", p.keyword2);
	}

	public List<UserIdRecord> findByStorageIds(List<String> guids) {
		List<UserIdRecord> records = query().where("storageId", guids).list();
		return records;
	}

	public void removeByStorageIds(List<String> guids) {
		deleteWhere("storageId", guids);
	}

	/**
	 * The inner query selects ids whose userId matches any given pattern, and the outer query
	 * keeps the rows among those ids that can encrypt. Two user ids give two LIKE conditions
	 * joined by OR.
	 */
	public List<UserIdRecord> findEncryptingByUserIds(List<String> userIds) {
		QueryBuilder w = query().select("id").operator("OR");
		for (String userId : userIds) {
			w.whereLike("userId", PgpCertificateHelper.likePattern(userId));
		}

		List<UserIdRecord> records = query().where("canEncrypt", true).where("id", w).list();
		return records;
	}

	public UserIdRecord findByGuid(String guid) {
		UserIdRecord r = (UserIdRecord) query().where("guid", guid).first();
		return r;
	}

	public List<UserIdRecord> findSigningKeys() {
		List<UserIdRecord> records = query().where("canSign", true).list();
		return records;
	}

	public List<UserIdRecord> findEncryptingKeys() {
		List<UserIdRecord> records = query().where("canEncrypt", true).list();

		return records;
	}

	/**
	 * Matches the key id together with an exact or bracketed user id, as chosen by
	 * applyUserIdFilter.
	 */
	public List<UserIdRecord> findByKeyIdAndUserId(long keyId, String userId) {
		QueryBuilder w = query().where("keyId", keyId);
		applyUserIdFilter(w, userId);
		return w.list();
	}

	public List<UserIdRecord> findByKeyId(long keyId) {
		List<UserIdRecord> records = query().where("keyId", keyId).list();
		return records;
	}

	public List<UserIdRecord> findByKeyIds(List<Long> keyIds) {
		List<UserIdRecord> records = findKeysByIds(keyIds);
		return records;
	}

	/**
	 * Messages are encrypted to sub-keys, so each id is looked up among all keys of the stored
	 * rings. The user ids of a ring holding it are returned with keyId set to that id, so that
	 * callers can match them to the ids they asked for.
	 */
	public List<UserIdRecord> findKeysByIds(List<Long> keyIds) {
		// Each key id adds its own set of records, so an id given twice, or two ids of one ring,
		// return that ring's user ids twice.
		List<UserIdRecord> records = CollectionUtils.newList();
		for (Long keyId : keyIds) {
			// Key rows holding this id are turned into the storage ids of their rings.
			List<Integer> rings = CollectionUtils.map(PgpCertificateHelper.getKeysDao().findByKeyId(keyId), PgpFilters.storageIdAccessor);
			// A null user id leaves out the user filter, so every user id of those rings is
			// returned. Each call reads fresh records, so setting keyId does not touch records
			// added for earlier ids.
			for (UserIdRecord record : findByStorageIdsAndUser(rings, null)) {
				record.keyId = keyId;
				records.add(record);
			}
		}
		return records;
	}

	/**
	 * A null or empty user id adds no filter, so all rows are listed, sorted by userId.
	 */
	public List<UserIdRecord> findByUserId(String userId) {
		QueryBuilder w = query();
		applyUserFilter(w, userId);
		return w.orderBy("userId").list();
	}

	public List<UserIdRecord> findSecRingByUserId(String userId) {
		QueryBuilder w = query().where("isSecRing", true);
		applyUserFilter(w, userId);
		return w.orderBy("userId").list();
	}

	/**
	 * One pattern is tried against userId, keyword1 and keyword2; a row qualifies when any of the
	 * three matches.
	 */
	private void applyUserFilter(QueryBuilder w, String userId) {
		if (!CollectionUtils.isNullOrEmpty(userId)) {
			w.where(
					"id",
					query().select("id").operator("OR").whereLike("userId", PgpCertificateHelper.likePattern(userId)).whereLike("keyword1", PgpCertificateHelper.likePattern(userId))
							.whereLike("keyword2", PgpCertificateHelper.likePattern(userId)));
		}
	}

	public void setTrusted(int id, boolean value) {
		update().set("isTrusted", value).where("id", id).execute();
	}

	public boolean isTrusted(int id) {
		boolean value = query().select("isTrusted").where("id", id).scalar(ValueReaders.BOOLEAN).booleanValue();
		return value;
	}

	/**
	 * The storage ids are converted by toIntegerNames before matching; userId, when given, must
	 * match exactly, unlike the LIKE searches above.
	 */
	public List<UserIdRecord> findByStorageIdsAndUser(List<Integer> ids, String userId) {
		QueryBuilder w = query().where("storageId", PgpCertificateHelper.toIntegerNames(ids));
		if (CollectionUtils.isNotEmpty(userId)) {
			w.where("userId", userId);
		}
		return w.list();
	}

	/**
	 * A value already starting with "<" is matched exactly; otherwise it is wrapped, so abc
	 * becomes the LIKE pattern built from <abc>.
	 */
	private void applyUserIdFilter(QueryBuilder w, String userId) {
		if (StringUtils.startsWith(userId, "<")) {
			w.where("userId", userId);
		} else {
			w.whereLike("userId", PgpCertificateHelper.likePattern("<" + userId + ">"));
		}
	}
}
