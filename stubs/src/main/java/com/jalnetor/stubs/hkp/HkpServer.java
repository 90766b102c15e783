/*
 * Stands in for an HKP key server (the SKS pool and the servers of the code's default list), which
 * can't be reached here. A real server on 127.0.0.1 that answers /pks/lookup (draft-shaw-openpgp-hkp)
 * from the key files in a folder, read anew on each request: op=index gives the machine-readable
 * index, op=get the armored keys. Files hold OpenPGP public keys, armored or binary; their packets
 * are read here, without a library, so that the module needs nothing but the JDK.
 */
package com.jalnetor.stubs.hkp;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HkpServer implements HttpHandler {

	private final File folder;
	private final HttpServer server;

	/** Starts serving the folder on 127.0.0.1; port 0 takes a free one. */
	public HkpServer(File folder, int port) throws IOException {
		this.folder = folder;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		server.createContext("/pks/lookup", this);
		server.start();
	}

	/** The address as a user types it in the key server list. */
	public String address() {
		return "127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** Arguments: the folder of key files, and the port (11371, HKP's own, by default). */
	public static void main(String[] args) throws IOException {
		HkpServer s = new HkpServer(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 11371);
		System.out.println("HKP server for " + args[0] + " on " + s.address());
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		try {
			Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
			String op = query.get("op");
			// Only index and get are served; vindex, which the draft also defines, answers 501
			// here.
			if (!"index".equals(op) && !"get".equals(op)) {
				reply(exchange, 501, "text/plain", "Not implemented: op=" + op);
				return;
			}
			List<Key> found = find(query.get("search"));
			if (found.isEmpty()) {
				reply(exchange, 404, "text/plain", "No keys found");
			} else if ("index".equals(op)) {
				// Always the machine-readable form, with or without options=mr, where the draft
				// gives a human-readable index without it.
				reply(exchange, 200, "text/plain", index(found));
			} else {
				ByteArrayOutputStream packets = new ByteArrayOutputStream();
				for (Key key : found) {
					packets.write(key.packets.toByteArray());
				}
				reply(exchange, 200, "application/pgp-keys", armor(packets.toByteArray()));
			}
		} catch (Exception e) {
			reply(exchange, 500, "text/plain", String.valueOf(e));
		} finally {
			exchange.close();
		}
	}

	private static void reply(HttpExchange exchange, int status, String type, String text) throws IOException {
		byte[] body = text.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private static Map<String, String> parseQuery(String raw) throws IOException {
		Map<String, String> map = new HashMap<String, String>();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return map;
	}

	/**
	 * "0x" and 8, 16 or 40 hex digits name a key by the end of its fingerprint; other text is
	 * looked for, ignoring case, in the user ids. Empty text finds nothing.
	 */
	private List<Key> find(String search) throws Exception {
		List<Key> found = new ArrayList<Key>();
		String s = search == null ? "" : search.trim().toLowerCase();
		if (s.isEmpty()) {
			return found;
		}
		File[] files = folder.listFiles();
		files = files == null ? new File[0] : files;
		// Keys are listed in the order of their files' names.
		Arrays.sort(files);
		for (File file : files) {
			for (Key key : readKeys(Files.readAllBytes(file.toPath()))) {
				boolean match = false;
				// The draft's exact=on option is ignored: text is always found anywhere in a user
				// id.
				if (s.startsWith("0x")) {
					match = s.length() > 2 && key.fingerprint.toLowerCase().endsWith(s.substring(2));
				} else {
					for (Uid uid : key.uids) {
						match |= uid.text.toLowerCase().contains(s);
					}
				}
				if (match) {
					found.add(key);
				}
			}
		}
		return found;
	}

	/** info:1:count, then for each key a pub line and its uid lines (fields of the draft, 5.2). */
	private static String index(List<Key> keys) {
		StringBuilder sb = new StringBuilder("info:1:" + keys.size() + "\n");
		long now = System.currentTimeMillis() / 1000;
		for (Key key : keys) {
			String flags = (key.revoked ? "r" : "") + (key.expires != 0 && key.expires < now ? "e" : "");
			sb.append("pub:").append(key.fingerprint.substring(24)).append(':').append(key.algorithm).append(':')
					.append(key.bits).append(':').append(key.created).append(':')
					.append(key.expires == 0 ? "" : String.valueOf(key.expires)).append(':').append(flags).append('\n');
			for (Uid uid : key.uids) {
				sb.append("uid:").append(escape(uid.text)).append(':')
						.append(uid.created == 0 ? "" : String.valueOf(uid.created)).append("::\n");
			}
		}
		return sb.toString();
	}

	/** Colons, percent signs and what is not printable ASCII go as %XX of their UTF-8 bytes. */
	private static String escape(String text) {
		StringBuilder sb = new StringBuilder();
		for (byte b : text.getBytes(StandardCharsets.UTF_8)) {
			int c = b & 0xff;
			if (c < 0x20 || c > 0x7e || c == ':' || c == '%') {
				sb.append(String.format("%%%02X", c));
			} else {
				sb.append((char) c);
			}
		}
		return sb.toString();
	}

	/** A public key with its user ids, and the packets it came in (up to the next public key). */
	static class Key {
		final ByteArrayOutputStream packets = new ByteArrayOutputStream();
		final List<Uid> uids = new ArrayList<Uid>();
		String fingerprint;
		int algorithm;
		int bits;
		long created;
		long expires;
		boolean revoked;
	}

	static class Uid {
		String text;
		long created;
	}

	/** Reads the keys of a file: armored blocks, or else binary packets. Only version 4 keys. */
	static List<Key> readKeys(byte[] data) throws Exception {
		List<Key> keys = new ArrayList<Key>();
		String text = new String(data, StandardCharsets.ISO_8859_1);
		String begin = "-----BEGIN PGP PUBLIC KEY BLOCK-----";
		if (!text.contains(begin)) {
			readPackets(data, keys);
		}
		for (int at = text.indexOf(begin); at != -1; at = text.indexOf(begin, at + 1)) {
			StringBuilder base64 = new StringBuilder();
			boolean body = false;
			String[] lines = text.substring(at).split("\r?\n");
			// After the BEGIN line come header lines, a blank line, the base64 lines and "=" and the checksum.
			for (int i = 1; i < lines.length; i++) {
				String line = lines[i].trim();
				if (line.startsWith("-----END") || (body && line.startsWith("="))) {
					break;
				} else if (body) {
					base64.append(line);
				} else if (line.isEmpty()) {
					body = true;
				}
			}
			readPackets(Base64.getMimeDecoder().decode(base64.toString()), keys);
		}
		return keys;
	}

	/** Packet headers of RFC 4880, 4.2, both formats, without partial lengths. */
	private static void readPackets(byte[] b, List<Key> keys) throws Exception {
		Key key = null;
		Uid uid = null;
		boolean subkey = false;
		int pos = 0;
		while (pos < b.length) {
			int start = pos;
			int ctb = b[pos++] & 0xff;
			if ((ctb & 0x80) == 0) {
				throw new IOException("Not an OpenPGP packet at " + start);
			}
			int tag;
			int len;
			if ((ctb & 0x40) != 0) {
				tag = ctb & 0x3f;
				int l = b[pos++] & 0xff;
				if (l < 192) {
					len = l;
				} else if (l < 224) {
					len = ((l - 192) << 8) + (b[pos++] & 0xff) + 192;
				} else if (l == 255) {
					len = (int) uint(b, pos, 4);
					pos += 4;
				} else {
					throw new IOException("Partial packet length at " + start);
				}
			} else {
				tag = (ctb >> 2) & 0x0f;
				int type = ctb & 3;
				int n = type == 3 ? 0 : 1 << type;
				len = n == 0 ? b.length - pos : (int) uint(b, pos, n);
				pos += n;
			}
			int body = pos;
			pos += len;
			if (tag == 6) {
				key = publicKey(b, body, len);
				keys.add(key);
				uid = null;
				subkey = false;
			} else if (key == null) {
				continue;
			} else if (tag == 13) {
				uid = new Uid();
				uid.text = new String(b, body, len, StandardCharsets.UTF_8);
				key.uids.add(uid);
			} else if (tag == 14) {
				subkey = true;
			} else if (tag == 2 && !subkey) {
				signature(key, uid, b, body);
			}
			key.packets.write(b, start, pos - start);
		}
	}

	/** Version 4 public key (RFC 4880, 5.5.2, 12.2): its size is the bit count of the first MPI. */
	private static Key publicKey(byte[] b, int body, int len) throws Exception {
		if (b[body] != 4) {
			throw new IOException("Key version " + b[body] + " is not served");
		}
		Key key = new Key();
		key.created = uint(b, body + 1, 4);
		key.algorithm = b[body + 5] & 0xff;
		key.bits = (int) uint(b, body + 6, 2);
		MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
		sha1.update(new byte[] { (byte) 0x99, (byte) (len >> 8), (byte) len });
		sha1.update(b, body, len);
		StringBuilder hex = new StringBuilder();
		for (byte x : sha1.digest()) {
			hex.append(String.format("%02X", x & 0xff));
		}
		key.fingerprint = hex.toString();
		return key;
	}

	/**
	 * The key's own signatures (RFC 4880, 5.2.3): a revocation marks the key, a user id's
	 * certification gives the user id's date and the key's expiry.
	 */
	private static void signature(Key key, Uid uid, byte[] b, int body) {
		if (b[body] != 4) {
			return;
		}
		int type = b[body + 1] & 0xff;
		int hashed = (int) uint(b, body + 4, 2);
		int unhashedAt = body + 6 + hashed;
		Map<Integer, byte[]> sub = subpackets(b, body + 6, hashed);
		sub.putAll(subpackets(b, unhashedAt + 2, (int) uint(b, unhashedAt, 2)));
		byte[] issuer = sub.containsKey(33) ? Arrays.copyOfRange(sub.get(33), 1, sub.get(33).length) : sub.get(16);
		if (issuer == null || !key.fingerprint.endsWith(hexOf(issuer))) {
			return;
		}
		if (type == 0x20) {
			key.revoked = true;
		} else if (type >= 0x10 && type <= 0x13 && uid != null) {
			byte[] created = sub.get(2);
			byte[] expires = sub.get(9);
			uid.created = created == null ? 0 : uint(created, 0, 4);
			key.expires = expires == null || uint(expires, 0, 4) == 0 ? 0 : key.created + uint(expires, 0, 4);
		}
	}

	private static Map<Integer, byte[]> subpackets(byte[] b, int at, int len) {
		Map<Integer, byte[]> map = new HashMap<Integer, byte[]>();
		int end = at + len;
		while (at < end) {
			int l = b[at++] & 0xff;
			if (l >= 255) {
				l = (int) uint(b, at, 4);
				at += 4;
			} else if (l >= 192) {
				l = ((l - 192) << 8) + (b[at++] & 0xff) + 192;
			}
			byte[] data = new byte[l - 1];
			System.arraycopy(b, at + 1, data, 0, l - 1);
			map.put(b[at] & 0x7f, data);
			at += l;
		}
		return map;
	}

	private static String hexOf(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte x : bytes) {
			sb.append(String.format("%02X", x & 0xff));
		}
		return sb.toString();
	}

	private static long uint(byte[] b, int at, int n) {
		long v = 0;
		for (int i = 0; i < n; i++) {
			v = (v << 8) | (b[at + i] & 0xff);
		}
		return v;
	}

	/** ASCII armor (RFC 4880, 6.2) with its CRC-24 checksum line. */
	private static String armor(byte[] data) {
		int crc = 0xB704CE;
		for (byte x : data) {
			crc ^= (x & 0xff) << 16;
			for (int i = 0; i < 8; i++) {
				crc <<= 1;
				if ((crc & 0x1000000) != 0) {
					crc ^= 0x1864CFB;
				}
			}
		}
		byte[] sum = { (byte) (crc >> 16), (byte) (crc >> 8), (byte) crc };
		String body = Base64.getMimeEncoder(64, "\n".getBytes(StandardCharsets.US_ASCII)).encodeToString(data);
		return "-----BEGIN PGP PUBLIC KEY BLOCK-----\n\n" + body + "\n=" + Base64.getEncoder().encodeToString(sum)
				+ "\n-----END PGP PUBLIC KEY BLOCK-----\n";
	}
}
