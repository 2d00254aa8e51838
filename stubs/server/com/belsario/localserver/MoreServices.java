/*
 * Local replacement for the campus server (not part of the app): the "more" page's SOAP method of
 * IWSSerService - a suggestion or feedback text (submitSuggest: params content, deviceId). The text
 * is checked against data/suggest.properties (not blank, at most maxLength characters) and kept in
 * memory with its sender (the account of the apptoken in deviceId, or anonymous) while the server
 * runs. Reply: <root><code>1|0</code><message>..</message></root>.
 */
package com.belsario.localserver;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class MoreServices {

	public static final String SUGGEST_SERVICE = "IWSSerService";

	private final DataSet data;
	private final int maxLength;
	/** Accepted suggestions, each "account: text" ("anonymous" when the sender is not logged in). */
	private final List<String> suggestions = new ArrayList<String>();

	MoreServices(DataSet data) throws IOException {
		this.data = data;
		Properties p = new Properties();
		InputStream in = DataSet.open("suggest.properties");
		if (in == null) {
			throw new IOException("data file missing: suggest.properties");
		}
		try {
			p.load(new InputStreamReader(in, "UTF-8"));
		} finally {
			in.close();
		}
		maxLength = Integer.parseInt(p.getProperty("maxLength", "500").trim());
	}

	/** The instance serving the running LocalServer (tests read what it received). */
	private static MoreServices current;

	public static synchronized MoreServices current() {
		return current;
	}

	void registerAll(LocalServer server) {
		synchronized (MoreServices.class) {
			current = this;
		}
		server.register(SUGGEST_SERVICE, "submitSuggest", new SoapMethod() {
			public String call(SoapCall c) {
				return submitSuggest(c);
			}
		});
	}

	/** The suggestions accepted so far, oldest first. */
	public synchronized List<String> suggestions() {
		return new ArrayList<String>(suggestions);
	}

	private synchronized String submitSuggest(SoapCall c) {
		String content = c.param("content").trim();
		if (content.length() == 0) {
			return reply(0, "意见内容为空");
		}
		if (content.length() > maxLength) {
			return reply(0, "意见内容不能超过" + maxLength + "字");
		}
		DataSet.User user = data.userOfToken(c.param("deviceId"));
		suggestions.add((user == null ? "anonymous" : user.account) + ": " + content);
		return reply(1, "");
	}

	private static String reply(int code, String message) {
		return "<root><code>" + code + "</code><message>" + message + "</message></root>";
	}
}
