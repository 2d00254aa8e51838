/*
 * Local replacement for the campus server (not part of the app): the affairs (to-do) SOAP methods
 * of oa/EmailInformationXMLService - one page of a user's pending (type 1) or handled (type 0)
 * affairs, an affair's form and attachments, its current tasks, its flow, the people of a node, the
 * note shown before a circulated affair is read, submit and send back. The affairs are read from
 * data/affairs.xml and kept per user while the server runs: a submit or a send-back moves the affair
 * to the handled list, adds a step to its flow and lowers the user's affairs unread count (the
 * pending count, which getUnreadCount sends). The user is the one of the apptoken.
 */
package com.belsario.localserver;

import static com.belsario.localserver.Services.x;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.w3c.dom.Element;

public class AffairsServices {

	public static final String SERVICE = "EmailInformationXMLService";

	static final String MUST_GIVE_OPINION = "当前环节必须输入处理意见！";
	static final String NO_SERIAL_SUBMIT = "移动端暂不支持下一环节为多人串行的提交，请到pc端处理！";

	private final DataSet data;
	private final List<Element> affairs = new ArrayList<Element>();

	AffairsServices(DataSet data) throws IOException {
		this.data = data;
		HomeServices.collect(DataSet.read("affairs.xml"), "affair", affairs);
		for (DataSet.User user : data.users()) {
			countPending(user);
		}
	}

	void registerAll(LocalServer server) {
		for (final String method : new String[] { "getAffairsList", "getAffairDetail", "getAffairTasks",
				"getAffairEmail", "getAffairFlow", "getAffairNodeOperators", "getAffairSendConfig", "submitAffair",
				"backAffair" }) {
			server.register(SERVICE, method, new SoapMethod() {
				public String call(SoapCall c) {
					return answer(method, c);
				}
			});
		}
	}

	synchronized String answer(String method, SoapCall c) {
		DataSet.User user = data.userOfToken(c.appToken());
		if (user == null) {
			return Services.TOKEN_ERROR;
		}
		if (method.equals("getAffairsList")) {
			return list(user, c);
		} else if (method.equals("getAffairSendConfig")) {
			return ok(x("message", "传阅件由" + user.get("realName") + "阅知后即办结，请填写阅办意见"));
		} else if (method.equals("getAffairNodeOperators") && c.param("nodeId").length() > 0) {
			return nodeOperators(user, c.param("nodeId"));
		}
		Element affair = affair(user, c.param("affairId"));
		if (affair == null) {
			return error("该事务不存在");
		}
		boolean pending = "1".equals(affair.getAttribute("type"));
		if (method.equals("getAffairDetail")) {
			return detail(affair, c);
		} else if (method.equals("getAffairFlow")) {
			StringBuilder sb = new StringBuilder();
			for (Element s : children(affair, "step")) {
				sb.append("<step>").append(x("person", s.getAttribute("person"))).append(x("opinion", s.getAttribute("opinion")))
						.append(x("state", s.getAttribute("state"))).append(x("time", s.getAttribute("time"))).append("</step>");
			}
			return ok(sb.toString());
		} else if (!pending) {
			return error("该事务已办理");
		} else if (method.equals("getAffairTasks")) {
			return tasks(affair);
		} else if (method.equals("getAffairEmail")) {
			return "传阅".equals(affair.getAttribute("kind")) ? ok("") : error("该事务不是传阅件");
		} else if (method.equals("getAffairNodeOperators")) {
			return backTo(user, affair, c.param("taskCode"));
		} else if (method.equals("submitAffair")) {
			return submit(user, affair, c);
		}
		// backAffair
		if (c.param("message").trim().length() == 0) {
			return error("请填写退回理由");
		}
		return handle(user, affair, c.param("message").trim(), "退回");
	}

	/** One page (from 1) of "size" affairs of the type; pageCount and totalCount over all of them. */
	private String list(DataSet.User user, SoapCall c) {
		String type = c.param("type");
		int page = toInt(c.param("page")), size = toInt(c.param("size"));
		if (!user.get("userId").equals(c.param("userId"))) {
			return error("用户与登录账号不符");
		}
		if (!(type.equals("0") || type.equals("1")) || page < 1 || size < 1) {
			return error("参数错误");
		}
		List<Element> ofType = new ArrayList<Element>();
		for (Element a : affairs) {
			if (a.getAttribute("user").equals(user.account) && a.getAttribute("type").equals(type)) {
				ofType.add(a);
			}
		}
		StringBuilder sb = new StringBuilder(x("pageCount", String.valueOf((ofType.size() + size - 1) / size)))
				.append(x("totalCount", String.valueOf(ofType.size())));
		for (int i = (page - 1) * size; i < Math.min(ofType.size(), page * size); i++) {
			sb.append("<affair>").append(row(ofType.get(i))).append("</affair>");
		}
		return ok(sb.toString());
	}

	private String detail(Element affair, SoapCall c) {
		if (!affair.getAttribute("tableName").equals(c.param("tableName"))) {
			return error("该事务不存在");
		}
		StringBuilder sb = new StringBuilder("<affair>").append(row(affair)).append(x("zid", affair.getAttribute("zid")))
				.append(x("ftzd", affair.getAttribute("ftzd"))).append(x("ftfs", affair.getAttribute("ftfs"))).append("</affair>");
		for (Element f : children(affair, "field")) {
			sb.append("<field>").append(x("name", f.getAttribute("name"))).append(x("value", f.getAttribute("value"))).append("</field>");
		}
		for (Element f : children(affair, "attachment")) {
			sb.append("<attachment>").append(x("id", f.getAttribute("id"))).append(x("name", f.getAttribute("name")))
					.append(x("size", f.getAttribute("size"))).append("</attachment>");
		}
		return ok(sb.toString());
	}

	/** The tasks of the current node; operators="id:name:type,..." gives the three parallel lists. */
	private String tasks(Element affair) {
		StringBuilder sb = new StringBuilder();
		for (Element t : children(affair, "task")) {
			sb.append("<task>");
			for (String f : new String[] { "taskCode", "taskCodeDec", "sfqyqm", "operatorType", "status", "nodeId",
					"nextNodeId", "nodeType" }) {
				sb.append(x(f, t.getAttribute(f)));
			}
			String[] lists = { "", "", "" };
			for (String op : t.getAttribute("operators").split(",")) {
				String[] parts = (op + "::").split(":");
				for (int i = 0; i < 3 && op.length() > 0; i++) {
					lists[i] += (lists[i].length() > 0 ? "," : "") + parts[i];
				}
			}
			sb.append(x("operatorIds", lists[0])).append(x("operatorNames", lists[1])).append(x("operatorTypes", lists[2]))
					.append("</task>");
		}
		return ok(sb.toString());
	}

	/** Names of the operators of the node "nodeId" reaches, among the user's pending affairs. */
	private String nodeOperators(DataSet.User user, String nodeId) {
		for (Element a : affairs) {
			for (Element t : children(a, "task")) {
				if (a.getAttribute("user").equals(user.account) && t.getAttribute("nextNodeId").equals(nodeId)) {
					StringBuilder sb = new StringBuilder();
					for (String op : t.getAttribute("operators").split(",")) {
						sb.append(x("name", (op + "::").split(":")[1]));
					}
					return ok(sb.toString());
				}
			}
		}
		return error("环节不存在");
	}

	/** The people a send-back of the task returns to: those of the flow so far, but the user. */
	private String backTo(DataSet.User user, Element affair, String taskCode) {
		if (task(affair, "taskCode", taskCode) == null) {
			return error("环节不存在");
		}
		Set<String> names = new LinkedHashSet<String>();
		for (Element s : children(affair, "step")) {
			if (!s.getAttribute("person").equals(user.get("realName"))) {
				names.add(s.getAttribute("person"));
			}
		}
		StringBuilder sb = new StringBuilder();
		for (String n : names) {
			sb.append(x("name", n));
		}
		return ok(sb.toString());
	}

	private String submit(DataSet.User user, Element affair, SoapCall c) {
		List<String> chosen = new ArrayList<String>();
		for (String id : c.param("selectedUser").split(",")) {
			if (id.trim().length() > 0) {
				chosen.add(id.trim());
			}
		}
		// several tasks can share the node: the one whose operators hold the chosen ones
		Element task = null;
		for (Element t : children(affair, "task")) {
			if (t.getAttribute("nodeId").equals(c.param("nodeId")) && (task == null || operatorIds(t).containsAll(chosen))) {
				task = t;
			}
		}
		if (task == null || !affair.getAttribute("zid").equals(c.param("zid"))) {
			return error("参数错误");
		}
		String opinion = c.param("opinion").trim();
		if (opinion.length() == 0) {
			return error(MUST_GIVE_OPINION);
		}
		if (!"20".equals(task.getAttribute("nodeType")) && !"1".equals(task.getAttribute("operatorType"))) {
			if (chosen.isEmpty() || !operatorIds(task).containsAll(chosen)) {
				return error("请从该环节的办理人中选择");
			}
			if ("1".equals(task.getAttribute("serial")) && chosen.size() > 1) {
				return error(NO_SERIAL_SUBMIT);
			}
		}
		return handle(user, affair, opinion, "已办");
	}

	private static List<String> operatorIds(Element task) {
		List<String> ids = new ArrayList<String>();
		for (String op : task.getAttribute("operators").split(",")) {
			ids.add(op.split(":")[0]);
		}
		return ids;
	}

	/** The affair leaves the pending list with a step of the user's in its flow. */
	private String handle(DataSet.User user, Element affair, String opinion, String state) {
		affair.setAttribute("type", "0");
		Element step = affair.getOwnerDocument().createElement("step");
		step.setAttribute("person", user.get("realName"));
		step.setAttribute("opinion", opinion);
		step.setAttribute("state", state);
		step.setAttribute("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
		affair.appendChild(step);
		countPending(user);
		return ok("");
	}

	/** The user's affairs unread count is the number of pending affairs. */
	private void countPending(DataSet.User user) {
		int n = 0;
		for (Element a : affairs) {
			if (a.getAttribute("user").equals(user.account) && "1".equals(a.getAttribute("type"))) {
				n++;
			}
		}
		synchronized (data) {
			user.fields.put("affairsUnread", String.valueOf(n));
		}
	}

	private Element affair(DataSet.User user, String id) {
		for (Element a : affairs) {
			if (a.getAttribute("id").equals(id) && a.getAttribute("user").equals(user.account)) {
				return a;
			}
		}
		return null;
	}

	private static Element task(Element affair, String attribute, String value) {
		for (Element t : children(affair, "task")) {
			if (t.getAttribute(attribute).equals(value)) {
				return t;
			}
		}
		return null;
	}

	private static String row(Element a) {
		return x("id", a.getAttribute("id")) + x("title", a.getAttribute("title")) + x("tableName", a.getAttribute("tableName"))
				+ x("type", a.getAttribute("kind")) + x("writer", a.getAttribute("writer"))
				+ x("draftTime", a.getAttribute("draftTime"));
	}

	private static List<Element> children(Element parent, String name) {
		List<Element> list = new ArrayList<Element>();
		HomeServices.collect(parent, name, list);
		return list;
	}

	private static int toInt(String text) {
		try {
			return Integer.parseInt(text.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static String ok(String body) {
		return "<root>" + x("code", "1") + body + "</root>";
	}

	private static String error(String message) {
		return "<root>" + x("code", "0") + x("message", message) + "</root>";
	}
}
