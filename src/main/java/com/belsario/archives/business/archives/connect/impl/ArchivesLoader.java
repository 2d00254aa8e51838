/*
 * Queries the archives a user may view and turns the XML reply into ArchivesItem objects. The
 * constructor sends the request at once. taskexecute runs parse and passes the list to
 * onArchivesLoaded, or the exception's text to onArchivesFailed. parse is static, so
 * ArchivesLoginRequest reuses the same reply handling.
 */
package com.belsario.archives.business.archives.connect.impl;

import android.content.Context;

import com.belsario.archives.business.archives.connect.ArchivesCallback;
import com.belsario.archives.business.archives.model.ArchivesItem;
import com.belsario.core.data.NameValuePair;
import com.belsario.core.util.ResultParser;
import com.belsario.core.webservice.WebServiceBase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * 查询用户可查看的数字档案（MobileLoginXMLService 的 getArchivesList 方法）。
 * 参数：yhm（账号或用户号）、apptoken。
 * 应答：&lt;root&gt;&lt;archives&gt;&lt;id/&gt;&lt;name/&gt;&lt;/archives&gt;…&lt;/root&gt;，没有权限时没有 archives；
 * 出错时 &lt;root&gt;&lt;code&gt;0&lt;/code&gt;&lt;message/&gt;&lt;/root&gt;。构造即发出请求。
 */
public class ArchivesLoader extends WebServiceBase {

	private ArchivesCallback callback;

	public ArchivesLoader(Context context, String account, ArchivesCallback callback, String url, String appToken) {
		this.callback = callback;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new NameValuePair("yhm", account));
		params.add(new NameValuePair("apptoken", appToken));
		asyncConnect("http://service.login.newmobile.com/", "getArchivesList", url, params, context);
	}


	/** 档案列表；应答是出错提示或无法解析时抛出异常，其文字给用户看 */
	public static ArrayList<ArchivesItem> parse(String result, boolean fail) throws Exception {
		// A null body counts as failure even when fail is false.
		if (fail || result == null) {
			throw new Exception(ResultParser.getErrorMessage(result, fail));
		}
		Element root;
		try {
			root = DocumentHelper.parseText(result).getRootElement();
		} catch (Exception e) {
			// Any parse problem becomes the fixed parse-error message instead of the parser's own
			// text.
			throw new Exception(ResultParser.MSG_PARSE_ERROR);
		}
		// Only an explicit "0" is an error; a reply with no code element, like the normal list,
		// goes on to the list.
		if ("0".equals(root.elementTextTrim("code"))) {
			throw new Exception(root.elementTextTrim("message"));
		}
		ArrayList<ArchivesItem> items = new ArrayList<ArchivesItem>();
		// Each archives child becomes one item; with none the list is empty.
		for (Iterator<?> it = root.elementIterator("archives"); it.hasNext();) {
			Element e = (Element) it.next();
			// A missing id or name child gives a null field.
			items.add(new ArchivesItem(e.elementTextTrim("id"), e.elementTextTrim("name")));
		}
		return items;
	}

	@Override
	public void taskexecute(String result, boolean fail) {
		try {
			callback.onArchivesLoaded(parse(result, fail));
		} catch (Exception e) {
			callback.onArchivesFailed(e.getMessage());
		}
	}
}
