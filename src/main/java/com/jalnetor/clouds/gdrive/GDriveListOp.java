/*
 * Lists Drive folders and converts Drive v2 file metadata into the app's item model. getFolder
 * builds a files query for the children of a folder that are not in the trash, limited to the
 * fields that are needed, and maps each returned object through parseItem. GDriveCreateDelete and
 * GDriveDownloadOp also call parseItem and appendFields to read single-item replies. The field
 * list in appendFields must name every key that parseItem and getDownloadUrl read, or those values
 * come back absent.
 */
package com.jalnetor.clouds.gdrive;

import com.jalnetor.clouds.exceptions.CloudException;
import com.jalnetor.clouds.gdrive.config.GDriveConfig;
import com.jalnetor.clouds.gdrive.model.GDriveFile;
import com.jalnetor.clouds.model.item.CloudItem;
import com.jalnetor.clouds.model.item.Folder;
import com.jalnetor.clouds.provider.BaseLoginCloud;
import com.jalnetor.clouds.utils.http.HttpErrors;
import com.jalnetor.clouds.utils.http.HttpFactory;
import com.jalnetor.clouds.utils.web.JsonUtils;
import com.jalnetor.commons.utils.Clock;
import com.jalnetor.commons.utils.CollectionUtils;
import com.jalnetor.internal.base.text.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import my.apache.http.client.methods.HttpGet;

import org.json.JSONArray;
import org.json.JSONObject;

public class GDriveListOp extends BaseLoginCloud {

	private final GDriveCloud			cloud;
	/**
	 * Created on the first date parse and reused afterwards. SimpleDateFormat keeps internal
	 * state, so one instance of this class should parse on one thread at a time.
	 */
	private SimpleDateFormat	dateFormat;

	public GDriveListOp(GDriveCloud cloud) {
		super(GDriveConfig.providerName);
		this.cloud = cloud;
	}

	@Override
	public Folder getFolder(Folder folder) throws CloudException {
		log("Get content folder: %s", folder);

		// Корневая папка
		if (folder == null)
			folder = new Folder("", "0");

		try {
			String urlFiles = buildFolderUrl(folder);
			HttpGet iGet = HttpFactory.createGet(urlFiles);
			JSONObject v = HttpErrors.executeJson(cloud, iGet, urlFiles);
			folder.children = parseItems(v, folder);
		} catch (Exception e) {
			HttpErrors.rethrow(e);
		}

		return folder;
	}

	private List<CloudItem> parseItems(JSONObject v, Folder parent) {
		List<CloudItem> items = CollectionUtils.newList();

		// A reply without an items array gives an empty list, not null.
		if (v.has("items")) {
			JSONArray array = JsonUtils.getArray(v, "items");

			for (int i = 0; i < array.length(); i++) {
				JSONObject item = JsonUtils.getObject(array, i);
				CloudItem cloudItem = parseItem(item, parent);
				if (cloudItem != null)
					items.add(cloudItem);
			}
		}

		return items;
	}

	public CloudItem parseItem(JSONObject item, Folder parent) {
		CloudItem cloudItem;

		String mimeType = JsonUtils.optString(item, "mimeType");
		String title = JsonUtils.optString(item, "title");
		String id = JsonUtils.optString(item, "id");
		// Only the folder MIME type produces a Folder. Every other type, including native Drive
		// documents, becomes a GDriveFile.
		if ("application/vnd.google-apps.folder".equals(mimeType))
			cloudItem = new Folder(title, id);
		else {
			GDriveFile file = new GDriveFile(title, id);
			cloudItem = file;
			file.downloadUrl = getDownloadUrl(item);
			file.mimeType = mimeType;
			file.size = JsonUtils.optLong(item, "fileSize");
		}

		cloudItem.date = parseModifiedDate(item);
		cloudItem.parent = parent;

		log("Item: %s", cloudItem);

		return cloudItem;
	}

	/**
	 * Chooses a URL in this order: the direct downloadUrl, then an export link in Office Open XML
	 * document, spreadsheet or presentation format, then the first export link of any other type,
	 * then webContentLink. The result can still be null, and a null link makes GDriveFile.isFile
	 * return false.
	 */
	private String getDownloadUrl(JSONObject iItem) {
		String downloadUrl = JsonUtils.optString(iItem, "downloadUrl");
		if (downloadUrl == null) {
			JSONObject exportLinks;
			if (iItem.has("exportLinks"))
				exportLinks = JsonUtils.getObject(iItem, "exportLinks");
			else
				exportLinks = null;
			if (exportLinks != null) {
				if (downloadUrl == null)
					// Документ MS Word 2007/2010
					downloadUrl = JsonUtils.optString(exportLinks, "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
				if (downloadUrl == null)
					// Документ MS Excel 2007/2010
					downloadUrl = JsonUtils.optString(exportLinks, "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
				if (downloadUrl == null)
					// Документ PowerPoint 2007/2010
					downloadUrl = JsonUtils.optString(exportLinks, "application/vnd.openxmlformats-officedocument.presentationml.presentation");
				if (downloadUrl == null) {
					// Любые неизвестные 
					String anyUnknownMimeType = exportLinks.keys().next();
					downloadUrl = JsonUtils.getString(exportLinks, anyUnknownMimeType);
				}
			}
		}
		if (downloadUrl == null)
			downloadUrl = JsonUtils.optString(iItem, "webContentLink");
		return downloadUrl;
	}

	/**
	 * A missing modifiedDate gives null. A value that does not match the pattern with
	 * milliseconds, for example one without fraction digits, is logged and replaced with the
	 * current time, so that item shows as just modified.
	 */
	private Date parseModifiedDate(JSONObject iItem) {
		Date date;

		String modifiedDate = JsonUtils.optString(iItem, "modifiedDate");
		// Гугл Диск использует стандартный формат даты RFC 3339
		if (modifiedDate == null)
			date = null;
		else {
			if (dateFormat == null) {
				// The Z is matched as a literal character and not as a zone, so the format must be
				// set to UTC or the time would be read in the device's zone.
				dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
				dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
			}
			try {
				date = dateFormat.parse(modifiedDate);
			} catch (ParseException e) {
				log("Unknown date: %s", modifiedDate);
				date = Clock.now();
			}
		}
		return date;
	}

	/**
	 * The query's spaces are already written as %20. For example, a folder with path Docs and id
	 * abc gives files?q='abc'%20in%20parents%20and%20trashed=false&fields=items(title,...). A null
	 * or empty path selects root instead of the id.
	 */
	private String buildFolderUrl(Folder folder) {
		StringBuilder builder = new StringBuilder(GDriveUrls.apiBaseUrl);
		builder.append("files?q='");
		if (StringUtils.isNullOrEmpty(folder.path))
			builder.append("root");
		else
			builder.append(folder.itemId);
		builder.append("'%20in%20parents");
		builder.append("%20and%20trashed=false&");
		appendFields(builder, "items");
		return builder.toString();
	}

	/**
	 * With a prefix, the field list is wrapped as prefix(...) so that it selects fields inside a
	 * list reply. With null it applies to a single file resource, which is how refreshLink uses
	 * it. The same builder is returned so calls can be chained.
	 */
	public StringBuilder appendFields(StringBuilder builder, String prefix) {
		builder.append("fields=");
		if (prefix != null) {
			builder.append(prefix);
			builder.append("(");
		}
		builder.append("title,fileSize,mimeType,id,modifiedDate,downloadUrl,exportLinks,webContentLink");
		if (prefix != null)
			builder.append(")");
		return builder;
	}
}
