/*
 * Local replacement for the campus server (not part of the app): the questionnaires' SOAP methods
 * of MobileLoginXMLService - one page of the questionnaires a user may see (getQnList: account,
 * page, size, apptoken; a JSON array, [] past the end), publishing a questionnaire written in the
 * app (submitQn: account, paper, apptoken) and a user's answers (submitQnAnswer: account, answers,
 * apptoken), both answered {"code":1|0,"message":".."}; and the result page of a questionnaire
 * (GET RESULT_PATH?id=N: the answers counted). Published questionnaires and answers are kept in
 * memory while the server runs; the others come from data/questionnaires.xml.
 */
package com.belsario.localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Element;

public class QuestionnaireServices {

	public static final String RESULT_PATH = "/zftal-mobile/questionnaire/result.html";

	static final String[] TYPE_NAMES = { "单选", "多选", "简答", "打分" };

	/** One question: type 0 single, 1 multiple, 2 short answer, 3 rating (1 to 5). */
	static class Question {
		String id, title;
		int type, maxItem;
		List<String> items = new ArrayList<String>();
	}

	static class Paper {
		String id, name, instruction, audience, remark = "";
		Date start, end;
		List<Question> questions = new ArrayList<Question>();
		/** account -> the answers, in question order */
		Map<String, List<String>> answers = new LinkedHashMap<String, List<String>>();
	}

	private final DataSet data;
	/** Newest first: the published ones before the data set's. */
	private final List<Paper> papers = new ArrayList<Paper>();
	private int nextId = 1;

	private static QuestionnaireServices current;

	/** The instance serving the running LocalServer. */
	public static synchronized QuestionnaireServices current() {
		return current;
	}

	QuestionnaireServices(DataSet data) throws IOException {
		this.data = data;
		Element root = DataSet.read("questionnaires.xml");
		List<Element> list = new ArrayList<Element>();
		HomeServices.collect(root, "paper", list);
		for (Element e : list) {
			Paper p = new Paper();
			p.id = e.getAttribute("id");
			p.name = e.getAttribute("name");
			p.audience = e.getAttribute("audience");
			p.start = day(Integer.parseInt(e.getAttribute("start")), 8);
			p.end = day(Integer.parseInt(e.getAttribute("end")), 18);
			List<Element> parts = new ArrayList<Element>();
			HomeServices.collect(e, "instruction", parts);
			p.instruction = parts.isEmpty() ? "" : parts.get(0).getTextContent().trim();
			parts.clear();
			HomeServices.collect(e, "question", parts);
			for (Element q : parts) {
				String items = q.getTextContent().trim();
				add(p, Integer.parseInt(q.getAttribute("type")), q.getAttribute("title"),
						items.isEmpty() ? new ArrayList<String>() : java.util.Arrays.asList(items.split("\\|")),
						q.getAttribute("maxItem").isEmpty() ? 0 : Integer.parseInt(q.getAttribute("maxItem")));
			}
			parts.clear();
			HomeServices.collect(e, "answer", parts);
			for (Element a : parts) {
				p.answers.put(a.getAttribute("account"), java.util.Arrays.asList(a.getTextContent().trim().split("\\|", -1)));
			}
			papers.add(p);
			nextId = Math.max(nextId, Integer.parseInt(p.id) + 1);
		}
	}

	private static Date day(int offset, int hour) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, offset);
		c.set(Calendar.HOUR_OF_DAY, hour);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		return c.getTime();
	}

	private static void add(Paper p, int type, String title, List<String> items, int maxItem) {
		Question q = new Question();
		q.id = p.id + "-" + (p.questions.size() + 1);
		q.type = type;
		q.title = title;
		q.items.addAll(items);
		q.maxItem = type == 1 && (maxItem <= 0 || maxItem > items.size()) ? items.size() : maxItem;
		p.questions.add(q);
	}

	void registerAll(LocalServer server) {
		synchronized (QuestionnaireServices.class) {
			current = this;
		}
		server.register(Services.LOGIN_SERVICE, "getQnList", new SoapMethod() {
			public String call(SoapCall c) {
				return getQnList(c);
			}
		});
		server.register(Services.LOGIN_SERVICE, "submitQn", new SoapMethod() {
			public String call(SoapCall c) {
				return submitQn(c);
			}
		});
		server.register(Services.LOGIN_SERVICE, "submitQnAnswer", new SoapMethod() {
			public String call(SoapCall c) {
				return submitQnAnswer(c);
			}
		});
	}

	/** The user of the call's apptoken when it names the same account, else null. */
	private DataSet.User caller(SoapCall c) {
		DataSet.User user = data.userOfToken(c.appToken());
		return user != null && user.account.equals(c.param("account")) ? user : null;
	}

	private static boolean sees(DataSet.User user, Paper p) {
		return p.audience.isEmpty() || p.audience.equals(user.get("userType"));
	}

	synchronized String getQnList(SoapCall c) {
		if (data.userOfToken(c.appToken()) == null) {
			return Services.TOKEN_ERROR;
		}
		DataSet.User user = caller(c);
		if (user == null) {
			return message("账号与登录用户不符");
		}
		int page, size;
		try {
			page = Integer.parseInt(c.param("page"));
			size = Integer.parseInt(c.param("size"));
		} catch (NumberFormatException e) {
			return message("页码或每页条数无效");
		}
		if (page < 1 || size < 1) {
			return message("页码或每页条数无效");
		}
		List<Paper> visible = new ArrayList<Paper>();
		for (Paper p : papers) {
			if (sees(user, p)) {
				visible.add(p);
			}
		}
		SimpleDateFormat f = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.CHINA);
		JsonArray out = new JsonArray();
		for (int i = (page - 1) * size; i < Math.min(visible.size(), page * size); i++) {
			Paper p = visible.get(i);
			JsonObject o = new JsonObject();
			o.addProperty("papermainid", p.id);
			o.addProperty("papermainname", p.name);
			o.addProperty("instruction", p.instruction);
			o.addProperty("starttimeStr", f.format(p.start));
			o.addProperty("endtimeStr", f.format(p.end));
			o.addProperty("resultUrl", c.baseUrl + RESULT_PATH + "?id=" + p.id);
			o.addProperty("flag", p.answers.containsKey(user.account) ? "1" : "0");
			JsonArray qs = new JsonArray();
			for (Question q : p.questions) {
				JsonObject t = new JsonObject();
				t.addProperty("questionid", q.id);
				t.addProperty("title", q.title);
				t.addProperty("type", String.valueOf(q.type));
				t.addProperty("items", String.join("\r\n", q.items));
				t.addProperty("maxItem", q.type == 1 ? String.valueOf(q.maxItem) : "");
				qs.add(t);
			}
			o.add("questionList", qs);
			out.add(o);
		}
		return out.toString();
	}

	/** Publishes the paper {title, intro, remark, questions:[{title, type 0-3, selection, maxSel}]}, open 30 days to all. */
	synchronized String submitQn(SoapCall c) {
		if (data.userOfToken(c.appToken()) == null) {
			return Services.TOKEN_ERROR;
		}
		DataSet.User user = caller(c);
		if (user == null) {
			return result(0, "账号与登录用户不符");
		}
		JsonObject paper;
		try {
			paper = JsonParser.parseString(c.param("paper")).getAsJsonObject();
		} catch (RuntimeException e) {
			return result(0, "问卷内容无法读取");
		}
		Paper p = new Paper();
		p.id = String.valueOf(nextId);
		p.name = text(paper, "title");
		p.instruction = text(paper, "intro");
		p.remark = text(paper, "remark");
		p.audience = "";
		p.start = new Date();
		p.end = day(30, 18);
		if (p.name.isEmpty()) {
			return result(0, "问卷标题为空");
		}
		JsonArray questions = paper.has("questions") && paper.get("questions").isJsonArray()
				? paper.getAsJsonArray("questions") : new JsonArray();
		if (questions.size() == 0) {
			return result(0, "问卷没有题目");
		}
		for (JsonElement e : questions) {
			JsonObject q = e.getAsJsonObject();
			int type = q.has("type") ? q.get("type").getAsInt() : -1;
			List<String> items = new ArrayList<String>();
			for (String item : text(q, "selection").split("\r\n")) {
				if (!item.trim().isEmpty()) {
					items.add(item.trim());
				}
			}
			if (type < 0 || type > 3 || text(q, "title").isEmpty()) {
				return result(0, "第" + (p.questions.size() + 1) + "题无效");
			}
			if (type <= 1 && items.size() < 2) {
				return result(0, "第" + (p.questions.size() + 1) + "题至少要有两个选项");
			}
			add(p, type, text(q, "title"), type <= 1 ? items : new ArrayList<String>(),
					q.has("maxSel") ? q.get("maxSel").getAsInt() : 0);
		}
		nextId++;
		papers.add(0, p);
		return result(1, "");
	}

	/** Records answers [{key: question id, value: answer}] to one open questionnaire, once a user. */
	synchronized String submitQnAnswer(SoapCall c) {
		if (data.userOfToken(c.appToken()) == null) {
			return Services.TOKEN_ERROR;
		}
		DataSet.User user = caller(c);
		if (user == null) {
			return result(0, "账号与登录用户不符");
		}
		Map<String, String> given = new LinkedHashMap<String, String>();
		try {
			for (JsonElement e : JsonParser.parseString(c.param("answers")).getAsJsonArray()) {
				given.put(text(e.getAsJsonObject(), "key"), text(e.getAsJsonObject(), "value"));
			}
		} catch (RuntimeException e) {
			return result(0, "答案无法读取");
		}
		Paper p = given.isEmpty() ? null : paperOf(given.keySet().iterator().next());
		if (p == null || !sees(user, p)) {
			return result(0, "没有这份问卷");
		}
		Date now = new Date();
		if (now.before(p.start) || now.after(p.end)) {
			return result(0, "问卷不在填写时间内");
		}
		if (p.answers.containsKey(user.account)) {
			return result(0, "您已经参与过了");
		}
		List<String> answers = new ArrayList<String>();
		for (Question q : p.questions) {
			String a = given.remove(q.id);
			if (a == null || a.trim().isEmpty()) {
				return result(0, "第" + (answers.size() + 1) + "题没有作答");
			}
			if (!valid(q, a.trim())) {
				return result(0, "第" + (answers.size() + 1) + "题的答案无效");
			}
			answers.add(a.trim());
		}
		if (!given.isEmpty()) {
			return result(0, "答案不属于这份问卷");
		}
		p.answers.put(user.account, answers);
		return result(1, "");
	}

	private Paper paperOf(String questionId) {
		for (Paper p : papers) {
			for (Question q : p.questions) {
				if (q.id.equals(questionId)) {
					return p;
				}
			}
		}
		return null;
	}

	/** single: one option number; multiple: distinct option numbers "1,3", at most maxItem; rating 1-5. */
	static boolean valid(Question q, String a) {
		if (q.type == 2) {
			return true;
		}
		int max = q.type == 3 ? 5 : q.items.size();
		String[] parts = q.type == 1 ? a.split(",") : new String[] { a };
		if (q.type == 1 && parts.length > q.maxItem) {
			return false;
		}
		Set<Integer> seen = new LinkedHashSet<Integer>();
		for (String part : parts) {
			try {
				int n = Integer.parseInt(part.trim());
				if (n < 1 || n > max || !seen.add(n)) {
					return false;
				}
			} catch (NumberFormatException e) {
				return false;
			}
		}
		return true;
	}

	/** The result page of the questionnaire ("id=N"), or null when there is none. */
	public synchronized String resultPage(String query) {
		String id = query != null && query.startsWith("id=") ? query.substring(3) : "";
		Paper p = null;
		for (Paper each : papers) {
			if (each.id.equals(id)) {
				p = each;
			}
		}
		if (p == null) {
			return null;
		}
		StringBuilder html = new StringBuilder("<!DOCTYPE html>\n<html>\n<head><meta charset=\"utf-8\"><title>")
				.append(LocalServer.escape(p.name)).append("</title></head>\n<body>\n<h2>").append(LocalServer.escape(p.name))
				.append("</h2>\n<p>共 ").append(p.answers.size()).append(" 人参与</p>\n");
		if (!p.remark.isEmpty()) {
			html.append("<p>备注：").append(LocalServer.escape(p.remark)).append("</p>\n");
		}
		for (int i = 0; i < p.questions.size(); i++) {
			Question q = p.questions.get(i);
			html.append("<h3>").append(i + 1).append(". ").append(LocalServer.escape(q.title)).append("（")
					.append(TYPE_NAMES[q.type]).append("）</h3>\n<ul>\n");
			if (q.type <= 1) {
				int[] counts = new int[q.items.size() + 1];
				for (List<String> a : p.answers.values()) {
					for (String n : a.get(i).split(",")) {
						counts[Integer.parseInt(n.trim())]++;
					}
				}
				for (int k = 0; k < q.items.size(); k++) {
					html.append("<li>").append(LocalServer.escape(q.items.get(k))).append("：").append(counts[k + 1]).append(" 票</li>\n");
				}
			} else if (q.type == 2) {
				for (List<String> a : p.answers.values()) {
					html.append("<li>").append(LocalServer.escape(a.get(i))).append("</li>\n");
				}
			} else {
				int sum = 0;
				for (List<String> a : p.answers.values()) {
					sum += Integer.parseInt(a.get(i));
				}
				html.append("<li>平均 ").append(p.answers.isEmpty() ? "-" : String.format(Locale.ROOT, "%.1f", sum / (double) p.answers.size()))
						.append(" 分</li>\n");
			}
			html.append("</ul>\n");
		}
		return html.append("</body>\n</html>\n").toString();
	}

	private static String text(JsonObject o, String name) {
		return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString().trim() : "";
	}

	private static String message(String text) {
		JsonObject o = new JsonObject();
		o.addProperty("message", text);
		return o.toString();
	}

	private static String result(int code, String text) {
		JsonObject o = new JsonObject();
		o.addProperty("code", code);
		o.addProperty("message", text);
		return o.toString();
	}
}
