package com.jalnetor.clouds.gdrive;

/**
 * Base addresses shared by the Drive operations; the API paths assume the v2 layout.
 */
public class GDriveUrls {

	/** Базовый путь для работы с авторизацией */
	public static final String	authBaseUrl	= "https://accounts.google.com/o/oauth2/";
	/** Редирект для авторизации. Без редиректа */
	public static final String	redirectUri	= "urn:ietf:wg:oauth:2.0:oob";
	/** API версия 2 */
	public static final String	apiBaseUrl	= "https://www.googleapis.com/drive/v2/";
	
}
