/*
 * A loopback HTTP server that routes each request by path: /files/ returns bytes from the data
 * folder, the register, login, works, special-page, error-log and share paths build JSON replies,
 * /stat/ gets a fixed reply, any other path gets 404, and any exception becomes a 500 carrying the
 * exception text. params merges query-string and form-body pairs into one map, and a body value
 * replaces a query value of the same name because body pairs are put later. users() reloads
 * users.properties from both folders on every call, so an entry in the run folder overrides the
 * same userid in the data folder. register appends the next free id, never below 2000, with a
 * random lxt to the run folder. A request counts as signed in only when its userid and lxt match a
 * stored pair.
 */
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
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

/**
 * Stand-in for the forum's server, which can't be had here: a JDK-only HTTP server on loopback.
 * It answers from the request and the files it keeps: read-only data in the data folder
 * (stubs/data) and what requests add in the run folder (stubs/run). Its sign-in part is a plain
 * stand-in. Start: java stubserver.StubServer [port] [data folder] [run folder].
 */
public class StubServer implements HttpHandler {
	final File data;
	final File run;

	public StubServer(File data, File run) {
		this.data = data;
		this.run = run;
		run.mkdirs();
	}

	/** Starts on loopback; port 0 takes a free one. Returns the base address. */
	public String start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this);
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort();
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
			String json;
			if (path.equals("/user/register")) {
				json = register(p, base);
			} else if (path.equals("/user/login")) {
				json = login(p, base);
			} else if (path.equals("/huodong/mylist")) {
				json = works(p, base);
			} else if (path.equals("/special/page")) {
				json = specialPage(p, base);
			} else if (path.equals("/errorlog")) {
				json = errorLog(p);
			} else if (path.equals("/share")) {
				append("shares.txt", p.get("pkg") + "\t" + p.get("ver") + "\t" + p.get("imei"));
				json = "{\"result\":1,\"msg\":\"ok\"}";
			} else if (path.startsWith("/stat/")) {
				// the analytics endpoint: a plain stand-in
				json = "{\"result\":1}";
			} else {
				send(ex, 404, "{\"result\":0,\"msg\":\"unknown request\"}".getBytes("UTF-8"));
				return;
			}
			send(ex, 200, json.getBytes("UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, ("{\"result\":0,\"msg\":\"" + e + "\"}").getBytes("UTF-8"));
		}
	}

	static Properties load(File... files) throws IOException {
		Properties props = new Properties();
		for (File f : files) {
			if (f.exists()) {
				FileReader r = new FileReader(f);
				props.load(r);
				r.close();
			}
		}
		return props;
	}

	/** Users: userid=lxt, the data folder's and those registered since (run folder). */
	synchronized Properties users() throws IOException {
		return load(new File(data, "users.properties"), new File(run, "users.properties"));
	}

	/** The user of the request's userid and lxt, or null. */
	String user(Map<String, String> p) throws IOException {
		String id = p.get("userid");
		String lxt = users().getProperty(id == null ? "" : id);
		return lxt != null && lxt.equals(p.get("lxt")) ? id : null;
	}

	static String userJson(String id, String lxt, String base) {
		return "{\"userid\":" + id + ",\"lxt\":\"" + lxt + "\",\"nick\":\"用户" + id + "\",\"userface\":\"" + base
				+ "/files/face.png\"}";
	}

	synchronized String register(Map<String, String> p, String base) throws IOException {
		if (p.get("imei") == null || p.get("imei").isEmpty()) {
			return "{\"errortype\":1,\"msg\":\"缺少设备号\"}";
		}
		int id = 2000;
		for (Object k : users().keySet()) {
			id = Math.max(id, Integer.parseInt((String) k) + 1);
		}
		String lxt = UUID.randomUUID().toString().replace("-", "");
		append("users.properties", id + "=" + lxt);
		return "{\"errortype\":0,\"msg\":\"注册成功\",\"user\":" + userJson(id + "", lxt, base) + "}";
	}

	String login(Map<String, String> p, String base) throws IOException {
		String id = user(p);
		if (id == null) {
			return "{\"errortype\":203,\"msg\":\"登录已失效，请重新登录\"}";
		}
		return "{\"errortype\":0,\"msg\":\"登录成功\",\"user\":" + userJson(id, p.get("lxt"), base) + "}";
	}

	static int intParam(Map<String, String> p, String name, int def) {
		try {
			return Integer.parseInt(p.get(name));
		} catch (NumberFormatException e) {
			return def;
		}
	}

	static String esc(String s) {
		return s.replace("\\", "\\\\").replace("\"", "\\\"");
	}

	/** One page of the user's works under a subject (works.tsv: userid, subjectid, title, picture, time). */
	String works(Map<String, String> p, String base) throws IOException {
		String user = user(p);
		if (user == null) {
			return "{\"result\":0,\"msg\":\"请先登录\"}";
		}
		String subject = p.get("subjectid");
		if (subject == null || load(new File(data, "subjects.properties")).getProperty(subject) == null) {
			return "{\"result\":0,\"msg\":\"活动不存在\"}";
		}
		List<String> lines = Files.readAllLines(new File(data, "works.tsv").toPath());
		List<Integer> rows = new ArrayList<Integer>();
		for (int i = 0; i < lines.size(); i++) {
			String[] f = lines.get(i).split("\t", -1);
			if (f.length == 5 && f[0].equals(user) && f[1].equals(subject)) {
				rows.add(i);
			}
		}
		int size = Math.max(1, intParam(p, "pagesize", 20));
		int page = Math.max(1, intParam(p, "pageindex", 1));
		StringBuilder list = new StringBuilder();
		for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
			String[] f = lines.get(rows.get(i)).split("\t", -1);
			list.append(list.length() > 0 ? "," : "").append("{\"topicid\":").append(rows.get(i)).append(",\"title\":\"")
					.append(esc(f[2])).append("\",\"img\":\"").append(f[3].isEmpty() ? "" : base + "/files/" + f[3])
					.append("\",\"writetime\":\"").append(f[4]).append("\"}");
		}
		return "{\"result\":1,\"msg\":\"\",\"total\":" + rows.size() + ",\"pagesize\":" + size + ",\"list\":[" + list + "]}";
	}

	/** The special page kept as pages/<pageid>.json; no list when the client's versionnum is current. */
	String specialPage(Map<String, String> p, String base) throws IOException {
		File f = new File(data, "pages/" + intParam(p, "pageid", 0) + ".json");
		if (!f.exists()) {
			return "{\"errortype\":1,\"msg\":\"专区页面不存在\",\"list\":[]}";
		}
		String page = new String(Files.readAllBytes(f.toPath()), "UTF-8");
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"versionnum\":(\\d+)").matcher(page);
		int version = m.find() ? Integer.parseInt(m.group(1)) : 0;
		if (intParam(p, "versionnum", 0) >= version) {
			return "{\"errortype\":0,\"msg\":\"\",\"versionnum\":" + version + "}";
		}
		return page.replace("\"files/", "\"" + base + "/files/");
	}

	String errorLog(Map<String, String> p) throws IOException {
		String msg = p.get("msg");
		if (msg == null || msg.trim().isEmpty()) {
			return "{\"result\":0,\"msg\":\"错误信息为空\"}";
		}
		File dir = new File(run, "errorlogs");
		dir.mkdirs();
		Files.write(new File(dir, System.currentTimeMillis() + "-" + p.get("userid") + ".txt").toPath(), msg.getBytes("UTF-8"));
		return "{\"result\":1,\"msg\":\"提交成功\"}";
	}

	synchronized void append(String file, String line) throws IOException {
		FileWriter w = new FileWriter(new File(run, file), true);
		w.write(line + "\n");
		w.close();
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
