/*
 * Local replacement for the campus server (not part of the app): the notices' SOAP methods.
 * BackMhNoticeListTypeXMLService: getMobileBackMhNewNoticeListType (the top-level types the user's
 * role sees) and getNoticeListNewTableType (the types under parentTypeId), each as
 * <root><tabname><type/><name/><dataparsemethod/></tabname>...</root>.
 * MobileInterfaceXMLService: getNoticeList (page "start", from 1, of "size" notices of "type" under
 * "toptype": <root><page><sum>pages</sum></page><notice><id/><title/><time/><istop/><isnew/><lybm/>
 * </notice>...</root>, top ones first, then newest; a refused request gets
 * <ResultInfo><message/><code/></ResultInfo>) and getNoticeInfo (one notice:
 * <notice><title/><from/><time/><content/> (HTML, entity-escaped) <attachment><id/><name/><url/>
 * </attachment>...</notice>; a wrong id gets an empty reply). Every value but apptoken comes
 * encrypted with the apptoken; the user is the apptoken's, userName and sign must be theirs. A notice
 * stays new for a user until they open it (kept in memory). Data: data/notices.xml.
 */
package com.belsario.localserver;

import com.belsario.core.util.SignUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class NoticeServices {

	public static final String TYPE_SERVICE = "BackMhNoticeListTypeXMLService";
	public static final String NOTICE_SERVICE = "MobileInterfaceXMLService";
	public static final String ATTACHMENT_PATH = "/zftal-mobile/attachment/notice/";

	private final DataSet data;
	private final List<Element> topTypes = new ArrayList<Element>();
	private final List<Element> notices = new ArrayList<Element>();
	/** "account#noticeId" of the notices each user has opened. */
	private final Set<String> opened = new HashSet<String>();

	NoticeServices(DataSet data) throws IOException {
		this.data = data;
		Element root = DataSet.read("notices.xml");
		HomeServices.collect(root, "toptype", topTypes);
		HomeServices.collect(root, "notice", notices);
		// top ones first, then the newest
		Collections.sort(notices, new Comparator<Element>() {
			public int compare(Element a, Element b) {
				int top = b.getAttribute("top").compareTo(a.getAttribute("top"));
				return top != 0 ? top : b.getAttribute("time").compareTo(a.getAttribute("time"));
			}
		});
	}

	void registerAll(LocalServer server) {
		server.register(TYPE_SERVICE, "getMobileBackMhNewNoticeListType", new SoapMethod() {
			public String call(SoapCall c) {
				return topTypes(c);
			}
		});
		server.register(TYPE_SERVICE, "getNoticeListNewTableType", new SoapMethod() {
			public String call(SoapCall c) {
				return subTypes(c);
			}
		});
		server.register(NOTICE_SERVICE, "getNoticeList", new SoapMethod() {
			public String call(SoapCall c) {
				return noticeList(c);
			}
		});
		server.register(NOTICE_SERVICE, "getNoticeInfo", new SoapMethod() {
			public String call(SoapCall c) {
				return noticeInfo(c);
			}
		});
	}

	/** The user of the apptoken when the request's user name (userName) and sign are theirs. */
	private DataSet.User caller(SoapCall c) {
		
		DataSet.User user = data.userOfToken(c.appToken());
		String name = c.decrypted("userName");
		if (user == null || name == null || !(name.equals(user.account) || name.equals(user.get("userId")))
				|| !SignUtil.sign(name).equals(c.decrypted("sign"))) {
			return null;
		}
		return user;
	}

	private static String refusal(String message) {
		return "<ResultInfo>" + Services.x("message", message) + Services.x("code", "1") + "</ResultInfo>";
	}

	private Element topType(String type, DataSet.User user) {
		for (Element t : topTypes) {
			if (t.getAttribute("type").equals(type)
					&& Arrays.asList(t.getAttribute("roles").split(",")).contains(user.get("userType"))) {
				return t;
			}
		}
		return null;
	}

	String topTypes(SoapCall c) {
		if (data.userOfToken(c.appToken()) == null) {
			return Services.TOKEN_ERROR;
		}
		DataSet.User user = caller(c);
		StringBuilder sb = new StringBuilder("<root>");
		for (Element t : topTypes) {
			if (user != null && topType(t.getAttribute("type"), user) != null) {
				sb.append(tab(t.getAttribute("type"), t.getAttribute("name"), t.getAttribute("parse")));
			}
		}
		return sb.append("</root>").toString();
	}

	String subTypes(SoapCall c) {
		if (data.userOfToken(c.appToken()) == null) {
			return Services.TOKEN_ERROR;
		}
		DataSet.User user = caller(c);
		Element top = user == null ? null : topType(c.decrypted("parentTypeId"), user);
		StringBuilder sb = new StringBuilder("<root>");
		if (top != null) {
			List<Element> types = new ArrayList<Element>();
			HomeServices.collect(top, "type", types);
			for (Element t : types) {
				if (!"1".equals(t.getAttribute("hidden"))) {
					sb.append(tab(t.getAttribute("type"), t.getAttribute("name"), ""));
				}
			}
		}
		return sb.append("</root>").toString();
	}

	private static String tab(String type, String name, String parse) {
		return "<tabname>" + Services.x("type", type) + Services.x("name", name) + Services.x("dataparsemethod", parse)
				+ "</tabname>";
	}

	synchronized String noticeList(SoapCall c) {
		if (data.userOfToken(c.appToken()) == null) {
			return Services.TOKEN_ERROR;
		}
		DataSet.User user = caller(c);
		if (user == null) {
			return refusal("用户验证失败");
		}
		Element top = topType(c.decrypted("toptype"), user);
		String type = c.decrypted("type");
		if (top == null || type == null || !hasType(top, type)) {
			return refusal("没有这类通知");
		}
		int start = number(c.decrypted("start"));
		int size = number(c.decrypted("size"));
		if (start < 1 || size < 1) {
			return refusal("分页参数错误");
		}
		List<Element> ofType = new ArrayList<Element>();
		for (Element n : notices) {
			if (n.getAttribute("type").equals(type)) {
				ofType.add(n);
			}
		}
		StringBuilder sb = new StringBuilder("<root><page>")
				.append(Services.x("sum", String.valueOf((ofType.size() + size - 1) / size))).append("</page>");
		for (int i = (start - 1) * size; i < Math.min(ofType.size(), start * size); i++) {
			Element n = ofType.get(i);
			boolean isNew = "1".equals(n.getAttribute("new")) && !opened.contains(user.account + "#" + n.getAttribute("id"));
			sb.append("<notice>").append(Services.x("id", n.getAttribute("id"))).append(Services.x("title", n.getAttribute("title")))
					.append(Services.x("time", n.getAttribute("time"))).append(Services.x("istop", n.getAttribute("top")))
					.append(Services.x("isnew", isNew ? "1" : "0")).append(Services.x("lybm", n.getAttribute("lybm")))
					.append("</notice>");
		}
		return sb.append("</root>").toString();
	}

	private static boolean hasType(Element top, String type) {
		List<Element> types = new ArrayList<Element>();
		HomeServices.collect(top, "type", types);
		for (Element t : types) {
			if (t.getAttribute("type").equals(type)) {
				return true;
			}
		}
		return false;
	}

	private static int number(String s) {
		try {
			return Integer.parseInt(s == null ? "" : s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** The notice "noticeId" of the list type "type". */
	synchronized String noticeInfo(SoapCall c) {
		if (data.userOfToken(c.appToken()) == null) {
			return Services.TOKEN_ERROR;
		}
		DataSet.User user = caller(c);
		String id = c.decrypted("noticeId");
		Element notice = null;
		for (Element n : notices) {
			if (n.getAttribute("id").equals(id) && n.getAttribute("type").equals(c.decrypted("type"))) {
				notice = n;
			}
		}
		if (user == null || notice == null) {
			return "";
		}
		opened.add(user.account + "#" + id);
		StringBuilder body = new StringBuilder();
		StringBuilder attachments = new StringBuilder();
		for (Node n = notice.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && "attachment".equals(n.getNodeName())) {
				Element a = (Element) n;
				attachments.append("<attachment>").append(Services.x("id", a.getAttribute("id")))
						.append(Services.x("name", a.getAttribute("name")))
						.append(Services.x("url", c.baseUrl + ATTACHMENT_PATH + a.getAttribute("file"))).append("</attachment>");
			} else {
				body.append(html(n));
			}
		}
		return "<notice>" + Services.x("title", notice.getAttribute("title")) + Services.x("from", notice.getAttribute("lybm"))
				+ Services.x("time", notice.getAttribute("time")) + Services.x("content", LocalServer.escape(body.toString().trim()))
				+ attachments + "</notice>";
	}

	/** The node as HTML text. */
	private static String html(Node n) {
		if (!(n instanceof Element)) {
			return n.getNodeType() == Node.TEXT_NODE ? LocalServer.escape(n.getNodeValue()) : "";
		}
		StringBuilder sb = new StringBuilder("<").append(n.getNodeName());
		for (int i = 0; i < n.getAttributes().getLength(); i++) {
			Node a = n.getAttributes().item(i);
			sb.append(' ').append(a.getNodeName()).append("=\"").append(LocalServer.escape(a.getNodeValue())).append('"');
		}
		sb.append('>');
		for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling()) {
			sb.append(html(c));
		}
		return sb.append("</").append(n.getNodeName()).append('>').toString();
	}
}
