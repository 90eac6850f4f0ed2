package com.garrirex.lottoauto;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks a server over HTTP and reads its JSON reply. The system property lotto.server, when set
 * (say http://127.0.0.1:8080), takes the place of the scheme and host of the URL it is given.
 */
public class JsonRequester {

	/** The reply parsed as a JSONObject, or null when there is no reply or it is not JSON. */
	public JSONObject makeHttpRequest(String url, String method, HashMap<String, String> params) {
		StringBuilder query = new StringBuilder();
		try {
			for (Map.Entry<String, String> p : params.entrySet()) {
				query.append(query.length() > 0 ? "&" : "")
					.append(URLEncoder.encode(p.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(p.getValue(), "UTF-8"));
			}
			URL target = new URL(url);
			String server = System.getProperty("lotto.server");
			if (server != null && !server.isEmpty()) {
				target = new URL(server + target.getFile());
			}
			boolean get = "GET".equalsIgnoreCase(method);
			if (get && query.length() > 0) {
				target = new URL(target + "?" + query);
			}
			HttpURLConnection conn = (HttpURLConnection) target.openConnection();
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(10000);
			conn.setRequestMethod(get ? "GET" : method.toUpperCase());
			if (!get) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				try (OutputStream out = conn.getOutputStream()) {
					out.write(query.toString().getBytes(StandardCharsets.UTF_8));
				}
			}
			try (InputStream in = conn.getInputStream()) {
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				for (int n; (n = in.read(buf)) > 0; ) {
					body.write(buf, 0, n);
				}
				return new JSONObject(body.toString("UTF-8"));
			} finally {
				conn.disconnect();
			}
		} catch (IOException | JSONException e) {
			return null;
		}
	}
}
