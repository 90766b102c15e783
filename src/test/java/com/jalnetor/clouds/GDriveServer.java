package com.jalnetor.clouds;

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The Drive v2 calls the Google Drive code makes, under /drive/v2/: list ("files?q='ID' in
 * parents"), item, content (alt=media), create a folder (POST files/, JSON in the first part),
 * delete (DELETE files/PARENT/children/ID). The root is "root".
 */
class GDriveServer extends FolderServer {

	GDriveServer(File root) throws IOException {
		super(root, "root");
	}

	@Override
	void answer(HttpExchange x, String method, String path, String query, byte[] body) throws Exception {
		String[] p = path.substring(path.indexOf("/drive/v2/") + 10).split("/");
		if ("GET".equals(method) && p.length == 1) {
			JSONArray items = new JSONArray();
			for (File child : children(file(query.split("'")[1])))
				items.put(item(child));
			send(x, 200, new JSONObject().put("items", items).toString());
		} else if ("GET".equals(method) && "alt=media".equals(query))
			sendFile(x, file(p[1]));
		else if ("GET".equals(method))
			send(x, 200, item(file(p[1])).toString());
		else if ("POST".equals(method)) {
			JSONObject metadata = new JSONObject(parts(x, body).values().iterator().next());
			File folder = new File(file(metadata.getJSONArray("parents").getJSONObject(0).getString("id")), metadata.getString("title"));
			folder.mkdir();
			send(x, 200, item(folder).toString());
		} else if ("DELETE".equals(method) && file(p[3]) != null) {
			delete(file(p[3]));
			send(x, 204, new byte[0]);
		} else
			send(x, 404, "{\"error\":{\"code\":404,\"message\":\"File not found\"}}");
	}

	private JSONObject item(File file) throws Exception {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		String id = idOf(file);
		JSONObject item = new JSONObject().put("id", id).put("title", file.getName()).put("modifiedDate", format.format(new Date(file.lastModified())));
		if (file.isDirectory())
			return item.put("mimeType", "application/vnd.google-apps.folder");
		return item.put("mimeType", "text/plain").put("fileSize", file.length()).put("downloadUrl", url("/drive/v2/files/" + id + "?alt=media"));
	}
}
