/*
 * Stands in for Google's servers, which can't be reached here (see FolderServer): the sign-in at
 * /o/oauth2/ (auth hands out a code, token) and the Drive v2 calls the Google Drive code makes,
 * under /drive/v2/: list ("files?q='ID' in parents"), item, content (alt=media), create a folder
 * (POST files/, JSON in the first part), delete (DELETE files/PARENT/children/ID). The root is "root".
 */
package com.jalnetor.stubs.clouds;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GDriveServer extends FolderServer {

	public GDriveServer(File root, HttpServer server) {
		super(root, "root", server, "/o/oauth2/auth", "/drive/v2/");
	}

	@Override
	void answer(HttpExchange x, String method, String[] p, String query, byte[] body) throws Exception {
		if ("GET".equals(method) && p.length == 1) {
			List<String> items = new ArrayList<String>();
			for (File child : children(file(query.split("'")[1])))
				items.add(item(x, child));
			send(x, 200, "application/json", json("items", array(items)));
		} else if ("GET".equals(method) && "alt=media".equals(query))
			sendFile(x, file(p[1]));
		else if ("GET".equals(method))
			send(x, 200, "application/json", item(x, file(p[1])));
		else if ("POST".equals(method)) {
			String metadata = parts(x, body).values().iterator().next();
			File folder = new File(file(field(metadata, "id")), field(metadata, "title"));
			folder.mkdir();
			send(x, 200, "application/json", item(x, folder));
		} else if ("DELETE".equals(method) && p.length == 4 && file(p[3]) != null) {
			// Deletes the file itself and ignores the parent in the path, where Drive v2 only
			// removes it from that parent.
			delete(file(p[3]));
			send(x, 204, new byte[0]);
		} else
			send(x, 404, "application/json", json("error", json("code", 404, "message", "File not found")));
	}

	/** The item's fields; its content is at the address the request came to. */
	private String item(HttpExchange x, File file) {
		String id = idOf(file);
		String date = modified(file, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
		if (file.isDirectory())
			return json("id", id, "title", file.getName(), "modifiedDate", date, "mimeType", "application/vnd.google-apps.folder");
		String content = "http://" + x.getRequestHeaders().getFirst("Host") + "/drive/v2/files/" + id + "?alt=media";
		return json("id", id, "title", file.getName(), "modifiedDate", date, "mimeType", "application/octet-stream", "fileSize",
				file.length(), "downloadUrl", content);
	}
}
