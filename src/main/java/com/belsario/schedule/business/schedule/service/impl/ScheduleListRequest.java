/*
 * Fetches one page of an account's schedules from getScheduleList and turns the XML into a
 * ScheduleList. For page 1 it can first hand over a serialized copy from a per-user cache file,
 * and it writes each freshly parsed first page back to that file. Its static okRoot is the reply
 * check the other schedule requests share: it parses the XML and returns the root only when code
 * is 1.
 */
package com.belsario.schedule.business.schedule.service.impl;

import android.content.Context;

import com.belsario.core.data.NameValuePair;
import com.belsario.core.util.AppUtil;
import com.belsario.core.util.DeviceInfo;
import com.belsario.core.util.ResultParser;
import com.belsario.core.webservice.WebServiceBase;
import com.belsario.schedule.business.schedule.entity.ScheduleList;
import com.belsario.schedule.business.schedule.service.ScheduleListListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * <p>
 * 功能：某人（account：自己或把日程共享给自己的人）的一页日程（EmailInformationXMLService 的 getScheduleList 方法）
 * <br>
 * 参数：account、page、size、apptoken。
 * <br>
 * 应答：&lt;root&gt;&lt;code&gt;1&lt;/code&gt;&lt;account/&gt;&lt;totalCount/&gt;&lt;hasNextPage&gt;1|0&lt;/hasNextPage&gt;
 * &lt;schedule&gt;&lt;id/&gt;&lt;title/&gt;&lt;time/&gt;&lt;/schedule&gt;...&lt;/root&gt;；失败时 code 为 0，message 为提示。
 * <br>
 * useCache 时先交出本地缓存的第一页（AppUtil.getFilePath + 帐号 + "/shcedule/" + account + "shceduleList"），
 * 取到的第一页写回缓存。
 */
public class ScheduleListRequest extends WebServiceBase {

	public static final String NAMESPACE = "http://service.oa.com/";

	private final ScheduleListListener listener;
	private final File cacheFile;
	private final int page;

	public ScheduleListRequest(Context context, String account, int page, int size, ScheduleListListener listener, String url,
			boolean useCache) {
		super();
		this.listener = listener;
		this.page = page;
		// The cache path uses the logged-in user's account as a folder and names the file after
		// the requested account. Each user thus keeps one cached first page per viewed account.
		cacheFile = new File(AppUtil.getFilePath(context) + com.belsario.core.data.UserInfo.getInstance(context).getAccount()
				+ "/shcedule/", account + "shceduleList");
		// The cached list reaches the listener synchronously, inside this constructor, before the
		// network request is started. The listener must therefore be ready for a response before
		// the constructor returns.
		if (useCache && page == 1 && cacheFile.isFile()) {
			try {
				ObjectInputStream in = new ObjectInputStream(new FileInputStream(cacheFile));
				try {
					ScheduleList cached = (ScheduleList) in.readObject();
					cached.setFromCache(true);
					listener.onScheduleListResponse(cached);
				} finally {
					in.close();
				}
			} catch (Exception e) {
				// A cache file that cannot be read or cast is deleted, so later requests stop
				// trying to read it.
				cacheFile.delete();
			}
		}
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new NameValuePair("account", account));
		list.add(new NameValuePair("page", String.valueOf(page)));
		list.add(new NameValuePair("size", String.valueOf(size)));
		list.add(new NameValuePair("apptoken", DeviceInfo.getAppToken(context)));
		asyncConnect(NAMESPACE, "getScheduleList", url, list, context);
	}

	/** The root of a reply whose code is 1; else null, with the message to show in error[0]. */
	static Element okRoot(String result, boolean failed, String[] error, WebServiceBase task) {
		// The generic message is set first, so every null return carries some text. A parsed reply
		// with a code other than 1 then replaces it with its message element, which is null when
		// absent.
		error[0] = ResultParser.getErrorMessage(result, failed);
		if (failed || result == null) {
			return null;
		}
		try {
			Element root = DocumentHelper.parseText(result).getRootElement();
			if ("1".equals(root.elementTextTrim("code"))) {
				return root;
			}
			error[0] = root.elementTextTrim("message");
		} catch (DocumentException e) {
			// A malformed reply goes to ResultParser with this task and ends in a null return.
			ResultParser.handleException(e, task);
		}
		return null;
	}

	@Override
	public void taskexecute(String result, boolean failed) {
		String[] error = new String[1];
		Element root = okRoot(result, failed, error, this);
		if (root == null) {
			listener.onScheduleListError(error[0]);
			return;
		}
		List<ScheduleList.Item> items = new ArrayList<ScheduleList.Item>();
		for (Iterator<?> it = root.elementIterator("schedule"); it.hasNext();) {
			Element e = (Element) it.next();
			items.add(new ScheduleList.Item(e.elementTextTrim("id"), e.elementTextTrim("title"), e.elementTextTrim("time")));
		}
		int total = 0;
		try {
			// A missing or non-numeric totalCount throws NumberFormatException and falls back to
			// this page's item count.
			total = Integer.parseInt(root.elementTextTrim("totalCount"));
		} catch (NumberFormatException e) {
			total = items.size();
		}
		ScheduleList list = new ScheduleList(root.elementTextTrim("account"), items, total, "1".equals(root.elementTextTrim("hasNextPage")));
		// Only page 1 is written, matching the constructor, which reads the cache only for page 1.
		// A failed write deletes the file so a partial copy is never read back.
		if (page == 1) {
			cacheFile.getParentFile().mkdirs();
			try {
				ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(cacheFile));
				try {
					out.writeObject(list);
				} finally {
					out.close();
				}
			} catch (Exception e) {
				cacheFile.delete();
			}
		}
		listener.onScheduleListResponse(list);
	}
}
