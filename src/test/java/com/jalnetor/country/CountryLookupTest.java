package com.jalnetor.country;

import static org.junit.Assert.assertEquals;

import com.elmelia.http.HttpFetcher;
import com.jalnetor.ads.prefs.CountryPrefs;
import com.jalnetor.commons.utils.CountryCodeDetector;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The country-code lookup, against a stand-in on 127.0.0.1 for both of its services. */
@RunWith(RobolectricTestRunner.class)
public class CountryLookupTest {
	/** The stand-in's table: the country of each caller's address. */
	private static final Map<String, String> countries = Map.of("127.0.0.1", "DE");
	/**
	 * The paths requested, in order, so a test can tell whether the fallback service was called.
	 */
	private final List<String> asked = new ArrayList<String>();
	private HttpServer server;

	/** ipinfodb (/v3/ip-country/, "OK" only for the key it knows) and ip2country (/ip2c.php). */
	@Before
	public void startServer() throws IOException {
		// Port 0 takes any free port, which is read back below for baseAddress.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange x) throws IOException {
				String path = x.getRequestURI().getPath(), query = x.getRequestURI().getQuery();
				String country = countries.get(x.getRemoteAddress().getAddress().getHostAddress());
				asked.add(path);
				// "key=test-key&" matches only if another parameter follows the key. A key sent
				// last would get the ERROR reply.
				String reply = path.equals("/ip2c.php") ? "{\"country_code\":\"" + country + "\"}"
						: query.contains("key=test-key&") ? "{\"statusCode\":\"OK\",\"countryCode\":\"" + country + "\"}"
						: "{\"statusCode\":\"ERROR\",\"statusMessage\":\"Invalid API key.\",\"countryCode\":\"\"}";
				byte[] body = reply.getBytes("UTF-8");
				x.sendResponseHeaders(200, body.length);
				x.getResponseBody().write(body);
				x.close();
			}
		});
		server.start();
		// Every fetch goes to this server while baseAddress is set. stopServer sets it back to
		// null.
		HttpFetcher.baseAddress = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stopServer() {
		HttpFetcher.baseAddress = null;
		server.stop(0);
	}

	@Test
	public void ipInfoDbAnswersWhenItsStatusIsOkElseIp2CountryDoes() throws Exception {
		assertEquals("DE", CountryCodeDetector.detectCountryCode("test-key"));
		assertEquals(List.of("/v3/ip-country/"), asked);

		asked.clear();
		assertEquals("DE", CountryCodeDetector.detectCountryCode("wrong-key"));
		assertEquals(List.of("/v3/ip-country/", "/ip2c.php"), asked);
	}

	@Test
	public void resolverQueriesInTheBackgroundAndKeepsTheCode() throws Exception {
		CountryCodeResolver.getCountryCode("test-key");
		// Waits at most 100 × 50 ms = 5 s for the background query to clear queryTask.
		for (int i = 0; i < 100 && CountryCodeResolver.queryTask != null; i++)
			Thread.sleep(50);

		assertEquals("DE", CountryPrefs.getInstance().getCountryCode());
		// The kept code answers this call: asked still holds only the first request.
		assertEquals("DE", CountryCodeResolver.getCountryCode("test-key"));
		assertEquals(List.of("/v3/ip-country/"), asked);
	}
}
