/*
 * Holds one request's address, JSON body and method, fixed at construction, and performs it in
 * getResponse with HttpURLConnection, reading the whole reply into memory as UTF-8 text.
 * getResponse turns every failure into a null result, so callers need only one error path.
 */
package com.lannetec.rentcentric.util.network;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends one request to the web service and returns its answer as text. Nothing goes out until
 * getResponse() is called, so callers build it and read the answer in doInBackground.
 */
public class ServerConnectUtil {

	/**
	 * When this Java system property is set, it takes the place of everything before the URL's
	 * last path segment (the operation name), so the request goes to its value + the operation.
	 */
	private static final String SERVICE_URL_PROPERTY = "rentcentric.service.url";

	private String url;
	private JSONObject body;
	/**
	 * 1 = POST with the JSON body, the only method the callers use; anything else is a GET.
	 */
	private int method;

	public ServerConnectUtil(String url, JSONObject body, int method) {
		String serviceUrl = System.getProperty(SERVICE_URL_PROPERTY);
		if (serviceUrl != null) {
			// Example: a property value P ending in "/" and a url ending in "/UpdateReservation"
			// give P + "UpdateReservation"; no slash is added, so P must end with one.
			url = serviceUrl + url.substring(url.lastIndexOf('/') + 1);
		}
		this.url = url;
		this.body = body;
		this.method = method;
	}

	/**
	 * Returns the response body as text, "" for an empty one, or null when the request fails
	 * (no answer, or a status outside 2xx).
	 */
	public String getResponse() {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			if (method == 1) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
				OutputStream out = conn.getOutputStream();
				// The body is encoded as UTF-8 to match the charset named in the Content-Type
				// header.
				out.write(body.toString().getBytes("UTF-8"));
				out.close();
			}
			int code = conn.getResponseCode();
			// A non-2xx reply returns before its body is read, so any error text the server sent
			// is not passed on.
			if (code < 200 || code > 299) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len;
			while ((len = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, len);
			}
			in.close();
			return bytes.toString("UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				// disconnect runs on every path, including the early null return.
				conn.disconnect();
			}
		}
	}
}
