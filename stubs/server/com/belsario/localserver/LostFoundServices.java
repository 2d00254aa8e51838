/*
 * Local replacement for the campus server (not part of the app): the lost-and-found SOAP methods of
 * MobileLoginXMLService, over the posts in data/lostfound.txt plus those published while the server
 * runs. Parameters other than apptoken come encrypted with the app token.
 * - getLossObjectList(userid, title, isover, start, size): with a userid, that user's posts in any
 *   review state; without one, only approved posts. isover and title ("" = any) filter; start is
 *   the page number from 1. Reply: a JSON array of posts, newest first (keys title, content,
 *   timecreatestr, flag, place, reason, url, checkstatus).
 * - publishLossObject(pulishuser, title, place, content, flag): the post waits for review.
 *   Reply: {"success":"200","msg":..}, or another code with the reason.
 * A call without a valid app token gets the token error; undecryptable parameters a server error.
 */
package com.belsario.localserver;

import static com.belsario.localserver.Services.json;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class LostFoundServices {

	/** One post: id, publisher, flag, isover, checkstatus, time, title, place, content, reason. */
	static final class Post {
		String[] f;

		Post(String[] f) {
			this.f = f;
		}
	}

	private final DataSet data;
	private final List<Post> posts = new ArrayList<Post>();

	LostFoundServices(DataSet data) throws IOException {
		this.data = data;
		InputStream in = DataSet.open("lostfound.txt");
		if (in == null) {
			throw new IOException("data file missing: lostfound.txt");
		}
		BufferedReader r = new BufferedReader(new InputStreamReader(in, "UTF-8"));
		try {
			for (String line; (line = r.readLine()) != null;) {
				if (line.length() > 0 && !line.startsWith("#")) {
					posts.add(new Post(Arrays.copyOf(line.split("\t", -1), 10)));
				}
			}
		} finally {
			r.close();
		}
	}

	void registerAll(LocalServer server) {
		server.register(Services.LOGIN_SERVICE, "getLossObjectList", new SoapMethod() {
			public String call(SoapCall c) {
				return list(c);
			}
		});
		server.register(Services.LOGIN_SERVICE, "publishLossObject", new SoapMethod() {
			public String call(SoapCall c) {
				return publish(c);
			}
		});
	}

	private static String param(SoapCall c, String name) {
		String v = c.decrypted(name);
		if (v == null) {
			throw new IllegalArgumentException("parameter " + name + " not readable");
		}
		return v;
	}

	private synchronized String list(SoapCall c) {
		if (data.userOfToken(c.appToken()) == null) {
			return Services.TOKEN_ERROR;
		}
		String userId = param(c, "userid");
		String title = param(c, "title");
		String isover = param(c, "isover");
		int page = Integer.parseInt(param(c, "start"));
		int size = Integer.parseInt(param(c, "size"));
		List<Post> found = new ArrayList<Post>();
		for (int i = posts.size() - 1; i >= 0; i--) {
			String[] f = posts.get(i).f;
			boolean visible = userId.length() == 0 ? "2".equals(f[4]) : userId.equals(f[1]);
			if (visible && (isover.length() == 0 || isover.equals(f[3])) && f[6].contains(title)) {
				found.add(posts.get(i));
			}
		}
		Collections.sort(found, new Comparator<Post>() {
			public int compare(Post a, Post b) {
				return b.f[5].compareTo(a.f[5]);
			}
		});
		StringBuilder reply = new StringBuilder("[");
		for (int i = (page - 1) * size; i >= 0 && i < found.size() && i < page * size; i++) {
			String[] f = found.get(i).f;
			reply.append(reply.length() > 1 ? "," : "").append("{\"title\":").append(json(f[6]))
					.append(",\"content\":").append(json(f[8])).append(",\"timecreatestr\":").append(json(f[5]))
					.append(",\"flag\":").append(json(f[2])).append(",\"place\":").append(json(f[7]))
					.append(",\"reason\":").append(json(f[9] == null ? "" : f[9]))
					.append(",\"url\":").append(json(c.baseUrl + "/home/lost.html?id=" + f[0]))
					.append(",\"checkstatus\":").append(json(f[4])).append("}");
		}
		return reply.append("]").toString();
	}

	private synchronized String publish(SoapCall c) {
		DataSet.User user = data.userOfToken(c.appToken());
		if (user == null) {
			return Services.TOKEN_ERROR;
		}
		String publisher = param(c, "pulishuser");
		String title = param(c, "title").trim();
		String place = param(c, "place").trim();
		String content = param(c, "content").trim();
		String flag = param(c, "flag");
		if (!publisher.equals(user.get("userId"))) {
			return "{\"success\":\"403\",\"msg\":\"发布人与登录用户不符\"}";
		}
		if (title.length() == 0 || place.length() == 0 || content.length() == 0 || !flag.matches("[01]")) {
			return "{\"success\":\"400\",\"msg\":\"信息不完整\"}";
		}
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
		posts.add(new Post(new String[] { String.valueOf(posts.size() + 1), publisher, flag, "0", "0", time,
				title, place, content, "" }));
		return "{\"success\":\"200\",\"msg\":\"发布成功，请等待审核\"}";
	}
}
