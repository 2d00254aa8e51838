/*
 * Local replacement for the campus server (not part of the app): the school calendar
 * (getSchoolCalendar on MobileLoginXMLService, params date yyyy-MM-dd and deviceId), from
 * data/calendar.properties. Reply: <root><term xn=".." xq=".." start=".." end=".."/>..</root>, the
 * terms of the school year (from August) that holds the date; a date that can't be read is a
 * server error.
 */
package com.belsario.localserver;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;
import java.util.TreeSet;

public class CalendarServices {

	private final Properties terms = new Properties();

	CalendarServices() throws IOException {
		InputStream in = DataSet.open("calendar.properties");
		if (in == null) {
			throw new IOException("data file missing: calendar.properties");
		}
		try {
			terms.load(new InputStreamReader(in, "UTF-8"));
		} finally {
			in.close();
		}
	}

	void registerAll(LocalServer server) {
		server.register(Services.LOGIN_SERVICE, "getSchoolCalendar", new SoapMethod() {
			public String call(SoapCall c) {
				return schoolCalendar(c.param("date"));
			}
		});
	}

	private String schoolCalendar(String date) {
		if (!date.matches("\\d{4}-\\d{2}-\\d{2}")) {
			throw new IllegalArgumentException("date not readable: " + date);
		}
		int year = Integer.parseInt(date.substring(0, 4));
		int first = Integer.parseInt(date.substring(5, 7)) >= 8 ? year : year - 1;
		String schoolYear = first + "-" + (first + 1);
		StringBuilder reply = new StringBuilder("<root>");
		for (String key : new TreeSet<String>(terms.stringPropertyNames())) {
			if (key.startsWith(schoolYear + ".")) {
				String[] days = terms.getProperty(key).split(",");
				reply.append("<term xn=\"").append(schoolYear).append("\" xq=\"").append(key.substring(key.indexOf('.') + 1))
						.append("\" start=\"").append(days[0].trim()).append("\" end=\"").append(days[1].trim()).append("\"/>");
			}
		}
		return reply.append("</root>").toString();
	}
}
