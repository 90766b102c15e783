package com.jalnetor.clouds.utils.http;

import com.jalnetor.clouds.CloudProvider;
import com.jalnetor.clouds.exceptions.AuthorizationFailedException;
import com.jalnetor.clouds.exceptions.CloudException;
import com.jalnetor.clouds.exceptions.ConnectionException;
import com.jalnetor.clouds.exceptions.HostException;
import com.jalnetor.clouds.exceptions.InternalException;
import com.jalnetor.clouds.exceptions.NotAuthorizationException;
import com.jalnetor.clouds.exceptions.ServerException;
import com.jalnetor.clouds.model.Credentials;
import com.jalnetor.clouds.utils.oauth.TokenRefresher;
import com.jalnetor.clouds.utils.web.JsonUtils;
import com.jalnetor.commons.diagnostic.Track;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.UnknownHostException;

import my.apache.http.HttpResponse;
import my.apache.http.HttpStatus;
import my.apache.http.client.methods.HttpRequestBase;

import org.json.JSONObject;

/**
 * Sends a cloud's requests and turns what goes wrong into CloudExceptions.
 */
public class HttpErrors {

	/**
	 * Signs the request with the cloud's account. A 401 answer refreshes the token once and sends the
	 * request again; other answers are returned as they are.
	 */
	public static HttpResponse execute(CloudProvider cloud, HttpRequestBase request, String url) throws CloudException {
		HttpResponse response = null;
		try {
			Credentials account = cloud.getToken();
			if (account == null)
				throw new NotAuthorizationException();
			response = HttpExecutor.execute(cloud, request, url);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_UNAUTHORIZED) {
				HttpUtils.consumeResponse(response);
				if (account.refreshToken == null)
					throw new AuthorizationFailedException();
				response = TokenRefresher.getInstance(cloud).executeWithRefresh(cloud, account, request, url);
				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_UNAUTHORIZED) {
					HttpUtils.consumeResponse(response);
					throw new AuthorizationFailedException();
				}
			}
		} catch (Exception e) {
			rethrow(e);
		}
		return response;
	}

	/**
	 * The JSON body of a successful answer; an error answer throws ServerException with the error the
	 * body names.
	 */
	public static JSONObject executeJson(CloudProvider cloud, HttpRequestBase request, String url) throws CloudException {
		JSONObject result = null;
		try {
			HttpResponse response = execute(cloud, request, url);
			int status = response.getStatusLine().getStatusCode();
			String body = HttpUtils.readBody(response);
			if (status >= 300)
				throw new ServerException(errorOf(status, body));
			result = JsonUtils.parse(body);
		} catch (Exception e) {
			rethrow(e);
		}
		return result;
	}

	/**
	 * Always throws: a CloudException as it is, a host that can't be resolved as HostException, other
	 * network failures as ConnectionException, anything else as InternalException.
	 */
	public static void rethrow(Exception e) throws CloudException {
		log(e);
		if (e instanceof CloudException)
			throw (CloudException) e;
		if (e instanceof UnknownHostException)
			throw new HostException(e);
		if (e instanceof IOException)
			throw new ConnectionException(e);
		throw new InternalException(e);
	}

	public static void log(Exception e) {
		Track.it(e);
	}

	public static boolean isNotFound(Exception e) {
		if (e instanceof FileNotFoundException)
			return true;
		return e instanceof ServerException && ((ServerException) e).details != null
				&& ((ServerException) e).details.endsWith("not_found");
	}

	/**
	 * Throws when an OAuth answer is an error, with the server's description as the message.
	 */
	public static void checkAuthError(JSONObject answer) throws AuthorizationFailedException {
		if (!answer.has("error"))
			return;
		String description = JsonUtils.optString(answer, "error_description");
		throw new AuthorizationFailedException(description != null ? description : JsonUtils.optString(answer, "error"));
	}

	/**
	 * The error code the body names, else its message, else the HTTP status.
	 */
	private static String errorOf(int status, String body) {
		try {
			JSONObject answer = JsonUtils.parse(body);
			JSONObject error = answer.optJSONObject("error");
			if (error != null)
				answer = error;
			if (answer.has("code") && !(answer.opt("code") instanceof Number))
				return answer.getString("code");
			if (answer.has("message"))
				return answer.getString("message");
		} catch (Exception e) {
			// Not JSON: the status says it.
		}
		return "HTTP " + status;
	}
}
