/*
 * Prints lines behind a prefix that grows and shrinks in two-space steps, to standard output, a
 * file or any stream. Subclasses nest output by calling indent before a block and unindent after
 * it. Each print holds the shared PrintLock so the prefix and its text stay together. Hex dumps
 * from HexCodec take the current prefix plus one indent.
 */
package com.jalnetor.pgp;

import com.jalnetor.commons.threading.PrintLock;
import com.jalnetor.commons.utils.CollectionUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;

public class IndentingPrinter {

	protected static final String INDENT = "  ";
	protected String prefix = "";
	protected PrintStream out;

	public IndentingPrinter() {
		out = System.out;
	}

	public IndentingPrinter( File out ) throws FileNotFoundException {
		this.out = new PrintStream( out );
	}

	public IndentingPrinter( OutputStream out ) {
		this.out = toPrintStream( out );
	}

	public IndentingPrinter( OutputStream out, String prefix ) {
		this.out = toPrintStream( out );
		this.prefix = prefix;
	}

	private PrintStream toPrintStream( OutputStream out ) {
		return out instanceof PrintStream ? (PrintStream) out : new PrintStream( out );
	}

	/**
	 * Shares the other printer's PrintStream and starts at its current depth; later indents on
	 * either printer leave the other unchanged.
	 */
	public IndentingPrinter( IndentingPrinter value ) {
		this( value.out, value.prefix );
	}

	protected void unindent() {
		prefix = HexCodec.removeSuffix( prefix, INDENT );
	}

	protected void indent() {
		prefix = HexCodec.appendSuffix( prefix, INDENT );
	}

	protected void printIndented( Object s ) {
		PrintLock.instance.lock();
		out.print( prefix );
		out.println( s );
		PrintLock.instance.unlock();
	}

	protected void printLine( Object s ) {
		PrintLock.instance.lock();
		out.println( s );
		PrintLock.instance.unlock();
	}

	/**
	 * The parameter prefix is a heading line; the field this.prefix is the depth, which is used
	 * one level deeper for the hex text.
	 */
	protected void printBytes( String prefix, byte[] bytes ) throws UnsupportedEncodingException {
		if ( CollectionUtils.isEmpty( bytes ) ) {
			printIndented( prefix );
			printIndented( INDENT + "<empty>" );
		} else {
			printIndented( prefix );
			String text = HexCodec.decodeBytes( this.prefix + INDENT, bytes );
			// HexCodec has already put the prefix on each line, so printLine is used to add no
			// second prefix.
			printLine( text );
		}
	}

	protected void printNamedStream( String prefix, InputStream stream ) throws IOException {
		printIndented( prefix );
		String text = HexCodec.decodeStream( this.prefix + INDENT, stream );
		printLine( text );
	}

	protected void printStream( InputStream stream ) throws IOException {
		String text = HexCodec.decodeStream( this.prefix + INDENT, stream );
		printLine( text );
	}
}
