/*
 * Local replacement for the campus server (not part of the app): the meeting methods of
 * EmailInformationXMLService - one page of the token's user's meetings (getMeetingList: meetingType,
 * page, size, apptoken) and one meeting (getMeetingInfo: id, apptoken). The meetings are read from
 * data/meetings.txt; a user's meetings are those the user sent or is invited to, newest first.
 */
package com.belsario.localserver;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MeetingServices {

	public static final String OA_SERVICE = "EmailInformationXMLService";

	private final DataSet data;
	/** id, time, place, sender, invited, title, content */
	private final List<String[]> meetings = new ArrayList<String[]>();

	MeetingServices(DataSet data) throws IOException {
		this.data = data;
		for (String line : lines("meetings.txt")) {
			String[] f = line.split("\\|", 7);
			if (f.length == 7) {
				meetings.add(f);
			}
		}
	}

	/** The lines of a UTF-8 data file, without blank lines and # comments. */
	static List<String> lines(String name) throws IOException {
		InputStream in = DataSet.open(name);
		if (in == null) {
			throw new IOException("data file missing: " + name);
		}
		List<String> out = new ArrayList<String>();
		BufferedReader r = new BufferedReader(new InputStreamReader(in, "UTF-8"));
		try {
			for (String line; (line = r.readLine()) != null;) {
				if (line.trim().length() > 0 && !line.startsWith("#")) {
					out.add(line.trim());
				}
			}
		} finally {
			r.close();
		}
		return out;
	}

	void registerAll(LocalServer server) {
		server.register(OA_SERVICE, "getMeetingList", new SoapMethod() {
			public String call(SoapCall c) {
				return getMeetingList(c);
			}
		});
		server.register(OA_SERVICE, "getMeetingInfo", new SoapMethod() {
			public String call(SoapCall c) {
				return getMeetingInfo(c);
			}
		});
	}

	private static boolean concerns(String[] m, String account) {
		return m[3].equals(account) || Arrays.asList(m[4].split(",")).contains(account);
	}

	String getMeetingList(SoapCall c) {
		DataSet.User user = data.userOfToken(c.appToken());
		if (user == null) {
			return Services.TOKEN_ERROR;
		}
		int page = toInt(c.param("page")), size = toInt(c.param("size"));
		if (!"1".equals(c.param("meetingType")) || page < 1 || size < 1) {
			return "<root>" + Services.x("code", "0") + Services.x("message", "参数错误") + "</root>";
		}
		List<String[]> mine = new ArrayList<String[]>();
		for (String[] m : meetings) {
			if (concerns(m, user.account)) {
				mine.add(m);
			}
		}
		StringBuilder sb = new StringBuilder("<root>");
		sb.append(Services.x("code", "1")).append(Services.x("meetingType", "1"));
		sb.append(Services.x("total", String.valueOf(mine.size())));
		for (int i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++) {
			String[] m = mine.get(i);
			sb.append("<meeting>").append(Services.x("id", m[0])).append(Services.x("title", m[5]))
					.append(Services.x("meetingTime", m[1])).append("</meeting>");
		}
		return sb.append("</root>").toString();
	}

	String getMeetingInfo(SoapCall c) {
		DataSet.User user = data.userOfToken(c.appToken());
		if (user == null) {
			return Services.TOKEN_ERROR;
		}
		for (String[] m : meetings) {
			if (m[0].equals(c.param("id")) && concerns(m, user.account)) {
				StringBuilder sb = new StringBuilder("<root>" + Services.x("code", "1") + "<meeting>");
				sb.append(Services.x("id", m[0])).append(Services.x("title", m[5])).append(Services.x("meetingTime", m[1]));
				sb.append(Services.x("place", m[2])).append(Services.x("sender", name(m[3])));
				sb.append(Services.x("content", m[6])).append("<personnel>");
				for (String a : m[4].split(",")) {
					sb.append(Services.x("name", name(a)));
				}
				return sb.append("</personnel></meeting></root>").toString();
			}
		}
		return "<root>" + Services.x("code", "0") + Services.x("message", "会议不存在") + "</root>";
	}

	String name(String account) {
		DataSet.User u = data.user(account);
		return u == null ? account : u.get("realName");
	}

	static int toInt(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
