/*
 * Builds and sends HTTP requests to the app's server. url resolves a path against getServer.
 * getParams merges the current user's fields and the device IMEI with the caller's map into one
 * form-encoded string. get and post then send that string through open and read: get appends the
 * parameters to the query string, while post writes them as the request body. read returns the
 * whole body only for status 200, so any other status reaches the caller as an IOException.
 */
package com.solrano.common.net.http;

import android.content.Context;

import com.solrano.common.user.UserBean;
import com.solrano.login.utils.LoginHelper;
import com.solrano.sqlt.dyzj.BaseApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * HTTP helper of the app: the server's address, the common parameters, GET and POST.
 */
public class HttpUtil {
	/** The server's base address: the system property solrano.server, else this machine's port 8765. */
	public static String getServer() {
		return System.getProperty("solrano.server", "http://127.0.0.1:8765");
	}

	/** The common query parameters and the map's, url-encoded and &-joined. */
	public static String getParams(Map<String, String> map) {
		// A LinkedHashMap keeps insertion order, so the common fields come first; putAll then lets
		// a caller's key of the same name replace userid, lxt or imei.
		Map<String, String> all = new LinkedHashMap<String, String>();
		all.put("userid", UserBean.userid + "");
		all.put("lxt", UserBean.lxt == null ? "" : UserBean.lxt);
		Context context = BaseApplication.getContext();
		// imei is sent only when an application context exists and LoginHelper returns a non-null
		// value.
		String imei = context == null ? null : new LoginHelper(context).getImei();
		if (imei != null) {
			all.put("imei", imei);
		}
		if (map != null) {
			all.putAll(map);
		}
		StringBuilder sb = new StringBuilder();
		try {
			for (Map.Entry<String, String> e : all.entrySet()) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				// A null value from the caller's map is sent as an empty value, for example
				// "key=".
				String v = e.getValue() == null ? "" : e.getValue();
				sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(v, "UTF-8"));
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}

	/** A path on the server, or a full url as it is. */
	public static String url(String path) {
		return path.startsWith("http") ? path : getServer() + path;
	}

	public static String get(String path, Map<String, String> map) throws IOException {
		String url = url(path);
		// If the url already holds a query, the parameters are joined with & instead of ?, so
		// "/a?x=1" becomes "/a?x=1&userid=...".
		return new String(read(open(url + (url.contains("?") ? "&" : "?") + getParams(map))), "UTF-8");
	}

	public static String post(String path, Map<String, String> map) throws IOException {
		HttpURLConnection conn = open(url(path));
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		OutputStream out = conn.getOutputStream();
		out.write(getParams(map).getBytes("UTF-8"));
		out.close();
		return new String(read(conn), "UTF-8");
	}

	public static HttpURLConnection open(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		// Connecting may take at most 5 seconds and each read may wait at most 10 seconds; past
		// either limit the call throws an IOException.
		conn.setConnectTimeout(5000);
		conn.setReadTimeout(10000);
		return conn;
	}

	public static byte[] read(HttpURLConnection conn) throws IOException {
		if (conn.getResponseCode() != 200) {
			throw new IOException("HTTP " + conn.getResponseCode());
		}
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		// Copies 4096-byte chunks into memory until read reports no more bytes.
		while ((n = in.read(buf)) > 0) {
			bos.write(buf, 0, n);
		}
		in.close();
		return bos.toByteArray();
	}
}
