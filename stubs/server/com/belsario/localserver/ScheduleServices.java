/*
 * Local replacement for the campus server (not part of the app): the OA schedule methods of
 * EmailInformationXMLService, for the user of the apptoken - who shares a schedule with the user
 * (getSharePersonList), one page of the user's or a sharer's schedule (getScheduleList: account,
 * page, size), one schedule (getScheduleInfo: id), a new one (addSchedule: title, content,
 * startTime, endTime) and deleting the user's own (deleteSchedule: ids, comma-separated). Read from
 * data/schedules.txt; adds and deletes are kept in memory while the server runs.
 */
package com.belsario.localserver;

import static com.belsario.localserver.Services.x;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScheduleServices {

	private final DataSet data;
	/** id, owner, start, end, title, content; newest start first */
	private final List<String[]> schedules = new ArrayList<String[]>();
	/** account -> the accounts sharing their schedule with it */
	private final Map<String, List<String>> shares = new HashMap<String, List<String>>();
	private int next = 1;

	ScheduleServices(DataSet data) throws IOException {
		this.data = data;
		for (String line : MeetingServices.lines("schedules.txt")) {
			String[] f = line.split("\\|", 6);
			if (f[0].equals("share") && f.length == 3) {
				shares.put(f[1], Arrays.asList(f[2].split(",")));
			} else if (f.length == 6) {
				schedules.add(f);
			}
		}
		sort();
	}

	private void sort() {
		Collections.sort(schedules, new Comparator<String[]>() {
			public int compare(String[] a, String[] b) {
				return b[2].compareTo(a[2]);
			}
		});
	}

	void registerAll(LocalServer server) {
		String s = MeetingServices.OA_SERVICE;
		server.register(s, "getSharePersonList", new SoapMethod() {
			public String call(SoapCall c) {
				return sharePersons(c);
			}
		});
		server.register(s, "getScheduleList", new SoapMethod() {
			public String call(SoapCall c) {
				return list(c);
			}
		});
		server.register(s, "getScheduleInfo", new SoapMethod() {
			public String call(SoapCall c) {
				return info(c);
			}
		});
		server.register(s, "addSchedule", new SoapMethod() {
			public String call(SoapCall c) {
				return add(c);
			}
		});
		server.register(s, "deleteSchedule", new SoapMethod() {
			public String call(SoapCall c) {
				return delete(c);
			}
		});
	}

	private static String error(String message) {
		return "<root>" + x("code", "0") + x("message", message) + "</root>";
	}

	private boolean canRead(DataSet.User user, String owner) {
		List<String> sharers = shares.get(user.account);
		return user.account.equals(owner) || (sharers != null && sharers.contains(owner));
	}

	synchronized String sharePersons(SoapCall c) {
		DataSet.User user = data.userOfToken(c.appToken());
		if (user == null) {
			return Services.TOKEN_ERROR;
		}
		StringBuilder sb = new StringBuilder("<root>" + x("code", "1"));
		List<String> sharers = shares.get(user.account);
		for (String a : sharers == null ? Collections.<String>emptyList() : sharers) {
			DataSet.User u = data.user(a);
			sb.append("<person>").append(x("account", a)).append(x("name", u == null ? a : u.get("realName"))).append("</person>");
		}
		return sb.append("</root>").toString();
	}

	synchronized String list(SoapCall c) {
		DataSet.User user = data.userOfToken(c.appToken());
		if (user == null) {
			return Services.TOKEN_ERROR;
		}
		String owner = c.param("account");
		int page = MeetingServices.toInt(c.param("page")), size = MeetingServices.toInt(c.param("size"));
		if (page < 1 || size < 1 || !canRead(user, owner)) {
			return error(page < 1 || size < 1 ? "参数错误" : "无权查看该日程");
		}
		List<String[]> mine = new ArrayList<String[]>();
		for (String[] s : schedules) {
			if (s[1].equals(owner)) {
				mine.add(s);
			}
		}
		StringBuilder sb = new StringBuilder("<root>" + x("code", "1") + x("account", owner));
		sb.append(x("totalCount", String.valueOf(mine.size()))).append(x("hasNextPage", page * size < mine.size() ? "1" : "0"));
		for (int i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++) {
			String[] s = mine.get(i);
			sb.append("<schedule>").append(x("id", s[0])).append(x("title", s[4])).append(x("time", s[2])).append("</schedule>");
		}
		return sb.append("</root>").toString();
	}

	synchronized String info(SoapCall c) {
		DataSet.User user = data.userOfToken(c.appToken());
		if (user == null) {
			return Services.TOKEN_ERROR;
		}
		for (String[] s : schedules) {
			if (s[0].equals(c.param("id")) && canRead(user, s[1])) {
				return "<root>" + x("code", "1") + "<schedule>" + x("id", s[0]) + x("title", s[4]) + x("startTime", s[2])
						+ x("endTime", s[3]) + x("content", s[5]) + "</schedule></root>";
			}
		}
		return error("日程不存在");
	}

	synchronized String add(SoapCall c) {
		DataSet.User user = data.userOfToken(c.appToken());
		if (user == null) {
			return Services.TOKEN_ERROR;
		}
		String title = c.param("title").trim(), start = c.param("startTime"), end = c.param("endTime");
		String pattern = "\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}";
		if (title.length() == 0 || !start.matches(pattern) || !end.matches(pattern)) {
			return error("日程主题或时间不正确");
		}
		if (end.compareTo(start) < 0) {
			return error("结束时间不能早于开始时间");
		}
		schedules.add(new String[] { "n" + next++, user.account, start, end, title, c.param("content") });
		sort();
		return "<root>" + x("code", "1") + x("message", "保存成功") + "</root>";
	}

	synchronized String delete(SoapCall c) {
		DataSet.User user = data.userOfToken(c.appToken());
		if (user == null) {
			return Services.TOKEN_ERROR;
		}
		List<String> ids = Arrays.asList(c.param("ids").split(","));
		List<String[]> found = new ArrayList<String[]>();
		for (String[] s : schedules) {
			if (ids.contains(s[0])) {
				if (!s[1].equals(user.account)) {
					return error("只能删除自己的日程");
				}
				found.add(s);
			}
		}
		if (found.isEmpty()) {
			return error("日程不存在");
		}
		schedules.removeAll(found);
		return "<root>" + x("code", "1") + x("message", "删除成功") + "</root>";
	}
}
