// Working replacement of xUtils 2 RequestParams: written from the app's calls (query string, url-encoded or multipart body).
package com.lidroid.xutils.http;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {
	private final List<Object[]> params = new ArrayList<Object[]>();

	public void addBodyParameter(String name, String value) {
		params.add(new Object[] { name, value == null ? "" : value });
	}

	public void addBodyParameter(String name, File file) {
		params.add(new Object[] { name, file });
	}

	/** Opens the connection and writes the body: GET puts the text fields in the query string. */
	public HttpURLConnection open(HttpMethod method, String url) throws IOException {
		StringBuilder query = new StringBuilder();
		boolean multipart = false;
		for (Object[] p : params) {
			if (p[1] instanceof File) {
				multipart = true;
			} else {
				query.append(query.length() == 0 ? "" : "&").append(URLEncoder.encode((String) p[0], "UTF-8"))
						.append('=').append(URLEncoder.encode((String) p[1], "UTF-8"));
			}
		}
		boolean get = method == HttpMethod.GET;
		if (get && query.length() > 0) {
			url += (url.contains("?") ? "&" : "?") + query;
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(30000);
		if (get) {
			return conn;
		}
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		String boundary = "----xutils" + System.nanoTime();
		conn.setRequestProperty("Content-Type", multipart ? "multipart/form-data; boundary=" + boundary
				: "application/x-www-form-urlencoded; charset=UTF-8");
		try (OutputStream out = conn.getOutputStream()) {
			if (!multipart) {
				out.write(query.toString().getBytes(StandardCharsets.UTF_8));
				return conn;
			}
			for (Object[] p : params) {
				String head = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + p[0] + "\"";
				if (p[1] instanceof File) {
					head += "; filename=\"" + ((File) p[1]).getName() + "\"\r\nContent-Type: application/octet-stream";
				}
				out.write((head + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
				if (p[1] instanceof File) {
					Files.copy(((File) p[1]).toPath(), out);
				} else {
					out.write(((String) p[1]).getBytes(StandardCharsets.UTF_8));
				}
				out.write("\r\n".getBytes(StandardCharsets.UTF_8));
			}
			out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
		}
		return conn;
	}
}
