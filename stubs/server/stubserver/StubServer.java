package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the forum's server, which can't be had here: a JDK-only HTTP server on loopback.
 * It answers from the request and the files it keeps: read-only data in the data folder
 * (stubs/data) and what requests add in the run folder (stubs/run). Its sign-in part is a plain
 * stand-in. Start: java stubserver.StubServer [port] [data folder] [run folder].
 */
public class StubServer implements HttpHandler {
	final File data;
	final File run;
	private HttpServer server;

	public StubServer(File data, File run) {
		this.data = data;
		this.run = run;
		run.mkdirs();
	}

	/** Starts on loopback; port 0 takes a free one. Returns the base address. */
	public String start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this);
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			Map<String, String> p = params(ex);
			String base = "http://" + ex.getRequestHeaders().getFirst("Host");
			if (path.startsWith("/files/")) {
				File f = new File(data, path.substring(1));
				if (!f.isFile() || path.contains("..")) {
					send(ex, 404, "not found".getBytes("UTF-8"));
				} else {
					send(ex, 200, Files.readAllBytes(f.toPath()));
				}
				return;
			}
			send(ex, 404, "{\"result\":0,\"msg\":\"unknown request\"}".getBytes("UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, ("{\"result\":0,\"msg\":\"" + e + "\"}").getBytes("UTF-8"));
		}
	}

	static Map<String, String> params(HttpExchange ex) throws IOException {
		Map<String, String> map = new HashMap<String, String>();
		String q = ex.getRequestURI().getRawQuery();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		InputStream in = ex.getRequestBody();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			body.write(buf, 0, n);
		}
		String all = (q == null ? "" : q) + "&" + body.toString("UTF-8");
		for (String pair : all.split("&")) {
			int i = pair.indexOf('=');
			if (i > 0) {
				map.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
			}
		}
		return map;
	}

	static void send(HttpExchange ex, int code, byte[] body) throws IOException {
		ex.sendResponseHeaders(code, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
		File data = new File(args.length > 1 ? args[1] : "stubs/data");
		File run = new File(args.length > 2 ? args[2] : "stubs/run");
		System.out.println("stub server at " + new StubServer(data, run).start(port));
	}
}
