/*
 * Local replacement for the campus server (not part of the app): its data (users, version) read
 * from the files in data/ beside this class, the one reader of its XML files, plus what the running
 * server keeps in memory (issued app tokens, visit counters, SMS codes).
 */
package com.belsario.localserver;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

public class DataSet {

	/** Source folder of the data, used when the files are not on the class path. */
	static final String SOURCE_DIR = "stubs/server/com/belsario/localserver/data";

	/** One user of the data set; fields as in users.properties. */
	public static class User {
		public final String account;
		public final Map<String, String> fields = new LinkedHashMap<String, String>();

		User(String account) {
			this.account = account;
		}

		public String get(String field) {
			String v = fields.get(field);
			return v == null ? "" : v;
		}
	}

	private final Map<String, User> users = new LinkedHashMap<String, User>();
	private final Properties version;
	/** app token -> account; one valid token per account (a new login ends the old one) */
	private final Map<String, String> tokens = new HashMap<String, String>();
	private final Map<String, Integer> visits = new HashMap<String, Integer>();
	private final Map<String, String> smsCodes = new HashMap<String, String>();
	private final SecureRandom random = new SecureRandom();

	public DataSet() throws IOException {
		Properties u = load("users.properties");
		for (String account : u.getProperty("users", "").split(",")) {
			account = account.trim();
			if (account.length() == 0) {
				continue;
			}
			User user = new User(account);
			String prefix = account + ".";
			for (String key : u.stringPropertyNames()) {
				if (key.startsWith(prefix)) {
					user.fields.put(key.substring(prefix.length()), u.getProperty(key).trim());
				}
			}
			users.put(account, user);
		}
		version = load("version.properties");
	}

	/**
	 * A data file: -Dlocalserver.data=<dir>, else the class path (data/ beside this class), else the
	 * source folder stubs/server/.../data under the working directory or a parent of it.
	 */
	public static InputStream open(String name) throws IOException {
		if (name.contains("..")) {
			return null;
		}
		String dir = System.getProperty("localserver.data");
		if (dir != null) {
			File f = new File(dir, name);
			return f.isFile() ? new FileInputStream(f) : null;
		}
		InputStream in = DataSet.class.getResourceAsStream("data/" + name);
		if (in != null) {
			return in;
		}
		// The project folder: the working directory or one of its parents.
		for (File dirUp = new File("").getAbsoluteFile(); dirUp != null; dirUp = dirUp.getParentFile()) {
			File f = new File(new File(dirUp, SOURCE_DIR), name);
			if (f.isFile()) {
				return new FileInputStream(f);
			}
		}
		return null;
	}

	/** The root element of an XML data file. */
	static Element read(String name) throws IOException {
		InputStream in = open(name);
		if (in == null) {
			throw new IOException("data file missing: " + name);
		}
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
		} catch (Exception e) {
			throw new IOException(name + ": " + e);
		} finally {
			in.close();
		}
	}

	private static Properties load(String name) throws IOException {
		Properties p = new Properties();
		InputStream in = open(name);
		if (in == null) {
			throw new IOException("data file missing: " + name);
		}
		Reader r = new InputStreamReader(in, "UTF-8");
		try {
			p.load(r);
		} finally {
			r.close();
		}
		return p;
	}

	public String version(String key) {
		return version.getProperty(key, "").trim();
	}

	/** Changes a version entry while the server runs (e.g. latest, to offer an update). */
	public void setVersion(String key, String value) {
		version.setProperty(key, value);
	}

	/** By account (user name) or by user id. */
	public synchronized User user(String accountOrId) {
		if (accountOrId == null) {
			return null;
		}
		User u = users.get(accountOrId.trim());
		if (u != null) {
			return u;
		}
		for (User each : users.values()) {
			if (each.get("userId").equals(accountOrId.trim())) {
				return each;
			}
		}
		return null;
	}

	public synchronized User userByPhone(String phone) {
		for (User each : users.values()) {
			if (each.get("phone").length() > 0 && each.get("phone").equals(phone)) {
				return each;
			}
		}
		return null;
	}

	public synchronized List<User> users() {
		return new ArrayList<User>(users.values());
	}

	/** Issues a new app token for the user; the user's earlier token stops being valid. */
	public synchronized String newToken(User user) {
		tokens.values().remove(user.account);
		String token = randomHex(16);
		tokens.put(token, user.account);
		return token;
	}

	/** The user the token was issued to, null when unknown or replaced by a later login. */
	public synchronized User userOfToken(String token) {
		String account = token == null ? null : tokens.get(token);
		return account == null ? null : users.get(account);
	}

	public synchronized int countVisit(String fwbm) {
		Integer n = visits.get(fwbm);
		int count = (n == null ? 0 : n) + 1;
		visits.put(fwbm, count);
		return count;
	}

	public synchronized int visits(String fwbm) {
		Integer n = visits.get(fwbm);
		return n == null ? 0 : n;
	}

	/** A new 6-digit code for the phone (the SMS the server would send). */
	public synchronized String newSmsCode(String phone) {
		String code = String.format("%06d", random.nextInt(1000000));
		smsCodes.put(phone, code);
		return code;
	}

	public synchronized String smsCode(String phone) {
		return smsCodes.get(phone);
	}

	public String randomHex(int bytes) {
		byte[] b = new byte[bytes];
		random.nextBytes(b);
		StringBuilder sb = new StringBuilder();
		for (byte x : b) {
			sb.append(String.format("%02x", x & 0xff));
		}
		return sb.toString();
	}

	public int randomInt(int bound) {
		return random.nextInt(bound);
	}
}
