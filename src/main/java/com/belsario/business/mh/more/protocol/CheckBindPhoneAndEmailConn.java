/*
 * Asks checkBindPhoneAndEmail which phone and email the current token is bound to, sending only
 * apptoken. It passes the code, email and phone of the XML reply to the listener. A transport
 * error, unparsable XML or a missing code element goes to getSafeStateErr instead.
 */
package com.belsario.business.mh.more.protocol;

import android.content.Context;

import com.belsario.core.data.NameValuePair;
import com.belsario.core.util.Logger;
import com.belsario.core.util.ResultParser;
import com.belsario.core.webservice.WebServiceBase;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * <p>
 * 功能：查询当前用户（由 apptoken 认出）绑定的手机和邮箱（MobileManageXMLService 的 checkBindPhoneAndEmail 方法）
 * <br>
 * 参数：apptoken。
 * <br>
 * 应答：&lt;root&gt;&lt;code&gt;501|502|503|504&lt;/code&gt;&lt;email/&gt;&lt;phone/&gt;&lt;/root&gt;。
 */
public class CheckBindPhoneAndEmailConn extends WebServiceBase {

	private ICheckBindPhoneAndEmailConn listener;

	/**
	 * The request is sent from the constructor.
	 */
	public CheckBindPhoneAndEmailConn(Context context, ICheckBindPhoneAndEmailConn listener,
			String url, String appToken) {
		super();
		this.listener = listener;
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new NameValuePair("apptoken", appToken));
		asyncConnect("http://service.mh.newmobile.com/", "checkBindPhoneAndEmail", url, list);
	}

	@Override
	public void taskexecute(String result, boolean error) {
		Logger.log("CheckBindPhoneAndEmailConn", result);
		if (error || result == null) {
			listener.getSafeStateErr();
			return;
		}
		try {
			Element root = DocumentHelper.parseText(result).getRootElement();
			String status = root.elementTextTrim("code");
			// The code text is passed on as received and is not checked against 501 to 504.
			if (status == null) {
				listener.getSafeStateErr();
				return;
			}
			String email = root.elementTextTrim("email");
			String phone = root.elementTextTrim("phone");
			// An absent email or phone becomes an empty string, so the listener never gets null
			// for them.
			listener.UserAndSafeInfoResponse(status, email == null ? "" : email, phone == null ? "" : phone);
		} catch (DocumentException e) {
			ResultParser.handleException(e, this);
			listener.getSafeStateErr();
		}
	}
}
