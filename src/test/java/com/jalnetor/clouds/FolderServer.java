package com.jalnetor.clouds;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * A cloud's server on 127.0.0.1 for the tests: it serves a folder through the cloud's REST calls
 * (the subclass), gives tokens for any authorization code at ".../token", and answers 401 to a
 * request without the current access token. failNext makes the next API call fail with that status.
 */
abstract class FolderServer implements HttpHandler {

	final File				root;
	String					accessToken;
	String					refreshToken;
	int						failNext;
	private final Map<String, File>	ids	= new HashMap<String, File>();
	private final HttpServer		server;
	private int						issued;

	FolderServer(File root, String rootId) throws IOException {
		this.root = root;
		root.mkdirs();
		ids.put(rootId, root);
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this);
		server.start();
	}

	String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	void stop() {
		server.stop(0);
	}

	/** Answers one API call; method and path as sent, query decoded. */
	abstract void answer(HttpExchange x, String method, String path, String query, byte[] body) throws Exception;

	@Override
	public void handle(HttpExchange x) throws IOException {
		try {
			byte[] body = readAll(x.getRequestBody());
			if (x.getRequestURI().getPath().endsWith("/token"))
				token(x, parts(x, body));
			else if (!("Bearer " + accessToken).equals(x.getRequestHeaders().getFirst("Authorization")))
				send(x, 401, "{\"error\":\"invalid_token\"}");
			else if (failNext != 0) {
				send(x, failNext, "{\"error\":{\"code\":" + failNext + ",\"message\":\"Backend Error\"}}");
				failNext = 0;
			} else
				answer(x, x.getRequestMethod(), x.getRequestURI().getPath(), x.getRequestURI().getQuery(), body);
		} catch (Exception e) {
			send(x, 500, "{\"error\":{\"message\":\"" + e + "\"}}");
		}
	}

	/** A code gives new tokens; the current refresh token a new access token; others invalid_grant. */
	private void token(HttpExchange x, Map<String, String> form) throws Exception {
		JSONObject answer = new JSONObject().put("token_type", "Bearer").put("expires_in", 3600);
		if ("authorization_code".equals(form.get("grant_type")))
			refreshToken = "refresh-" + (++issued);
		else if (!form.get("refresh_token").equals(refreshToken)) {
			send(x, 400, "{\"error\":\"invalid_grant\",\"error_description\":\"Token has been expired or revoked.\"}");
			return;
		}
		accessToken = "access-" + (++issued);
		send(x, 200, answer.put("access_token", accessToken).put("refresh_token", refreshToken).toString());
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
		String type = x.getRequestHeaders().getFirst("Content-Type");
		String text = new String(body, StandardCharsets.UTF_8);
		for (String part : text.split("--" + type.substring(type.indexOf("boundary=") + 9).split(";")[0])) {
			int start = part.indexOf("\r\n\r\n");
			int name = part.indexOf("name=\"");
			if (start != -1 && name != -1)
				parts.put(part.substring(name + 6, part.indexOf('"', name + 6)), part.substring(start + 4, part.length() - 2));
		}
		return parts;
	}

	static void send(HttpExchange x, int status, String json) throws IOException {
		x.getResponseHeaders().set("Content-Type", "application/json");
		send(x, status, json.getBytes(StandardCharsets.UTF_8));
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
