/*
 * Local replacement for the campus server (not part of the app): the SOAP methods of the settings
 * part. MobileManageXMLService: binding the phone and the email of the apptoken's user
 * (sendPhoneBindCode, bindPhone, sendPhoneUnbindCode, cancelBindPhone, sendEmailBindCode, bindEmail,
 * cancelBindEmail; values encrypted with the apptoken). A code goes to the phone or mailbox as the
 * server's SMS (DataSet.newSmsCode, keyed by the address) and must come back with the same address;
 * bindings change the users in memory. Reply <root><code>1|0</code><message/></root>.
 * MobileLoginXMLService: the school's microblog accounts (getWeiBoList), one account's posts
 * (getUserTimeLine, JSON) and the WeChat accounts (getWeixinList), from data/settings.xml.
 */
package com.belsario.localserver;

import static com.belsario.localserver.Services.json;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

public class SettingsServices {

	/** Posts in one page of a timeline. */
	static final int TIMELINE_PAGE = 5;

	private final DataSet data;
	private final List<Element> weibos = new ArrayList<Element>();
	private final List<Element> weixins = new ArrayList<Element>();
	/** account -> phone or email waiting for its code */
	private final Map<String, String> pendingPhone = new HashMap<String, String>();
	private final Map<String, String> pendingEmail = new HashMap<String, String>();

	SettingsServices(DataSet data) throws IOException {
		this.data = data;
		Element root = DataSet.read("settings.xml");
		HomeServices.collect(root, "weibo", weibos);
		HomeServices.collect(root, "weixin", weixins);
	}

	void registerAll(LocalServer server) {
		for (final String m : new String[] { "sendPhoneBindCode", "bindPhone", "sendPhoneUnbindCode", "cancelBindPhone",
				"sendEmailBindCode", "bindEmail", "cancelBindEmail" }) {
			server.register(Services.MANAGE_SERVICE, m, new SoapMethod() {
				public String call(SoapCall c) {
					return bind(m, c);
				}
			});
		}
		server.register(Services.LOGIN_SERVICE, "getWeiBoList", new SoapMethod() {
			public String call(SoapCall c) {
				return getWeiBoList(c);
			}
		});
		server.register(Services.LOGIN_SERVICE, "getUserTimeLine", new SoapMethod() {
			public String call(SoapCall c) {
				return getUserTimeLine(c);
			}
		});
		server.register(Services.LOGIN_SERVICE, "getWeixinList", new SoapMethod() {
			public String call(SoapCall c) {
				return getWeixinList(c);
			}
		});
	}

	private synchronized String bind(String method, SoapCall c) {
		DataSet.User user = data.userOfToken(c.appToken());
		if (user == null) {
			return Services.TOKEN_ERROR;
		}
		String phone = c.decrypted("phone");
		String email = c.decrypted("email");
		String code = c.decrypted("yzm");
		if (method.equals("sendPhoneBindCode")) {
			if (phone == null || !phone.matches("1\\d{10}")) {
				return reply(0, "手机号格式不正确");
			}
			DataSet.User owner = data.userByPhone(phone);
			if (owner != null) {
				return reply(0, owner == user ? "该手机号已绑定" : "该手机号已被其他帐号绑定");
			}
			pendingPhone.put(user.account, phone);
			data.newSmsCode(phone);
			return reply(1, "验证码已发送");
		}
		if (method.equals("bindPhone")) {
			if (phone == null || !phone.equals(pendingPhone.get(user.account)) || !codeMatches(phone, code)) {
				return reply(0, "验证码错误");
			}
			pendingPhone.remove(user.account);
			user.fields.put("phone", phone);
			return reply(1, "绑定成功");
		}
		if (method.equals("sendPhoneUnbindCode")) {
			if (phone == null || phone.length() == 0 || !phone.equals(user.get("phone"))) {
				return reply(0, "该手机号未绑定");
			}
			data.newSmsCode(phone);
			return reply(1, "验证码已发送");
		}
		if (method.equals("cancelBindPhone")) {
			if (phone == null || !phone.equals(user.get("phone")) || !codeMatches(phone, code)) {
				return reply(0, "验证码错误");
			}
			user.fields.put("phone", "");
			return reply(1, "已解除绑定");
		}
		if (method.equals("sendEmailBindCode")) {
			if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
				return reply(0, "邮箱格式不正确");
			}
			for (DataSet.User each : data.users()) {
				if (each != user && email.equalsIgnoreCase(each.get("email"))) {
					return reply(0, "该邮箱已被其他帐号绑定");
				}
			}
			pendingEmail.put(user.account, email);
			data.newSmsCode(email);
			return reply(1, "验证码已发送至邮箱");
		}
		if (method.equals("bindEmail")) {
			String pending = pendingEmail.get(user.account);
			if (!user.account.equals(c.decrypted("account")) || pending == null || !codeMatches(pending, code)) {
				return reply(0, "验证码错误");
			}
			pendingEmail.remove(user.account);
			user.fields.put("email", pending);
			return reply(1, "绑定成功");
		}
		// cancelBindEmail
		if (email == null || email.length() == 0 || !email.equalsIgnoreCase(user.get("email"))) {
			return reply(0, "该邮箱未绑定");
		}
		user.fields.put("email", "");
		return reply(1, "已解除绑定");
	}

	/** The code last sent to the address; a code is used up once it matched. */
	private boolean codeMatches(String address, String code) {
		String sent = data.smsCode(address);
		if (sent == null || code == null || !sent.equals(code.trim())) {
			return false;
		}
		data.newSmsCode(address);
		return true;
	}

	/** One page of the microblog accounts: pageindex from 1, size accounts. */
	String getWeiBoList(SoapCall c) {
		if (data.userOfToken(c.appToken()) == null) {
			return Services.TOKEN_ERROR;
		}
		int page = number(c.decrypted("pageindex"));
		int size = number(c.decrypted("size"));
		if (page < 1 || size < 1) {
			return reply(0, "参数错误");
		}
		StringBuilder sb = new StringBuilder("<root>");
		for (int i = (page - 1) * size; i < Math.min(weibos.size(), page * size); i++) {
			Element w = weibos.get(i);
			sb.append("<WeiBoEntity>").append(Services.x("wbbh", w.getAttribute("wbbh")))
					.append(Services.x("wbmc", w.getAttribute("wbmc")))
					.append(Services.x("profile_image_url", c.baseUrl + w.getAttribute("image")))
					.append(Services.x("description", text(w, "description")))
					.append(Services.x("background", c.baseUrl + w.getAttribute("background"))).append("</WeiBoEntity>");
		}
		return sb.append("</root>").toString();
	}

	/**
	 * One page of an account's posts, newest first, as JSON; past the last page the reply is the
	 * text the app reads as "no more" (what its SOAP library gives for an empty return).
	 */
	String getUserTimeLine(SoapCall c) {
		if (data.userOfToken(c.appToken()) == null) {
			return Services.TOKEN_ERROR;
		}
		int page = number(c.decrypted("pageindex"));
		Element w = null;
		for (Element each : weibos) {
			if (each.getAttribute("wbbh").equals(c.decrypted("wbbh"))) {
				w = each;
			}
		}
		if (w == null || page < 1) {
			return "{\"error\":\"参数错误\"}";
		}
		List<Element> posts = new ArrayList<Element>();
		HomeServices.collect(w, "post", posts);
		int from = (page - 1) * TIMELINE_PAGE;
		if (from >= posts.size()) {
			return "anyType{}";
		}
		String user = "{\"screen_name\":" + json(w.getAttribute("wbmc")) + ",\"profile_image_url\":"
				+ json(c.baseUrl + w.getAttribute("image")) + ",\"gender\":" + json(w.getAttribute("gender"))
				+ ",\"followers_count\":" + w.getAttribute("followers") + ",\"friends_count\":" + w.getAttribute("friends")
				+ ",\"verified\":" + w.getAttribute("verified") + ",\"verified_reason\":" + json(w.getAttribute("reason"))
				+ ",\"description\":" + json(text(w, "description")) + "}";
		StringBuilder sb = new StringBuilder("{\"total_number\":" + posts.size() + ",\"statuses\":[");
		for (int i = from; i < Math.min(posts.size(), from + TIMELINE_PAGE); i++) {
			Element p = posts.get(i);
			sb.append(i > from ? "," : "").append("{\"id\":").append(w.getAttribute("wbbh")).append(i)
					.append(",\"created_at\":").append(json(p.getAttribute("at")))
					.append(",\"text\":").append(json(p.getTextContent().trim()))
					.append(",\"source\":").append(json(p.getAttribute("source")))
					.append(",\"thumbnail_pic\":").append(json(p.getAttribute("pic").length() > 0 ? c.baseUrl + p.getAttribute("pic") : ""))
					.append(",\"user\":").append(user).append("}");
		}
		return sb.append("]}").toString();
	}

	/** The school's WeChat accounts with their avatar and QR code images. */
	String getWeixinList(SoapCall c) {
		if (data.userOfToken(c.appToken()) == null) {
			return Services.TOKEN_ERROR;
		}
		StringBuilder sb = new StringBuilder("<root>");
		for (Element w : weixins) {
			String id = w.getAttribute("id");
			sb.append("<weixin>").append(Services.x("name", w.getAttribute("name")))
					.append(Services.x("hostUnit", w.getAttribute("unit")))
					.append(Services.x("imageUrl", c.baseUrl + "/zftal-mobile/weixin/" + id + ".png"))
					.append(Services.x("qrUrl", c.baseUrl + "/zftal-mobile/weixin/qr/" + id + ".png")).append("</weixin>");
		}
		return sb.append("</root>").toString();
	}

	private static String text(Element e, String child) {
		List<Element> list = new ArrayList<Element>();
		HomeServices.collect(e, child, list);
		return list.isEmpty() ? "" : list.get(0).getTextContent().trim();
	}

	private static int number(String s) {
		return s != null && s.matches("\\d{1,6}") ? Integer.parseInt(s) : -1;
	}

	private static String reply(int code, String message) {
		return "<root>" + Services.x("code", String.valueOf(code)) + Services.x("message", message) + "</root>";
	}
}
