package com.jalnetor.clouds;

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The Box 2.0 calls the Box code makes, under /2.0/: folders/ID/items, files/ID/content, POST
 * folders (JSON name and parent), DELETE folders/ID and files/ID. The root is folder "0".
 */
class BoxServer extends FolderServer {

	BoxServer(File root) throws IOException {
		super(root, "0");
	}

	@Override
	void answer(HttpExchange x, String method, String path, String query, byte[] body) throws Exception {
		String[] p = path.substring(path.indexOf("/2.0/") + 5).split("/");
		if ("GET".equals(method) && p.length == 3 && "items".equals(p[2])) {
			JSONArray entries = new JSONArray();
			for (File child : children(file(p[1])))
				entries.put(entry(child));
			send(x, 200, new JSONObject().put("total_count", entries.length()).put("entries", entries).toString());
		} else if ("GET".equals(method) && p.length == 3)
			sendFile(x, file(p[1]));
		else if ("POST".equals(method)) {
			JSONObject request = new JSONObject(new String(body, "UTF-8"));
			File folder = new File(file(request.getJSONObject("parent").getString("id")), request.getString("name"));
			folder.mkdir();
			send(x, 201, entry(folder).toString());
		} else if ("DELETE".equals(method) && file(p[1]) != null) {
			delete(file(p[1]));
			send(x, 204, new byte[0]);
		} else
			send(x, 404, "{\"type\":\"error\",\"status\":404,\"code\":\"not_found\",\"message\":\"Not Found\"}");
	}

	private JSONObject entry(File file) throws Exception {
		String date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.ENGLISH).format(new Date(file.lastModified()));
		return new JSONObject().put("type", file.isDirectory() ? "folder" : "file").put("id", idOf(file)).put("name", file.getName())
				.put("size", file.isDirectory() ? 0 : file.length()).put("modified_at", date);
	}
}
