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
			// The url is built by plain concatenation: spaces and non-ASCII are sent
			// percent-encoded as UTF-8.
			StringBuilder encoded = new StringBuilder();
			for (byte b : url.getBytes("UTF-8")) {
				if (b <= ' ' || b == 127) {
					encoded.append(String.format("%%%02X", b & 0xff));
				} else {
					encoded.append((char) b);
				}
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(encoded.toString()).openConnection();
			try {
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
				return body.toString("UTF-8");
			} finally {
				conn.disconnect();
			}
		} catch (Exception e) {
			return "exception";
		}
	}
}
