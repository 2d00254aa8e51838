/*
 * Local replacement for the campus server (not part of the app): the mail methods of
 * EmailInformationXMLService for the user of the apptoken - the address book by department
 * (getAddressBook, getAddressNode: nodeId, getAddressMembers: id), a page of a box
 * (getMailList: box inbox/sent/draft, page, size, keyword), one mail, which marks it read
 * (getMailInfo: id), marking read (markMailRead: ids), sending and drafts (sendMail, saveDraft: to,
 * cc - node ids "p-account" or "d-department", comma-separated - subject, content, draftId). It also
 * answers MobileLoginXMLService's getUnreadCount from the same mail store, so the home page's mail
 * count follows what was read. Mails are read from data/mails.txt and kept in memory.
 */
package com.belsario.localserver;

import static com.belsario.localserver.Services.x;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class MailServices {

	/** One mail in one user's box. */
	static class Mail {
		String id, owner, box, from, to, cc, time, subject, content, attachments;
		boolean read;
	}

	private final DataSet data;
	private final List<Mail> mails = new ArrayList<Mail>();
	private int next = 1;

	MailServices(DataSet data) throws IOException {
		this.data = data;
		for (String line : MeetingServices.lines("mails.txt")) {
			String[] f = line.split("\\|", 11);
			if (f.length == 11) {
				Mail m = new Mail();
				m.id = f[0];
				m.owner = f[1];
				m.box = f[2];
				m.read = f[3].equals("1");
				m.from = f[4];
				m.to = f[5];
				m.cc = f[6];
				m.time = f[7];
				m.subject = f[8];
				m.content = f[9].replace("\\n", "\n");
				m.attachments = f[10];
				mails.add(m);
			}
		}
	}

	void registerAll(LocalServer server) {
		String s = MeetingServices.OA_SERVICE;
		for (final String method : new String[] { "getAddressBook", "getAddressNode", "getAddressMembers", "getMailList",
				"getMailInfo", "markMailRead", "sendMail", "saveDraft" }) {
			server.register(s, method, new SoapMethod() {
				public String call(SoapCall c) {
					return answer(method, c);
				}
			});
		}
		server.register(Services.LOGIN_SERVICE, "getUnreadCount", new SoapMethod() {
			public String call(SoapCall c) {
				return answer("getUnreadCount", c);
			}
		});
	}

	private static String error(String message) {
		return "<root>" + x("code", "0") + x("message", message) + "</root>";
	}

	synchronized String answer(String method, SoapCall c) {
		DataSet.User user = data.userOfToken(c.appToken());
		if (user == null) {
			return Services.TOKEN_ERROR;
		}
		if (method.equals("getAddressBook")) {
			StringBuilder sb = new StringBuilder("<root>" + x("code", "1"));
			for (String d : departments()) {
				sb.append(node("d-" + d, d, ""));
			}
			return sb.append("</root>").toString();
		} else if (method.equals("getAddressNode") || method.equals("getAddressMembers")) {
			String id = method.equals("getAddressNode") ? c.param("nodeId") : "d-" + c.param("id");
			if (!id.startsWith("d-") || !departments().contains(id.substring(2))) {
				return error("没有该部门");
			}
			StringBuilder sb = new StringBuilder("<root>" + x("code", "1"));
			if (method.equals("getAddressNode")) {
				sb.append(node(id, id.substring(2), ""));
			}
			for (DataSet.User u : data.users()) {
				if (u.get("department").equals(id.substring(2))) {
					sb.append(node("p-" + u.account, u.get("realName"), u.get("email")));
				}
			}
			return sb.append("</root>").toString();
		} else if (method.equals("getMailList")) {
			return list(user, c);
		} else if (method.equals("getMailInfo")) {
			Mail m = find(user, c.param("id"));
			if (m == null) {
				return error("邮件不存在");
			}
			m.read = true;
			StringBuilder sb = new StringBuilder("<root>" + x("code", "1") + "<mail>");
			sb.append(x("id", m.id)).append(x("subject", m.subject)).append(x("from", names(m.from))).append(x("fromId", "p-" + m.from));
			sb.append(x("to", names(m.to))).append(x("toIds", ids(m.to))).append(x("cc", names(m.cc))).append(x("ccIds", ids(m.cc)));
			sb.append(x("time", m.time)).append(x("content", m.content));
			for (String a : m.attachments.split(";")) {
				if (a.contains("=")) {
					sb.append("<attachment>").append(x("name", a.substring(0, a.indexOf('='))))
							.append(x("url", a.substring(a.indexOf('=') + 1))).append("</attachment>");
				}
			}
			return sb.append("</mail></root>").toString();
		} else if (method.equals("markMailRead")) {
			for (String id : c.param("ids").split(",")) {
				Mail m = find(user, id);
				if (m != null) {
					m.read = true;
				}
			}
			return "<root>" + x("code", "1") + "</root>";
		} else if (method.equals("getUnreadCount")) {
			int unread = 0;
			for (Mail m : mails) {
				unread += m.owner.equals(user.account) && m.box.equals("inbox") && !m.read ? 1 : 0;
			}
			return "<root>" + x("code", "1") + x("email", user.get("email")) + x("emailUnreadCount", String.valueOf(unread))
					+ x("affairsUnreadCount", user.get("affairsUnread").matches("\\d+") ? user.get("affairsUnread") : "0") + "</root>";
		}
		return send(user, c, method.equals("saveDraft"));
	}

	private Set<String> departments() {
		Set<String> d = new LinkedHashSet<String>();
		for (DataSet.User u : data.users()) {
			d.add(u.get("department"));
		}
		return d;
	}

	private static String node(String id, String name, String extra) {
		return "<node>" + x("id", id) + x("name", name) + x("extra", extra) + "</node>";
	}

	private Mail find(DataSet.User user, String id) {
		for (Mail m : mails) {
			if (m.id.equals(id) && m.owner.equals(user.account)) {
				return m;
			}
		}
		return null;
	}

	private String names(String accounts) {
		StringBuilder sb = new StringBuilder();
		for (String a : accounts.split(",")) {
			DataSet.User u = data.user(a);
			if (u != null) {
				sb.append(sb.length() > 0 ? "," : "").append(u.get("realName"));
			}
		}
		return sb.toString();
	}

	private static String ids(String accounts) {
		return accounts.length() == 0 ? "" : "p-" + accounts.replace(",", ",p-");
	}

	private String list(DataSet.User user, SoapCall c) {
		String box = c.param("box"), keyword = c.param("keyword").trim();
		int page = MeetingServices.toInt(c.param("page")), size = MeetingServices.toInt(c.param("size"));
		if (!Arrays.asList("inbox", "sent", "draft").contains(box) || page < 1 || size < 1) {
			return error("参数错误");
		}
		List<Mail> found = new ArrayList<Mail>();
		for (Mail m : mails) {
			String who = names(box.equals("inbox") ? m.from : m.to);
			if (m.owner.equals(user.account) && m.box.equals(box) && (m.subject.contains(keyword) || who.contains(keyword))) {
				found.add(m);
			}
		}
		Collections.sort(found, new Comparator<Mail>() {
			public int compare(Mail a, Mail b) {
				return b.time.compareTo(a.time);
			}
		});
		StringBuilder sb = new StringBuilder("<root>" + x("code", "1") + x("page", String.valueOf(page)));
		sb.append(x("total", String.valueOf(found.size())));
		for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
			Mail m = found.get(i);
			sb.append("<mail>").append(x("id", m.id)).append(x("subject", m.subject))
					.append(x("who", names(box.equals("inbox") ? m.from : m.to))).append(x("time", m.time))
					.append(x("read", m.read ? "1" : "0")).append("</mail>");
		}
		return sb.append("</root>").toString();
	}

	/** Node ids to accounts: a person, or every member of a department. */
	private String accounts(String nodeIds) {
		Set<String> out = new LinkedHashSet<String>();
		for (String id : nodeIds.split(",")) {
			if (id.startsWith("p-") && data.user(id.substring(2)) != null) {
				out.add(id.substring(2));
			} else if (id.startsWith("d-")) {
				for (DataSet.User u : data.users()) {
					if (u.get("department").equals(id.substring(2))) {
						out.add(u.account);
					}
				}
			}
		}
		StringBuilder sb = new StringBuilder();
		for (String a : out) {
			sb.append(sb.length() > 0 ? "," : "").append(a);
		}
		return sb.toString();
	}

	private String send(DataSet.User user, SoapCall c, boolean draft) {
		String to = accounts(c.param("to")), cc = accounts(c.param("cc"));
		if (!draft && to.length() == 0) {
			return error("请选择收件人");
		}
		Mail old = find(user, c.param("draftId"));
		if (old != null && old.box.equals("draft")) {
			mails.remove(old);
		}
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
		List<String> owners = new ArrayList<String>();
		owners.add(user.account);
		if (!draft) {
			owners.addAll(Arrays.asList((to + (cc.length() > 0 ? "," + cc : "")).split(",")));
		}
		for (int i = 0; i < owners.size(); i++) {
			Mail m = new Mail();
			m.id = "n" + next++;
			m.owner = owners.get(i);
			m.box = i == 0 ? (draft ? "draft" : "sent") : "inbox";
			m.read = i == 0;
			m.from = user.account;
			m.to = to;
			m.cc = cc;
			m.time = time;
			m.subject = c.param("subject");
			m.content = c.param("content");
			m.attachments = "";
			mails.add(m);
		}
		return "<root>" + x("code", "1") + x("message", draft ? "已存为草稿" : "发送成功") + "</root>";
	}
}
