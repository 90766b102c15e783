/*
 * Writes a readable dump of an X.509 certificate through the indenting printer it extends. The
 * dump holds the basic constraints, the issuer and subject names in several forms, the alternative
 * names, and then the parsed TBS certificate, which goes to an AsnDumper sharing the current
 * prefix and stream. Output goes to standard output or to a file, depending on the constructor.
 */
package com.jalnetor.pgp;

import com.elmelia.UnexpectedException;

import java.io.File;
import java.io.FileNotFoundException;
import java.security.Principal;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

import javax.security.auth.x500.X500Principal;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.x509.TBSCertificate;
import org.bouncycastle.jce.X509Principal;

@SuppressWarnings( "unchecked" )
public class CertificateDumper extends IndentingPrinter {

	public CertificateDumper() {
		super();
	}

	public CertificateDumper( File out ) throws FileNotFoundException {
		super( out );
	}

	public void dumpCertificate( X509Certificate x509Certificate ) throws Exception {
		// getBasicConstraints gives -1 for a non-CA certificate, otherwise the allowed path
		// length, with Integer.MAX_VALUE meaning no limit.
		printIndented( "Basic constraints: " + x509Certificate.getBasicConstraints() );

		printIndented( "Issuer:" );
		// indent and unindent are used here as a bracketing pair around each nested block; every
		// indent is matched by an unindent so the prefix returns to its starting value.
		indent();
		printIndented( "DN: " );
		dumpPrincipal( x509Certificate.getIssuerDN() );
		printIndented( "X500 principal: " );
		dumpX500Principal( x509Certificate.getIssuerX500Principal() );
		printIndented( "Alternative names: " );
		dumpCollection( x509Certificate.getIssuerAlternativeNames() );
		unindent();

		printIndented( "Subject:" );
		indent();
		printIndented( "DN: " );
		dumpPrincipal( x509Certificate.getSubjectDN() );
		printIndented( "X500 principal: " );
		dumpX500Principal( x509Certificate.getSubjectX500Principal() );
		printIndented( "Alternative names: " );
		dumpCollection( x509Certificate.getSubjectAlternativeNames() );
		unindent();

		printIndented( "TBS Certificate:" );
		indent();
		// Strings are immutable, so AsnDumper gets a copy of the current depth: its lines nest
		// under the heading, and its own indents leave this printer's prefix unchanged.
		AsnDumper asnDumper = new AsnDumper( prefix, out, false );
		// getTBSCertificate returns the DER bytes of the to-be-signed part, so they are parsed
		// into a TBSCertificate before dumping.
		TBSCertificate cs = PgpCertificateHelper.parseTbsCertificate( x509Certificate.getTBSCertificate() );
		asnDumper.dumpTbsCertificate( cs );
		unindent();
	}

	/**
	 * Alternative names are null when the extension is absent, and printIndented then prints the
	 * word null.
	 */
	private void dumpCollection( Collection<List<?>> collection ) {
		indent();
		printIndented( collection );
		unindent();
	}

	private void dumpPrincipal( Principal principal ) {
		// Handles both the Bouncy Castle and the JDK principal types; a null or any other
		// Principal aborts the dump with UnexpectedException.
		if ( principal instanceof X509Principal )
			dumpX509Principal( (X509Principal) principal );
		else if ( principal instanceof X500Principal )
			dumpX500Principal( (X500Principal) principal );
		else
			throw new UnexpectedException( principal );
	}

	private void dumpX500Principal( X500Principal x500Principal ) {
		indent();
		printIndented( "getName(X500Principal.CANONICAL): " + x500Principal.getName( X500Principal.CANONICAL ) );
		printIndented( "getName(X500Principal.RFC1779): " + x500Principal.getName( X500Principal.RFC1779 ) );
		printIndented( "getName(X500Principal.RFC2253): " + x500Principal.getName( X500Principal.RFC2253 ) );
		unindent();
	}

	private void dumpX509Principal( X509Principal x509Principal ) {
		indent();

		Vector oids = x509Principal.getOIDs();

		// An OID can carry several values, so each value prints on its own line as oid: value.
		for ( ASN1ObjectIdentifier oid : (Vector<ASN1ObjectIdentifier>) oids ) {
			ASN1ObjectIdentifier item = oid;
			Vector values = x509Principal.getValues( item );
			for ( Object value : values )
				printIndented( item + ": " + value );
		}

		unindent();
	}
}
