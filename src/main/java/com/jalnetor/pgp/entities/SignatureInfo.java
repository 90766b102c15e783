package com.jalnetor.pgp.entities;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.jalnetor.pgp.ParcelUtils;
import com.jalnetor.pgp.state.State;

import java.math.BigInteger;
import java.util.Date;
import java.util.List;

/**
 * The result of checking one signature: PGP (keyId, signerUserId) or S/MIME (the certificate
 * fields). The host reads the parcel in the same field order, so it needs the same class.
 */
public class SignatureInfo implements Parcelable {
	public static final Parcelable.Creator<SignatureInfo> CREATOR = ParcelUtils.creator(SignatureInfo.class);

	public long keyId;
	public String signerUserId;
	public Date signingTime;
	public String userIdTag;
	public boolean isKeyFound;
	public boolean isValid;
	public boolean isTrusted;
	public String subjectDN;
	public String issuer;
	public BigInteger serialNumber;
	public byte[] subjectKeyIdentifier;
	public String digestAlgOid;
	public String encryptionAlgOid;
	public String email;
	public List<String> altEmails;

	public SignatureInfo() {
	}

	public SignatureInfo(Parcel in) {
		// A Parcel and a Bundle are both read by loadFrom, so they carry the same keys.
		loadFrom(this, State.fromParcel(in));
	}

	public static SignatureInfo fromBundle(Bundle bundle) {
		SignatureInfo info = new SignatureInfo();
		loadFrom(info, State.fromBundle(bundle));
		return info;
	}

	/**
	 * The serial number and key identifier go in as Serializable values, which both a Bundle and a
	 * Parcel state take. Reads must follow this order (see loadFrom).
	 */
	public static void saveTo(SignatureInfo info, State s) {
		s.putLong("keyId", info.keyId);
		s.putString("signerUserId", info.signerUserId);
		s.putSerializable("signingTime", info.signingTime);
		s.putString("userIdTag", info.userIdTag);
		s.putBoolean("isKeyFound", info.isKeyFound);
		s.putBoolean("isValid", info.isValid);
		s.putBoolean("isTrusted", info.isTrusted);
		s.putString("subjectDN", info.subjectDN);
		s.putString("issuer", info.issuer);
		s.putSerializable("serialNumber", info.serialNumber);
		s.putSerializable("subjectKeyIdentifier", info.subjectKeyIdentifier);
		s.putString("digestAlgOid", info.digestAlgOid);
		s.putString("encryptionAlgOid", info.encryptionAlgOid);
		s.putString("email", info.email);
		s.putStringList("altEmails", info.altEmails);
	}

	/**
	 * Mirrors saveTo key for key and in the same order. A field added to one must be added to the
	 * other at the same place.
	 */
	private static void loadFrom(SignatureInfo info, State s) {
		info.keyId = s.getLong("keyId");
		info.signerUserId = s.getString("signerUserId");
		info.signingTime = (Date) s.getSerializable("signingTime");
		info.userIdTag = s.getString("userIdTag");
		info.isKeyFound = s.getBoolean("isKeyFound");
		info.isValid = s.getBoolean("isValid");
		info.isTrusted = s.getBoolean("isTrusted");
		info.subjectDN = s.getString("subjectDN");
		info.issuer = s.getString("issuer");
		// Both casts rely on saveTo having stored a BigInteger and a byte[] under these keys. A
		// value of another type throws ClassCastException.
		info.serialNumber = (BigInteger) s.getSerializable("serialNumber");
		info.subjectKeyIdentifier = (byte[]) s.getSerializable("subjectKeyIdentifier");
		info.digestAlgOid = s.getString("digestAlgOid");
		info.encryptionAlgOid = s.getString("encryptionAlgOid");
		info.email = s.getString("email");
		info.altEmails = s.getStringList("altEmails");
	}

	@Override
	public int describeContents() {
		// 0 means the parcel holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Parcels are written through saveTo, so the parcel and Bundle forms stay alike.
		saveTo(this, State.fromParcel(dest));
	}
}
