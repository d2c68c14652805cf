/* Small working replacement for the com.connect.service HTTP helper: sends the form fields over HttpURLConnection. */
package com.connect.service;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpRequest {
	public static final String POST = "POST";

	/**
	 * Returns the reply's body, or null when the request fails.
	 */
	public static String Request(String url, HttpParameter params, String method) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod(method);
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try (OutputStream out = connection.getOutputStream()) {
				out.write(params.toString().getBytes(StandardCharsets.UTF_8));
			}
			try (InputStream in = connection.getInputStream()) {
				return new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
		} catch (IOException e) {
			return null;
		}
	}
}
