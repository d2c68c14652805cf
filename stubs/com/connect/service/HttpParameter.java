/* Small working replacement for the com.connect.service HTTP helper: the form fields of a request. */
package com.connect.service;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class HttpParameter {
	private final StringBuilder form = new StringBuilder();

	public void setParam(String name, String value) {
		if (form.length() > 0) {
			form.append('&');
		}
		form.append(URLEncoder.encode(name, StandardCharsets.UTF_8)).append('=')
				.append(URLEncoder.encode(String.valueOf(value), StandardCharsets.UTF_8));
	}

	@Override
	public String toString() {
		return form.toString();
	}
}
