/*
 * Stand-in for the college's backend, written for this project: a small working replacement of the
 * server the app posts to (JDK HttpServer on 127.0.0.1). Data is kept in memory, seeded at start from
 * stubs/server/seed.json; every answer is {"code", "info", "resobj"} with code 40000 for success.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class StubBackend {

	/** 内存中的数据（测试可直接读取），图片地址为相对地址 */
	public JSONArray users, categories, articles, comments, favourites, advice, ads, services, questions, messages;
	/** 上传的文件：文件名 -> 内容 */
	public final Map<String, byte[]> uploads = new HashMap<>();
	/** 测试为某个地址设定的原样回答：地址 -> 回答内容 */
	public final Map<String, String> replies = new HashMap<>();
	/** cunid 记下的文章 zjid，文章详情页显示它 */
	public String shownArticle;
	/** 测试置为true时所有请求都回500 */
	public volatile boolean down;
	private HttpServer server;
	/** 对外的端口：JDK 的 HttpServer 对以 "//" 开头的请求路径直接回 400，所以由这里转发，并先把请求行里开头重复的斜杠合成一个 */
	private ServerSocket front;
	private static byte[] png;

	public static StubBackend start(int port) {
		try {
			StubBackend b = new StubBackend();
			b.reset();
			b.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			b.server.createContext("/", ex -> {
				try {
					b.handle(ex);
				} finally {
					ex.close();
				}
			});
			b.server.start();
			b.front = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
			Thread t = new Thread(b::forward);
			t.setDaemon(true);
			t.start();
			return b;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** 回到种子数据（测试之间调用） */
	public void reset() {
		try {
			JSONObject seed = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), UTF_8));
			users = seed.getJSONArray("users");
			categories = seed.getJSONArray("categories");
			articles = seed.getJSONArray("articles");
			comments = seed.getJSONArray("comments");
			favourites = seed.getJSONArray("favourites");
			advice = seed.getJSONArray("advice");
			ads = seed.getJSONArray("ads");
			services = seed.getJSONArray("services");
			questions = seed.getJSONArray("questions");
			messages = seed.getJSONArray("messages");
			uploads.clear();
			replies.clear();
			shownArticle = null;
			down = false;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public int port() {
		return front.getLocalPort();
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + port() + "/";
	}

	private void handle(HttpExchange ex) throws IOException {
		URI u = ex.getRequestURI();
		// 重复的斜杠算一个
		String path = u.getPath().replaceAll("/+", "/").substring(1);
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = ex.getRequestBody().read(buf)) > 0; ) {
			bo.write(buf, 0, n);
		}
		byte[] body = bo.toByteArray();
		if (down) {
			send(ex, 500, "text/plain", "down".getBytes(UTF_8));
		} else if (replies.containsKey(path)) {
			send(ex, 200, "application/json;charset=UTF-8", replies.get(path).getBytes(UTF_8));
		} else if (path.startsWith("img/") && held(path)) {
			send(ex, 200, "image/png", png());
		} else if (path.startsWith("upload/") && uploads.containsKey(path.substring(7))) {
			send(ex, 200, URLConnection.guessContentTypeFromName(path), uploads.get(path.substring(7)));
		} else if (path.equals("static/login/wenzhangxiangqing.html") && shownArticle != null) {
			JSONObject a = find(articles, "zjid", shownArticle);
			send(ex, 200, "text/html;charset=UTF-8", ("<html><head><meta charset=\"UTF-8\"><title>" + a.getString("name")
					+ "</title></head><body><h1>" + a.getString("name") + "</h1><p>" + a.getString("time") + "</p><img src=\""
					+ abs(a.getString("coverurl")) + "\"><p>" + a.getString("info") + "</p></body></html>").getBytes(UTF_8));
		} else if (path.equals("appimg/upload.ph")) {
			String name = saveUpload(ex.getRequestHeaders().getFirst("Content-Type"), body);
			JSONObject r = name == null ? res("40004", "上传失败", null) : res("40000", "上传成功", null);
			if (name != null) {
				r.put("fileUrl", baseUrl() + "upload/" + name);
			}
			send(ex, 200, "application/json;charset=UTF-8", r.toJSONString().getBytes(UTF_8));
		} else {
			Map<String, String> p = new HashMap<>();
			form(u.getRawQuery(), p);
			form(new String(body, UTF_8), p);
			JSONObject r = answer(path, p);
			if (r == null) {
				send(ex, 404, "text/plain", "not found".getBytes(UTF_8));
			} else {
				send(ex, 200, "application/json;charset=UTF-8", r.toJSONString().getBytes(UTF_8));
			}
		}
	}

	private JSONObject answer(String path, Map<String, String> p) {
		String uid = p.get("userid");
		JSONObject u, a;
		JSONArray list = new JSONArray();
		switch (path) {
		case "appXuser/login.ph":
			u = find(users, "name", p.get("name"));
			if (u == null) {
				return res("40012", "账号不存在", null);
			}
			if (!u.getString("pass").equals(p.get("pass"))) {
				return res("40013", "密码错误", null);
			}
			return res("40000", "登录成功", obj("zjid", u.get("zjid"), "name", u.get("name"), "u_nick", u.get("u_nick"),
					"sex", u.get("sex"), "imgurl", abs(u.getString("imgurl"))));
		case "appXuser/selectByName.ph":
			return find(users, "name", p.get("name")) != null ? res("40012", "用户名已存在", null) : res("40000", "用户名可用", null);
		case "appXuser/register.ph":
			if (p.get("name") == null || p.get("name").isEmpty()) {
				return res("40011", "用户名不能为空", null);
			}
			if (find(users, "name", p.get("name")) != null) {
				return res("40012", "用户名已存在", null);
			}
			users.add(obj("zjid", String.valueOf(users.size() + 1), "name", p.get("name"), "pass", p.get("pass"),
					"u_nick", p.get("uNick"), "sex", p.get("sex"), "imgurl", p.get("imgurl")));
			return res("40000", "注册成功", null);
		case "appXuser/updatePwd.ph":
			u = find(users, "name", p.get("name"));
			if (u == null) {
				return res("40004", "用户不存在", null);
			}
			u.put("pass", p.get("newpass"));
			return res("40000", "修改成功", null);
		case "appXuser/updateuserinfo.ph":
			u = find(users, "zjid", p.get("zjid"));
			if (u == null) {
				return res("40004", "用户不存在", null);
			}
			u.put("sex", p.get("sex"));
			u.put("imgurl", p.get("imgurl"));
			u.put("u_nick", p.get("unick"));
			return res("40000", "修改成功", null);
		case "appXGuanggao/selectGuanggao.ph":
			for (Object o : ads) {
				list.add(obj("title", abs(((JSONObject) o).getString("title")), "content", ((JSONObject) o).get("content")));
			}
			return res("40000", "", list);
		case "appXFeilei/selectFeileiByType.ph":
			for (Object o : categories) {
				if (((JSONObject) o).getString("type").equals(p.get("type"))) {
					list.add(o);
				}
			}
			return res("40000", "", list);
		case "appXWenzzhang/selectXWenzzhangBytype.ph":
			for (Object o : articles) {
				if (((JSONObject) o).getString("flid").equals(p.get("flid"))) {
					list.add(article((JSONObject) o, uid));
				}
			}
			return res("40000", "", page(list, p.get("page")));
		case "appXWenzzhang/selectXWenzzhangBytuijian.ph":
			for (Object o : articles) {
				a = (JSONObject) o;
				if (a.getString("flid").equals(p.get("flid")) && "1".equals(a.getString("tuijian"))) {
					list.add(article(a, uid));
				}
			}
			return res("40000", "", list);
		case "appXWenzzhang/selectSearchXWenzzhang.ph":
			for (Object o : articles) {
				a = (JSONObject) o;
				if (a.getString("name").contains(p.get("info")) || a.getString("info").contains(p.get("info"))) {
					list.add(article(a, uid));
				}
			}
			return res("40000", "", list);
		case "appXWenzzhang/selectXwenzzhangById.ph":
			a = find(articles, "zjid", p.get("zjid"));
			if (a == null) {
				return res("40004", "文章不存在", null);
			}
			list.add(article(a, uid));
			return res("40000", "", list);
		case "appXWenzzhang/cunid":
			a = find(articles, "zjid", p.get("zjid"));
			if (a == null) {
				return res("40004", "文章不存在", null);
			}
			shownArticle = a.getString("zjid");
			return res("40000", "", obj("name", a.get("name"), "about", a.get("info"), "coverurl", abs(a.getString("coverurl"))));
		case "appXWenzzhang/selectXWenzzhangByuserid.ph":
			// 用户评论过的文章，最近评论的在前
			for (int i = comments.size() - 1; i >= 0; i--) {
				JSONObject c = comments.getJSONObject(i);
				a = find(articles, "zjid", c.getString("pingjiaid"));
				if (c.getString("userid").equals(uid) && !list.contains(a)) {
					list.add(a);
				}
			}
			for (int i = 0; i < list.size(); i++) {
				list.set(i, article(list.getJSONObject(i), uid));
			}
			return res("40000", "", obj("rows", page(list, p.get("page"))));
		case "appXShoucang/selectXShoucangByuserid.ph":
			for (Object o : favourites) {
				if (((JSONObject) o).getString("userid").equals(uid)) {
					list.add(article(find(articles, "zjid", ((JSONObject) o).getString("spid")), uid));
				}
			}
			return res("40000", "", obj("rows", page(list, p.get("page"))));
		case "appXShoucang/insertXShoucang.ph":
			if (kept(uid, p.get("spid")) != null) {
				return res("40011", "已收藏", null);
			}
			favourites.add(obj("spid", p.get("spid"), "userid", uid));
			return res("40000", "收藏成功", null);
		case "appXShoucang/deleteXShoucang.ph":
			if (!favourites.remove(kept(uid, p.get("spid")))) {
				return res("40004", "未收藏", null);
			}
			return res("40000", "取消收藏成功", null);
		case "appXEvaluation/selectXEvaluationBypingjiaid.ph":
			for (int i = comments.size() - 1; i >= 0; i--) {
				JSONObject c = comments.getJSONObject(i);
				if (!c.getString("pingjiaid").equals(p.get("pingjiaid"))) {
					continue;
				}
				u = find(users, "zjid", c.getString("userid"));
				list.add(obj("info", c.get("info"), "time", c.get("time"), "name", u.get("u_nick"), "imgurl", abs(u.getString("imgurl"))));
			}
			return res("40000", "", obj("rows", page(list, p.get("page"))));
		case "appXEvaluation/insertXEvaluation.ph":
			a = find(articles, "zjid", p.get("pingjiaid"));
			if (a == null) {
				return res("40004", "文章不存在", null);
			}
			// pinglunkg: "1" 开启评论，"0" 关闭评论
			if ("0".equals(a.getString("pinglunkg"))) {
				return res("40012", "该文章禁止评论", null);
			}
			if (find(users, "zjid", uid) == null) {
				return res("40013", "用户不存在，请重新登录", null);
			}
			comments.add(obj("pingjiaid", a.get("zjid"), "userid", uid, "info", p.get("info"), "time", now()));
			return res("40000", "评论成功", null);
		case "appXAdvice/insertXAdvice.ph":
			advice.add(obj("content", p.get("content"), "userid", uid, "time", now()));
			return res("40000", "提交成功", null);
		case "appXService/selectService.ph":
			for (Object o : services) {
				JSONObject s = (JSONObject) o;
				list.add(obj("name", s.get("name"), "imgurl", abs(s.getString("imgurl")), "link", s.get("link"), "content", s.get("content")));
			}
			return res("40000", "", list);
		case "appXChangjianwent/selectChangjianwent.ph":
			return res("40000", "", questions);
		case "appXMessage/selectMessage.ph":
			return res("40000", "", messages);
		case "appXMessage/updateMessageState.ph":
			JSONObject m = find(messages, "zjid", p.get("zjid"));
			if (m == null) {
				return res("40004", "消息不存在", null);
			}
			m.put("state", p.get("state"));
			return res("40000", "", null);
		default:
			return null;
		}
	}

	/** 列表中的文章：绝对图片地址、评论数、该用户是否收藏（"1" 收藏，"2" 未收藏） */
	private JSONObject article(JSONObject a, String uid) {
		int n = 0;
		for (Object o : comments) {
			if (((JSONObject) o).getString("pingjiaid").equals(a.getString("zjid"))) {
				n++;
			}
		}
		JSONObject r = new JSONObject();
		r.putAll(a);
		r.remove("tuijian");
		r.put("coverurl", abs(a.getString("coverurl")));
		r.put("pinglunnum", String.valueOf(n));
		r.put("scstate", kept(uid, a.getString("zjid")) != null ? "1" : "2");
		return r;
	}

	private JSONObject kept(String uid, String spid) {
		for (Object o : favourites) {
			JSONObject f = (JSONObject) o;
			if (f.getString("userid").equals(uid) && f.getString("spid").equals(spid)) {
				return f;
			}
		}
		return null;
	}

	/** 每页 10 条，page 从 1 开始；没有 page 时返回全部 */
	private static JSONArray page(JSONArray all, String page) {
		int from = page == null ? 0 : (Integer.parseInt(page) - 1) * 10, to = page == null ? all.size() : from + 10;
		JSONArray r = new JSONArray();
		for (int i = from; i < to && i < all.size(); i++) {
			r.add(all.get(i));
		}
		return r;
	}

	private static JSONObject find(JSONArray arr, String key, String value) {
		for (Object o : arr) {
			if (((JSONObject) o).getString(key).equals(value)) {
				return (JSONObject) o;
			}
		}
		return null;
	}

	private static JSONObject obj(Object... kv) {
		JSONObject o = new JSONObject();
		for (int i = 0; i < kv.length; i += 2) {
			o.put((String) kv[i], kv[i + 1]);
		}
		return o;
	}

	private static JSONObject res(String code, String info, Object resobj) {
		return obj("code", code, "info", info, "resobj", resobj);
	}

	private String abs(String url) {
		return url == null || url.startsWith("http") ? url : baseUrl() + url;
	}

	/** 数据里的图片地址（头像、封面、广告、服务图标）是否有 path，相对地址或绝对地址都算 */
	private boolean held(String path) {
		JSONArray[] lists = {users, articles, ads, services};
		String[] keys = {"imgurl", "coverurl", "title", "imgurl"};
		for (int i = 0; i < lists.length; i++) {
			for (Object o : lists[i]) {
				String url = ((JSONObject) o).getString(keys[i]);
				if (path.equals(url) || abs(path).equals(url)) {
					return true;
				}
			}
		}
		return false;
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	private static void form(String s, Map<String, String> p) throws IOException {
		if (s == null || s.isEmpty()) {
			return;
		}
		for (String kv : s.split("&")) {
			int i = kv.indexOf('=');
			p.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
		}
	}

	/** 保存 multipart 中名为 upload 的文件，返回保存的文件名 */
	private String saveUpload(String type, byte[] body) {
		String s = new String(body, ISO_8859_1);
		for (String part : s.split(Pattern.quote("--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "")))) {
			int h = part.indexOf("\r\n\r\n");
			if (h < 0 || !part.substring(0, h).contains("name=\"upload\"")) {
				continue;
			}
			Matcher m = Pattern.compile("filename=\"[^\"]*?(\\.\\w+)?\"").matcher(part.substring(0, h));
			String name = (uploads.size() + 1) + (m.find() && m.group(1) != null ? m.group(1) : ".jpg");
			uploads.put(name, part.substring(h + 4, part.length() - 2).getBytes(ISO_8859_1));
			return name;
		}
		return null;
	}

	/** 数据里有的 /img/ 图片都回这一张纯色 PNG */
	private static synchronized byte[] png() throws IOException {
		if (png == null) {
			BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
			for (int i = 0; i < 256; i++) {
				img.setRGB(i % 16, i / 16, 0x3F8FD0);
			}
			ByteArrayOutputStream o = new ByteArrayOutputStream();
			ImageIO.write(img, "png", o);
			png = o.toByteArray();
		}
		return png;
	}

	private void forward() {
		while (!front.isClosed()) {
			try {
				Socket c = front.accept(), s = new Socket("127.0.0.1", server.getAddress().getPort());
				new Thread(() -> pipe(c, s, true)).start();
				new Thread(() -> pipe(s, c, false)).start();
			} catch (IOException e) {
			}
		}
	}

	/** 每个连接只有一个请求（回答带 Connection: close），所以只改第一行 */
	private static void pipe(Socket from, Socket to, boolean request) {
		try (InputStream in = from.getInputStream(); OutputStream out = to.getOutputStream()) {
			if (request) {
				ByteArrayOutputStream line = new ByteArrayOutputStream();
				for (int b; (b = in.read()) != -1 && b != '\n'; ) {
					line.write(b);
				}
				out.write((new String(line.toByteArray(), ISO_8859_1).replaceFirst(" /+", " /") + "\n").getBytes(ISO_8859_1));
			}
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0; ) {
				out.write(buf, 0, n);
			}
		} catch (IOException e) {
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] b) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.getResponseHeaders().set("Connection", "close");
		ex.sendResponseHeaders(status, b.length);
		ex.getResponseBody().write(b);
	}
}
