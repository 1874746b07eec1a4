/*
 * Fetches a URL with a blocking HTTP GET and returns the whole body decoded as UTF-8, or the
 * string "exception" when the status is not 200 or any step fails.
 */
package com.telratia.matc.HttpUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtil {

	/**
	 * HTTP GET of the url. Returns the response body, or "exception" on any failure.
	 */
	public static String getHttpGetResultForUrl(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			try {
				// Any status but 200, even another 2xx code, returns the marker without reading
				// the body; the finally block still disconnects.
				if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
					return "exception";
				}
				InputStream in = conn.getInputStream();
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				for (int n; (n = in.read(buffer)) != -1;) {
					body.write(buffer, 0, n);
				}
				in.close();
				// Decoding all collected bytes at once keeps a multi-byte UTF-8 character intact
				// even when two reads split it.
				return body.toString("UTF-8");
			} finally {
				conn.disconnect();
			}
		} catch (Exception e) {
			// A malformed URL, a non-HTTP URL failing the cast, and a network or read error all
			// end here as the same marker.
			return "exception";
		}
	}
}
