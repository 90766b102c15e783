package com.jalnetor.clouds.box.operations;

import com.jalnetor.clouds.box.BoxCloud;
import com.jalnetor.clouds.box.BoxUrls;
import com.jalnetor.clouds.box.config.BoxConstants;
import com.jalnetor.clouds.exceptions.CloudException;
import com.jalnetor.clouds.model.item.CloudFile;
import com.jalnetor.clouds.model.item.CloudItem;
import com.jalnetor.clouds.model.item.Folder;
import com.jalnetor.clouds.provider.BaseLoginCloud;
import com.jalnetor.clouds.utils.http.HttpErrors;
import com.jalnetor.clouds.utils.http.HttpFactory;
import com.jalnetor.clouds.utils.web.JsonUtils;
import com.jalnetor.clouds.utils.web.WebUtils;
import com.jalnetor.commons.utils.CollectionUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists a Box folder through GET folders/{id}/items; the root is folder "0".
 */
public class BoxDirectoryOperations extends BaseLoginCloud {

	private final BoxCloud	cloud;

	public BoxDirectoryOperations(BoxCloud cloud) {
		super(BoxConstants.NAME);
		this.cloud = cloud;
	}

	@Override
	public Folder getFolder(Folder folder) throws CloudException {
		log("Get content folder: %s", folder);
		// A null folder means the root, which Box numbers "0".
		if (folder == null)
			folder = new Folder("", "0");
		try {
			// Only the first 1000 entries are asked for, so a larger folder lists only those.
			String url = BoxUrls.API_URL + "folders/" + folder.itemId + "/items?limit=1000&fields=name,size,modified_at";
			JSONObject answer = HttpErrors.executeJson(cloud, HttpFactory.createGet(url), url);
			List<CloudItem> items = CollectionUtils.newList();
			JSONArray entries = JsonUtils.getArray(answer, "entries");
			for (int i = 0; i < entries.length(); i++) {
				CloudItem item = parseItem(JsonUtils.getObject(entries, i), folder);
				if (item != null)
					items.add(item);
			}
			// Replaces the children wholesale; the given folder is changed and returned.
			folder.children = items;
		} catch (Exception e) {
			HttpErrors.rethrow(e);
		}
		return folder;
	}

	/**
	 * A folder or a file; null for other entries, such as web links.
	 */
	public CloudItem parseItem(JSONObject entry, Folder parent) {
		String type = JsonUtils.optString(entry, "type");
		String name = JsonUtils.optString(entry, "name");
		String id = JsonUtils.optString(entry, "id");
		CloudItem item;
		if ("folder".equals(type))
			item = new Folder(name, id);
		else if ("file".equals(type)) {
			CloudFile file = new CloudFile(name, id);
			file.size = JsonUtils.optLong(entry, "size");
			file.mimeType = WebUtils.getMimeTypeFromPath(name);
			item = file;
		} else
			return null;
		// The date is null when modified_at is missing or cannot be parsed.
		item.date = parseDate(JsonUtils.optString(entry, "modified_at"));
		item.parent = parent;
		return item;
	}

	/**
	 * Box dates are ISO 8601 with an offset, as in 2012-12-12T10:55:30-08:00.
	 */
	private Date parseDate(String text) {
		// Anything shorter than six characters cannot end in an offset such as "-08:00".
		if (text == null || text.length() < 6)
			return null;
		// Drops the offset's colon for the Z pattern: "2012-12-12T10:55:30-08:00" becomes
		// "2012-12-12T10:55:30-0800". A text ending in "Z" fails to parse and gives null.
		String rfc822 = text.substring(0, text.length() - 3) + text.substring(text.length() - 2);
		try {
			// SimpleDateFormat is not thread-safe, so one is made per call. The English locale
			// keeps parsing independent of the device's locale.
			return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH).parse(rfc822);
		} catch (ParseException e) {
			log("Unknown date: %s", text);
			return null;
		}
	}
}
