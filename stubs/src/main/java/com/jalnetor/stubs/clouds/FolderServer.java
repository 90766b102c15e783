/*
 * Stands in for the Google Drive and Box servers, which can't be reached here. A real server on
 * 127.0.0.1 that serves a folder through the REST calls the program's cloud code makes (the
 * subclasses, each under its own paths, so both share one address). Its sign-in page (GET on the
 * subclass's authorize address) hands out an authorization code; the token address exchanges only
 * such a code, once, for an access and a refresh token, and renews an access token only for a
 * refresh token it gave. An access token lasts the lifetime the server states (expires_in); an API
 * call without an access token it gave, or after that, is answered 401. It needs nothing but the JDK.
 */
package com.jalnetor.stubs.clouds;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class FolderServer implements HttpHandler {

	/** The sign-in page that hands out codes, and the prefix of the API calls. */
	final String					authorize, api;
	private final Map<String, File>	ids				= new HashMap<String, File>();
	private final Set<String>		codes			= new HashSet<String>();
	private final Map<String, Long>	accessTokens	= new HashMap<String, Long>();
	private final Set<String>		refreshTokens	= new HashSet<String>();
	/** How long an access token lasts, in seconds. */
	long							lifetime		= 3600;

	/** Serves root, whose id is rootId, with the sign-in beside the authorize page and the API under api. */
	protected FolderServer(File root, String rootId, HttpServer server, String authorize, String api) {
		this.authorize = authorize;
		this.api = api;
		root.mkdirs();
		ids.put(rootId, root);
		server.createContext(authorize.substring(0, authorize.lastIndexOf('/') + 1), this);
		server.createContext(api, this);
	}

	/** A server on 127.0.0.1, started; port 0 takes a free one. */
	public static HttpServer listen(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		server.start();
		return server;
	}

	/**
	 * Arguments: the folder, served as the drive of both Google Drive and Box, the port (8080 by
	 * default) and the lifetime of an access token in seconds (3600 by default).
	 */
	public static void main(String[] args) throws IOException {
		HttpServer server = listen(args.length > 1 ? Integer.parseInt(args[1]) : 8080);
		long lifetime = args.length > 2 ? Long.parseLong(args[2]) : 3600;
		FolderServer gdrive = new GDriveServer(new File(args[0]), server);
		FolderServer box = new BoxServer(new File(args[0]), server);
		gdrive.lifetime = box.lifetime = lifetime;
		String address = "http://127.0.0.1:" + server.getAddress().getPort();
		System.out.println("Google Drive and Box server for " + args[0] + " on " + address + "; sign-in codes at "
				+ address + gdrive.authorize + " and " + address + box.authorize);
	}

	/** Answers one API call; the method, the parts of the path after the API's prefix, the query decoded. */
	abstract void answer(HttpExchange x, String method, String[] path, String query, byte[] body) throws Exception;

	@Override
	public void handle(HttpExchange x) throws IOException {
		try {
			String path = x.getRequestURI().getPath();
			byte[] body = readAll(x.getRequestBody());
			String token = String.valueOf(x.getRequestHeaders().getFirst("Authorization")).replace("Bearer ", "");
			// Answers the code as plain text, where a real OAuth sign-in page redirects to the
			// client's redirect_uri with the code.
			if (path.equals(authorize)) {
				String code = UUID.randomUUID().toString();
				codes.add(code);
				send(x, 200, "text/plain", code);
			} else if (path.endsWith("/token"))
				token(x, parts(x, body));
			else if (accessTokens.getOrDefault(token, 0L) <= System.currentTimeMillis())
				send(x, 401, "application/json", "{\"error\":\"invalid_token\"}");
			else
				answer(x, x.getRequestMethod(), path.substring(path.indexOf(api) + api.length()).split("/"), x.getRequestURI().getQuery(), body);
		} catch (Exception e) {
			send(x, 500, "application/json", json("error", json("message", String.valueOf(e))));
		}
	}

	/** A code handed out gives new tokens once; a refresh token given out a new access token. */
	private void token(HttpExchange x, Map<String, String> form) throws IOException {
		// client_id, client_secret and redirect_uri are never checked here, unlike a real OAuth
		// token endpoint.
		String refreshToken = form.get("refresh_token");
		if ("authorization_code".equals(form.get("grant_type")) && codes.remove(form.get("code"))) {
			refreshToken = UUID.randomUUID().toString();
			refreshTokens.add(refreshToken);
		} else if (!"refresh_token".equals(form.get("grant_type")) || !refreshTokens.contains(refreshToken)) {
			send(x, 400, "application/json", json("error", "invalid_grant", "error_description", "The authorization code or refresh token is invalid."));
			return;
		}
		String accessToken = UUID.randomUUID().toString();
		accessTokens.put(accessToken, System.currentTimeMillis() + lifetime * 1000);
		// Renewal hands back the same refresh token, where Box issues a new one each time and
		// voids the old.
		send(x, 200, "application/json",
				json("access_token", accessToken, "refresh_token", refreshToken, "token_type", "Bearer", "expires_in", lifetime));
	}

	String idOf(File file) {
		for (Map.Entry<String, File> e : ids.entrySet())
			if (e.getValue().equals(file))
				return e.getKey();
		String id = "id" + ids.size();
		ids.put(id, file);
		return id;
	}

	File file(String id) {
		return ids.get(id);
	}

	/** The time the file was last changed, in the pattern, in UTC. */
	static String modified(File file, String pattern) {
		SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		return format.format(new Date(file.lastModified()));
	}

	static File[] children(File folder) {
		File[] children = folder.listFiles();
		Arrays.sort(children);
		return children;
	}

	static void delete(File file) {
		if (file.isDirectory())
			for (File child : file.listFiles())
				delete(child);
		file.delete();
	}

	/** The parts of a multipart body by name. */
	static Map<String, String> parts(HttpExchange x, byte[] body) {
		Map<String, String> parts = new HashMap<String, String>();
		String type = String.valueOf(x.getRequestHeaders().getFirst("Content-Type"));
		if (!type.contains("boundary="))
			return parts;
		String text = new String(body, StandardCharsets.UTF_8);
		for (String part : text.split("--" + type.substring(type.indexOf("boundary=") + 9).split(";")[0])) {
			int start = part.indexOf("\r\n\r\n");
			int name = part.indexOf("name=\"");
			if (start != -1 && name != -1)
				parts.put(part.substring(name + 6, part.indexOf('"', name + 6)), part.substring(start + 4, part.length() - 2));
		}
		return parts;
	}

	/**
	 * A JSON object of the names and values given in turn: a String value is quoted, any other
	 * (a number, or JSON made by json or array) is written as it is.
	 */
	static String json(Object... pairs) {
		StringBuilder sb = new StringBuilder("{");
		for (int i = 0; i < pairs.length; i += 2)
			sb.append(i == 0 ? "" : ",").append(quote((String) pairs[i])).append(':')
					.append(pairs[i + 1] instanceof String ? quote((String) pairs[i + 1]) : pairs[i + 1]);
		return sb.append('}').toString();
	}

	/** A JSON array of JSON texts. */
	static StringBuilder array(Iterable<String> items) {
		StringBuilder sb = new StringBuilder("[");
		for (String item : items)
			sb.append(sb.length() == 1 ? "" : ",").append(item);
		return sb.append(']');
	}

	private static String quote(String text) {
		StringBuilder sb = new StringBuilder("\"");
		for (char c : text.toCharArray())
			sb.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
		return sb.append('"').toString();
	}

	/** The first string value of the name in a JSON text; null when there is none. */
	static String field(String json, String name) {
		Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
		if (!m.find())
			return null;
		StringBuilder sb = new StringBuilder();
		String s = m.group(1);
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c != '\\')
				sb.append(c);
			else if ((c = s.charAt(++i)) == 'u') {
				sb.append((char) Integer.parseInt(s.substring(i + 1, i + 5), 16));
				i += 4;
			} else
				sb.append("bfnrt".indexOf(c) == -1 ? c : "\b\f\n\r\t".charAt("bfnrt".indexOf(c)));
		}
		return sb.toString();
	}

	static void send(HttpExchange x, int status, String type, String text) throws IOException {
		x.getResponseHeaders().set("Content-Type", type);
		send(x, status, text.getBytes(StandardCharsets.UTF_8));
	}

	static void send(HttpExchange x, int status, byte[] bytes) throws IOException {
		x.sendResponseHeaders(status, status == 204 ? -1 : bytes.length);
		if (status != 204)
			x.getResponseBody().write(bytes);
		x.close();
	}

	static void sendFile(HttpExchange x, File file) throws IOException {
		send(x, 200, Files.readAllBytes(file.toPath()));
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) != -1;)
			out.write(buffer, 0, n);
		return out.toByteArray();
	}
}
