/*
 * Fetches one month's salary detail from the salary web service and hands the outcome to a
 * SalaryDetailListener. The constructor builds the request parameters from the session user name,
 * the given send time and the configured key, then starts the call with asyncConnect. taskexecute
 * receives the response text and an error flag, parses the text with SalaryDetailParser and
 * reports success through onDetailLoaded or failure through onDetailError.
 */
package com.belsario.salary.remote.task;

import android.content.Context;

import com.belsario.core.data.AppConfig;
import com.belsario.core.data.NameValuePair;
import com.belsario.core.data.UserSession;
import com.belsario.core.util.Logger;
import com.belsario.core.util.ResultParser;
import com.belsario.core.util.ServerConfig;
import com.belsario.core.webservice.WebServiceBase;
import com.belsario.salary.model.SalaryDetail;
import com.belsario.salary.parser.SalaryDetailParser;
import com.belsario.salary.remote.SalaryDetailListener;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;

public class SalaryDetailTask extends WebServiceBase {
	private SalaryDetailListener listener = null;

	private Context context = null;

	private String sendTime = "";

	private static boolean sessionActive = true;

	private static SalaryDetailTask cachedInstance = null;

	public SalaryDetailTask(Context context, SalaryDetailListener listener, String date) {
		this.listener = listener;
		this.context = context;
		this.sendTime = date;

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		String userid = UserSession.getInstance(context).getUserName();
		Logger.log("", "username = " + userid);
		Logger.log("", "sendtime = " + date);
		params.add(new NameValuePair("username", userid));
		params.add(new NameValuePair("sendtime", date));
		params.add(new NameValuePair("strKey", AppConfig.getInstance().getStrKey()));

		String url = new StringBuilder(String.valueOf(ServerConfig.getServerUrl(context))).append("/zftal-mobile/webservice/sjzx/SalaryXMLService").toString();

		// Only the second argument differs from SalaryListTask's call, which passes getqtsr, so
		// both requests share the endpoint, the first argument and the parameter set.
		asyncConnect("http://imp.service.xzmxInfromation.sjzx.com/", "getXZMXCX", url, params);
	}

	@Override
	public void taskexecute(String respone, boolean catchError) {
		Logger.log("SalaryConn", "response = " + respone);
		sessionActive = true;
		// Transport errors and null bodies never reach the parser; the received catchError flag is
		// passed on to getErrorMessage, whereas the parse-failure branches below always pass true.
		if (catchError || respone == null) {
			listener.onDetailError(ResultParser.getErrorMessage(respone, catchError));
			return;
		}
		// Parse failures go to ResultParser.handleException and are reported to the listener as
		// an error.
		try {
			SalaryDetail data = SalaryDetailParser.parse(context, respone);
			listener.onDetailLoaded(data);
		} catch (DocumentException e) {
			ResultParser.handleException(e, this);
			listener.onDetailError(ResultParser.getErrorMessage(respone, true));
		} catch (Exception e) {
			ResultParser.handleException(e, this);
			listener.onDetailError(ResultParser.getErrorMessage(respone, true));
		}
	}
}
