package com.jalnetor.pgp.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalnetor.pgp.ParcelUtils;
import com.jalnetor.pgp.state.State;

import java.util.Date;

/**
 * A PGP user id or an S/MIME certificate e-mail, as the host lists and picks them. The host reads
 * the parcel in the same field order, so it needs the same class.
 */
public class CryptoIdentity implements Parcelable {
	public static final Parcelable.Creator<CryptoIdentity> CREATOR = ParcelUtils.creator(CryptoIdentity.class);

	/**
	 * The user id record's guid (PGP) or the certificate record's guid (S/MIME).
	 */
	public String guid;
	public String groupId;
	public String email;
	public boolean isPrimary;
	public long keyId;
	public String subject;
	public String issuer;
	public Date notBefore;
	public Date notAfter;
	/**
	 * Set by the host for an S/MIME signer.
	 */
	public String alias;
	public String label;

	public CryptoIdentity() {
	}

	public CryptoIdentity(Parcel in) {
		// Reads the same keys that writeToParcel writes, in the same order. Changing either side
		// alone breaks reading on the host.
		State s = State.fromParcel(in);
		guid = s.getString("guid");
		groupId = s.getString("groupId");
		email = s.getString("email");
		isPrimary = s.getBoolean("isPrimary");
		keyId = s.getLong("keyId");
		subject = s.getString("subject");
		issuer = s.getString("issuer");
		// Dates come back by cast, so each of these keys must hold a Date.
		notBefore = (Date) s.getSerializable("notBefore");
		notAfter = (Date) s.getSerializable("notAfter");
		alias = s.getString("alias");
		label = s.getString("label");
	}

	@Override
	public int describeContents() {
		// 0 means the parcel holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Every field is written, nulls included. A new field goes into both methods at the same
		// place.
		State s = State.fromParcel(dest);
		s.putString("guid", guid);
		s.putString("groupId", groupId);
		s.putString("email", email);
		s.putBoolean("isPrimary", isPrimary);
		s.putLong("keyId", keyId);
		s.putString("subject", subject);
		s.putString("issuer", issuer);
		s.putSerializable("notBefore", notBefore);
		s.putSerializable("notAfter", notAfter);
		s.putString("alias", alias);
		s.putString("label", label);
	}
}
