package com.microsoft.live;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Live SDK's REST client (com.microsoft.live.LiveConnectClient), with the fork's
 * upload signature. It answers the Live v5 calls the OneDrive code makes from the session's drive
 * folder instead of a server: "me/skydrive" is the drive's top folder, "folder.PATH" and
 * "file.PATH" its items, "ID/files" a folder's items and "ID/content" a file's bytes. Failures are
 * answered as Live does, with an "error" object holding a code.
 */
public class LiveConnectClient {

	private static final String	ROOT	= "me/skydrive";

	private final LiveConnectSession	session;

	public LiveConnectClient(LiveConnectSession session) {
		this.session = session;
	}

	public LiveOperation get(String path) throws IOException, JSONException {
		boolean list = path.endsWith("/files");
		File item = resolve(list ? path.substring(0, path.length() - 6) : path);
		if (!item.exists())
			return error(path, "resource_not_found");
		if (!list)
			return new LiveOperation(describe(item));
		JSONArray data = new JSONArray();
		File[] children = item.listFiles();
		if (children != null) {
			Arrays.sort(children);
			for (File child : children)
				data.put(describe(child));
		}
		return new LiveOperation(new JSONObject().put("data", data));
	}

	/**
	 * Makes the folder body.name in the folder path.
	 */
	public LiveOperation post(String path, JSONObject body) throws IOException, JSONException {
		File folder = new File(resolve(path), body.getString("name"));
		if (folder.exists())
			return error(path, "resource_already_exists");
		if (!folder.mkdirs())
			throw new IOException("Cannot create " + folder);
		return new LiveOperation(describe(folder));
	}

	public LiveOperation delete(String path) throws IOException, JSONException {
		File item = resolve(path);
		if (!item.exists())
			return error(path, "resource_not_found");
		remove(item);
		return new LiveOperation(new JSONObject());
	}

	public LiveDownloadOperation download(String path) throws IOException {
		return new LiveDownloadOperation(new FileInputStream(resolve(path.substring(0, path.length() - "/content".length()))));
	}

	/**
	 * Copies file into the folder path as filename. progress and breakFlag are the fork's listeners;
	 * a local copy reports nothing to them.
	 */
	public LiveOperation upload(String path, String filename, File file, OverwriteOption overwrite, Object progress,
			Object breakFlag) throws IOException, JSONException {
		File target = new File(resolve(path), filename);
		if (target.exists() && overwrite != OverwriteOption.Overwrite)
			return error(path, "resource_already_exists");
		InputStream in = new FileInputStream(file);
		OutputStream out = new FileOutputStream(target);
		try {
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) != -1;)
				out.write(buffer, 0, n);
		} finally {
			in.close();
			out.close();
		}
		JSONObject result = describe(target);
		// source is a file: URI of the local copy, where Live gives a web download address.
		result.put("source", target.toURI().toString());
		return new LiveOperation(result);
	}

	private File drive() {
		session.drive.mkdirs();
		return session.drive;
	}

	/**
	 * The file of an item id; ids outside the drive are refused.
	 */
	private File resolve(String id) throws IOException {
		String relative;
		if (ROOT.equals(id))
			relative = "";
		else if (id.startsWith("folder."))
			relative = id.substring(7);
		else if (id.startsWith("file."))
			relative = id.substring(5);
		else
			throw new IOException("Unknown id " + id);
		File file = new File(drive(), relative).getCanonicalFile();
		if (!file.getPath().startsWith(drive().getCanonicalPath()))
			throw new IOException("Outside the drive: " + id);
		return file;
	}

	private JSONObject describe(File item) throws IOException, JSONException {
		String relative = item.getCanonicalPath().substring(drive().getCanonicalPath().length());
		if (relative.startsWith("/"))
			relative = relative.substring(1);
		JSONObject result = new JSONObject();
		if (relative.length() == 0)
			result.put("id", ROOT);
		else
			result.put("id", (item.isDirectory() ? "folder." : "file.") + relative);
		result.put("name", item.getName());
		result.put("type", item.isDirectory() ? "folder" : "file");
		// Folders report size 0, where Live gives a folder the total size of its contents.
		result.put("size", item.isDirectory() ? 0 : item.length());
		result.put("updated_time", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).format(new Date(item.lastModified())));
		return result;
	}

	private static LiveOperation error(String path, String code) throws JSONException {
		JSONObject error = new JSONObject().put("code", code).put("message", code + ": " + path);
		return new LiveOperation(new JSONObject().put("error", error));
	}

	private static void remove(File item) throws IOException {
		File[] children = item.listFiles();
		if (children != null)
			for (File child : children)
				remove(child);
		if (!item.delete())
			throw new IOException("Cannot delete " + item);
	}
}
