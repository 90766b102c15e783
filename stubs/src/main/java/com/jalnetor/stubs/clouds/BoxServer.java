/*
 * Stands in for Box's servers, which can't be reached here (see FolderServer): the sign-in at
 * /api/oauth2/ (authorize hands out a code, token) and the Box 2.0 calls the Box code makes, under
 * /2.0/: folders/ID/items, files/ID/content, POST folders (JSON name and parent), DELETE
 * folders/ID and files/ID. The root is folder "0".
 */
package com.jalnetor.stubs.clouds;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BoxServer extends FolderServer {

	public BoxServer(File root, HttpServer server) {
		super(root, "0", server, "/api/oauth2/authorize", "/2.0/");
	}

	@Override
	void answer(HttpExchange x, String method, String[] p, String query, byte[] body) throws Exception {
		if ("GET".equals(method) && p.length == 3 && "items".equals(p[2])) {
			List<String> entries = new ArrayList<String>();
			for (File child : children(file(p[1])))
				entries.add(entry(child));
			send(x, 200, "application/json", json("total_count", entries.size(), "entries", array(entries)));
		} else if ("GET".equals(method) && p.length == 3)
			sendFile(x, file(p[1]));
		else if ("POST".equals(method)) {
			String request = new String(body, "UTF-8");
			File folder = new File(file(field(request, "id")), field(request, "name"));
			folder.mkdir();
			send(x, 201, "application/json", entry(folder));
		} else if ("DELETE".equals(method) && p.length == 2 && file(p[1]) != null) {
			// Deletes a folder with all it holds, where Box answers 400 to a non-empty folder
			// unless recursive=true is asked.
			delete(file(p[1]));
			send(x, 204, new byte[0]);
		} else
			send(x, 404, "application/json", json("type", "error", "status", 404, "code", "not_found", "message", "Not Found"));
	}

	private String entry(File file) {
		String date = modified(file, "yyyy-MM-dd'T'HH:mm:ss'+00:00'");
		return json("type", file.isDirectory() ? "folder" : "file", "id", idOf(file), "name", file.getName(), "size",
				file.isDirectory() ? 0 : file.length(), "modified_at", date);
	}
}
