/*
 * Local replacement for the campus server (not part of the app; it can't be had here). Serves on
 * loopback what the app calls:
 * - SOAP 1.1 (POST) on any path; dispatched on the path's last segment (the service, e.g.
 *   MobileLoginXMLService) and the method element's name; the reply holds one <return> element
 *   whose text is the payload the app parses. Unknown method: SOAP Fault (HTTP 500).
 * - plain HTTP (GET): generated avatar images (/zftal-mobile/images/avatar/<userId>.png), the CAS
 *   login page with its ticket and cookie (/cas/), the captcha image (/cas/Captcha.jpg), the update
 *   package (/zftal-mobile/download/*.apk), attachments (/zftal-mobile/attachment/*, from data/www),
 *   the questionnaires' result pages (QuestionnaireServices.RESULT_PATH), and static files (web pages)
 *   from data/www.
 * Start: LocalServer.start(port) (0 = any free port) returns the bound port; or main(args[0]=port).
 */
package com.belsario.localserver;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class LocalServer {

	private static LocalServer running;

	private final HttpServer http;
	private final DataSet data;
	private final Map<String, SoapMethod> methods = new HashMap<String, SoapMethod>();
	/** CAS session cookie -> captcha text */
	private final Map<String, String> captchas = new HashMap<String, String>();

	private LocalServer(int port) throws IOException {
		if (System.getProperty("java.awt.headless") == null) {
			System.setProperty("java.awt.headless", "true");
		}
		data = new DataSet();
		new Services(data).registerAll(this);
		new HomeServices(data).registerAll(this);
		new MoreServices(data).registerAll(this);
		new AppCenterServices(data).registerAll(this);
		new LostFoundServices(data).registerAll(this);
		new CalendarServices().registerAll(this);
		new OldHomeServices(data).registerAll(this);
		new AffairsServices(data).registerAll(this);
		new NoticeServices(data).registerAll(this);
		new QuestionnaireServices(data).registerAll(this);
		new SettingsServices(data).registerAll(this);
		new OneCardServices(data).registerAll(this);
		new ContactServices(data).registerAll(this);
		new LibraryServices(data).registerAll(this);
		new SalaryServices(data).registerAll(this);
		new JwServices(data).registerAll(this);
		new MeetingServices(data).registerAll(this);
		new PushServices(data).registerAll(this);
		new ScheduleServices(data).registerAll(this);
		new MailServices(data).registerAll(this);
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				try {
					serve(exchange);
				} catch (Exception e) {
					e.printStackTrace();
					send(exchange, 500, "text/plain;charset=utf-8", ("error: " + e).getBytes(StandardCharsets.UTF_8));
				} finally {
					exchange.close();
				}
			}
		});
		http.setExecutor(Executors.newCachedThreadPool());
		http.start();
	}

	/** Starts the server on loopback (port 0 = any free port) and returns the bound port. */
	public static synchronized int start(int port) throws IOException {
		if (running != null) {
			if (port == 0 || port == running.port()) {
				return running.port();
			}
			stop();
		}
		running = new LocalServer(port);
		return running.port();
	}

	public static synchronized void stop() {
		if (running != null) {
			running.http.stop(0);
			running = null;
		}
	}

	/** The running server, or null. */
	public static synchronized LocalServer get() {
		return running;
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public DataSet data() {
		return data;
	}

	/** Adds (or replaces) a SOAP method of a service (last path segment of the endpoint). */
	public void register(String service, String method, SoapMethod handler) {
		methods.put(service + "#" + method, handler);
	}

	public static void main(String[] args) throws Exception {
		int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("local server on http://127.0.0.1:" + port);
	}

	private void serve(HttpExchange ex) throws Exception {
		String path = ex.getRequestURI().getPath();
		String method = ex.getRequestMethod();
		Headers h = ex.getRequestHeaders();
		String type = h.getFirst("Content-Type");
		InputStream in;
		boolean soap = "POST".equals(method) && (h.getFirst("SOAPAction") != null || (type != null && type.contains("xml")));
		if (soap) {
			serveSoap(ex, path);
		} else if (path.startsWith(Services.AVATAR_PATH) && path.endsWith(".png")) {
			String userId = path.substring(Services.AVATAR_PATH.length(), path.length() - 4);
			DataSet.User user = data.user(userId);
			if (user == null) {
				send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			} else {
				send(ex, 200, "image/png", avatar(user));
			}
		} else if (path.equals("/cas") || path.equals("/cas/") || path.equals("/cas/login")) {
			serveCasPage(ex);
		} else if (path.endsWith("/login_sso.aspx") && path.startsWith(JwServices.current.site() + "/")) {
			send(ex, 200, "text/html;charset=utf-8", JwServices.current.ssoPage(ex.getRequestURI().getRawQuery()).getBytes(StandardCharsets.UTF_8));
		} else if (path.equals("/cas/Captcha.jpg")) {
			String session = cookie(h.getFirst("Cookie"), "JSESSIONID");
			String text = String.valueOf(1000 + data.randomInt(9000));
			if (session != null) {
				synchronized (captchas) {
					captchas.put(session, text);
				}
			}
			send(ex, 200, "image/jpeg", captcha(text));
		} else if (path.startsWith("/zftal-mobile/download/") && path.endsWith(".apk")) {
			ex.getResponseHeaders().set("Content-Disposition",
					"attachment; filename=\"" + path.substring(path.lastIndexOf('/') + 1) + "\"");
			send(ex, 200, "application/vnd.android.package-archive", apk(path));
		} else if (path.equals(QuestionnaireServices.RESULT_PATH)) {
			String page = QuestionnaireServices.current().resultPage(ex.getRequestURI().getQuery());
			send(ex, page == null ? 404 : 200, "text/html;charset=utf-8",
					(page == null ? "<html><body><h1>404</h1><p>没有这份问卷</p></body></html>" : page).getBytes(StandardCharsets.UTF_8));
		} else if (path.startsWith("/zftal-mobile/attachment/") && !path.contains("..")
				&& (in = DataSet.open("www" + path)) != null) {
			// files under data/www/zftal-mobile/attachment go out as downloads under their own name
			ex.getResponseHeaders().set("Content-Disposition",
					"attachment; filename=\"" + path.substring(path.lastIndexOf('/') + 1) + "\"");
			send(ex, 200, contentType(path), readAll(in));
		} else {
			serveFile(ex, path);
		}
	}

	private void serveSoap(HttpExchange ex, String path) throws Exception {
		String base = "http://" + ex.getRequestHeaders().getFirst("Host");
		String service = path.substring(path.lastIndexOf('/') + 1);
		// The whole body is read first: closing with unread request bytes resets the connection.
		InputStream in = new ByteArrayInputStream(readAll(ex.getRequestBody()));
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		f.setNamespaceAware(true);
		f.setExpandEntityReferences(false);
		Document doc;
		try {
			doc = f.newDocumentBuilder().parse(in);
		} catch (Exception e) {
			sendFault(ex, "soap:Client", "bad request: " + e.getMessage());
			return;
		}
		Element body = child(doc.getDocumentElement(), "Body");
		Element call = body == null ? null : child(body, null);
		if (call == null) {
			sendFault(ex, "soap:Client", "no method in the request");
			return;
		}
		String methodName = localName(call);
		SoapCall soapCall = new SoapCall(service, call.getNamespaceURI(), methodName, base);
		for (Node n = call.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE) {
				soapCall.params.put(localName(n), n.getTextContent());
			}
		}
		SoapMethod handler = methods.get(service + "#" + methodName);
		if (handler == null) {
			sendFault(ex, "soap:Client", "no method " + methodName + " on " + service);
			return;
		}
		String payload = handler.call(soapCall);
		String ns = soapCall.namespace == null ? "" : soapCall.namespace;
		String reply = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
				+ "<ns2:" + methodName + "Response xmlns:ns2=\"" + escape(ns) + "\">"
				+ (payload == null ? "" : "<return>" + escape(payload) + "</return>")
				+ "</ns2:" + methodName + "Response></soap:Body></soap:Envelope>";
		send(ex, 200, "text/xml;charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
	}

	private void sendFault(HttpExchange ex, String code, String text) throws IOException {
		String reply = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><soap:Fault>"
				+ "<faultcode>" + code + "</faultcode><faultstring>" + escape(text) + "</faultstring>"
				+ "</soap:Fault></soap:Body></soap:Envelope>";
		send(ex, 500, "text/xml;charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
	}

	/** CAS login page: a hidden login ticket (lt) and a session cookie. */
	private void serveCasPage(HttpExchange ex) throws IOException {
		String session = data.randomHex(12);
		String lt = "LT_nwpuapp-" + (1 + data.randomInt(99999)) + "-" + data.randomHex(10);
		ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + session + "; Path=/cas");
		String html = "<!DOCTYPE html>\n<html>\n<head><meta charset=\"utf-8\"><title>统一身份认证</title></head>\n<body>\n"
				+ "<form method=\"post\" action=\"/cas/login\">\n"
				+ "<input type=\"text\" name=\"username\" />\n"
				+ "<input type=\"password\" name=\"password\" />\n"
				+ "<img src=\"/cas/Captcha.jpg\" />\n"
				+ "<input type=\"hidden\" name=\"lt\" value=\"" + lt + "\" />\n"
				+ "</form>\n</body>\n</html>\n";
		send(ex, 200, "text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
	}

	/** The captcha text shown to the CAS session with this cookie value, or null. */
	public String captchaOf(String session) {
		synchronized (captchas) {
			return captchas.get(session);
		}
	}

	private void serveFile(HttpExchange ex, String path) throws IOException {
		path = URLDecoder.decode(path, "UTF-8");
		if (path.endsWith("/")) {
			path += "index.html";
		}
		InputStream in = path.contains("..") ? null : DataSet.open("www" + path);
		if (in == null) {
			send(ex, 404, "text/html;charset=utf-8",
					"<html><body><h1>404</h1><p>页面不存在</p></body></html>".getBytes(StandardCharsets.UTF_8));
			return;
		}
		byte[] bytes = readAll(in);
		send(ex, 200, contentType(path), bytes);
	}

	private static String contentType(String path) {
		String p = path.toLowerCase();
		if (p.endsWith(".html") || p.endsWith(".htm")) return "text/html;charset=utf-8";
		if (p.endsWith(".css")) return "text/css;charset=utf-8";
		if (p.endsWith(".js")) return "application/javascript;charset=utf-8";
		if (p.endsWith(".png")) return "image/png";
		if (p.endsWith(".jpg") || p.endsWith(".jpeg")) return "image/jpeg";
		if (p.endsWith(".gif")) return "image/gif";
		if (p.endsWith(".json")) return "application/json;charset=utf-8";
		if (p.endsWith(".xml")) return "text/xml;charset=utf-8";
		if (p.endsWith(".txt")) return "text/plain;charset=utf-8";
		return "application/octet-stream";
	}

	/** A round avatar in the user's colour (shapes only: no fonts needed on the machine). */
	private static byte[] avatar(DataSet.User user) throws IOException {
		BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = img.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setColor(new Color(Math.abs(user.account.hashCode()) % 0xA0A0A0 + 0x202020));
		g.fillOval(0, 0, 96, 96);
		g.setColor(Color.WHITE);
		g.fillOval(30, 14, 36, 36);
		g.fillOval(16, 54, 64, 60);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	/** Segments a-g lit for each digit (seven-segment digits: no fonts needed). */
	private static final int[] SEGMENTS = { 0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F };

	private static byte[] captcha(String text) throws IOException {
		BufferedImage img = new BufferedImage(80, 30, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(new Color(0xF0F0F0));
		g.fillRect(0, 0, 80, 30);
		g.setColor(new Color(0x203080));
		for (int i = 0; i < text.length(); i++) {
			int bits = SEGMENTS[text.charAt(i) - '0'];
			int x = 8 + i * 18, y = 4, w = 10, h = 10, t = 2;
			if ((bits & 0x01) != 0) g.fillRect(x, y, w, t);
			if ((bits & 0x02) != 0) g.fillRect(x + w - t, y, t, h);
			if ((bits & 0x04) != 0) g.fillRect(x + w - t, y + h, t, h + t);
			if ((bits & 0x08) != 0) g.fillRect(x, y + 2 * h, w, t);
			if ((bits & 0x10) != 0) g.fillRect(x, y + h, t, h + t);
			if ((bits & 0x20) != 0) g.fillRect(x, y, t, h);
			if ((bits & 0x40) != 0) g.fillRect(x, y + h - 1, w, t);
		}
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "jpg", out);
		return out.toByteArray();
	}

	/** The update package: a small archive naming the version (a stand-in for the real APK). */
	private byte[] apk(String path) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(out);
		zip.putNextEntry(new ZipEntry("version.txt"));
		zip.write(("version=" + data.version("latest") + "\nfile=" + path + "\n").getBytes(StandardCharsets.UTF_8));
		zip.closeEntry();
		zip.close();
		return out.toByteArray();
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		if (body.length > 0) {
			OutputStream os = ex.getResponseBody();
			os.write(body);
			os.close();
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}

	private static String cookie(String header, String name) {
		if (header == null) {
			return null;
		}
		for (String part : header.split(";")) {
			String[] kv = part.trim().split("=", 2);
			if (kv.length == 2 && kv[0].equals(name)) {
				return kv[1];
			}
		}
		return null;
	}

	private static String localName(Node n) {
		return n.getLocalName() != null ? n.getLocalName() : n.getNodeName();
	}

	private static Element child(Element parent, String name) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE && (name == null || name.equals(localName(n)))) {
				return (Element) n;
			}
		}
		return null;
	}

	public static String escape(String text) {
		StringBuilder sb = new StringBuilder(text.length() + 16);
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '&': sb.append("&amp;"); break;
			case '"': sb.append("&quot;"); break;
			case '\r': sb.append("&#13;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}
}
