/*
 * Queries the one-card service for a card balance and delivers it either to CardBalanceManager or
 * to a CardBalanceListener. The manager constructor reads the logged-in user and the manager's
 * token, while the second constructor takes user, URL and token directly; both encrypt the user id
 * and a fixed key with the token before starting the request. taskexecute picks the reply entry
 * for the current user, routes the balance to whichever target was set, and marks the manager idle
 * again.
 */
package com.belsario.business.mh.myportal.remote;

import android.content.Context;

import com.belsario.core.data.NameValuePair;
import com.belsario.core.data.UserSession;
import com.belsario.core.util.EncryptUtil;
import com.belsario.core.util.ResultParser;
import com.belsario.core.util.ServerConfig;
import com.belsario.core.webservice.WebServiceBase;
import com.belsario.onecard.callback.CardBalanceListener;
import com.belsario.onecard.model.CardBalance;
import com.belsario.util.DateUtils2;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class CardBalanceConn extends WebServiceBase {// 获取餐卡余额

	/**
	 * Null when built with the listener constructor, which leaves listener as the only result
	 * target.
	 */
	final CardBalanceManager manager;
	/** 一卡通页的查询：结果交给它，不经 manager */
	private CardBalanceListener listener;
	private final Context context;

	public CardBalanceConn(CardBalanceManager manager) {
		this.manager = manager;
		this.context = manager.context;
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.clear();

		String userID = UserSession.getInstance(manager.context).getUserId();
		// With no logged-in user, no request is sent and the manager is marked idle at once, so a
		// later fetchBalance can start again; no callback is notified.
		if (DateUtils2.isEmpty(userID)) {
			manager.idle = true;
			return;
		}
		try {
			list.add(new NameValuePair("username", EncryptUtil.encrypt(userID,
					manager.token)));
			list.add(new NameValuePair("strKey", EncryptUtil.encrypt("0",
					manager.token)));
			list.add(new NameValuePair("apptoken", manager.token));
		} catch (Exception e) {
			e.printStackTrace();
		}
		asyncConnect("http://imp.service.ykt.sjzx.com/",
				"getyktye",
				ServerConfig.getDataServerUrl(manager.context)
						+ "/zftal-mobile/webservice/sjzx/YktXMLService", list,
				manager.context);
	}

	/** 一卡通页：同一查询，发往 url，结果（余额和卡号）交给 listener */
	public CardBalanceConn(Context context, String userID, CardBalanceListener listener, String url, String token) {
		this.manager = null;
		this.context = context;
		this.listener = listener;
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		try {
			list.add(new NameValuePair("username", EncryptUtil.encrypt(userID, token)));
			list.add(new NameValuePair("strKey", EncryptUtil.encrypt("0", token)));
			list.add(new NameValuePair("apptoken", token));
		} catch (Exception e) {
			e.printStackTrace();
		}
		asyncConnect("http://imp.service.ykt.sjzx.com/", "getyktye", url, list, context);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void taskexecute(String result, boolean error) throws DocumentException {

		// An error reply is treated like an empty one, so parsing is skipped and the balance stays
		// null.
		if (error) {
			result = null;
		}
		if (manager != null) {
			// Idle is reset before parsing, so the manager accepts a new fetch even if reading the
			// XML throws.
			manager.idle = true;
		}

		String studentID = UserSession.getInstance(context).getUserId();
		String cardBalance = null;
		String cardId = null;
		if (!DateUtils2.isEmpty(result)) {
			SAXReader reader = new SAXReader();
			reader.setEntityResolver(new EntityResolver() {
				@Override
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});
			InputStream is = new ByteArrayInputStream(result.getBytes());
			Iterator<Element> iterator;
			Document document = reader.read(is);
			Element root = document.getRootElement();
			iterator = root.elementIterator("msg");
			// Takes the first msg entry whose rybh equals the user id; if none matches, the last
			// entry's values remain. For entries A with ye 10 and B with ye 20, user B gets 20 and
			// an unknown user also gets 20; with no msg entries the balance stays null.
			while (iterator.hasNext()) {
				Element exmElement = iterator.next();
				String staticID = exmElement.elementText("rybh");// 学生ID
				if (staticID == null) {
					staticID = "";
				}

				cardBalance = exmElement.elementText("ye");// 餐卡余额
				if (cardBalance == null) {
					cardBalance = "";
				}
				cardId = exmElement.elementText("kh");// 卡号

				if (staticID.equals(studentID)) {
					break;
				}
			}
		}
		// A missing ye yields an empty string, which still counts as loaded; only a null balance,
		// from an empty, failed or entry-less reply, goes to onCardBalanceError.
		if (listener != null) {
			if (cardBalance != null) {
				listener.onCardBalanceLoaded(new CardBalance(cardBalance, cardId));
			} else {
				listener.onCardBalanceError(ResultParser.getErrorMessage(result, error));
			}
			return;
		}
		CardBalanceManager.instance.notifyCallback(
				CardBalanceManager.requestType, cardBalance);
	}
}
