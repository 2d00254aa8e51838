/*
 * Fetches the salary list for a send time and reports it to a SalaryListListener. The constructor
 * assembles the same three parameters as the detail request (session user name, send time,
 * configured key), logs the endpoint and starts the call with asyncConnect. taskexecute then turns
 * the response into a list with SalaryListParser and passes it to onLoaded, or reports a message
 * through onError.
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
import com.belsario.salary.model.SalaryListItem;
import com.belsario.salary.parser.SalaryListParser;
import com.belsario.salary.remote.SalaryListListener;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;

public class SalaryListTask extends WebServiceBase {
	private SalaryListListener listener = null;
	private Context context = null;

	private String sendTime = "";

	private String emptyText = "";

	private static boolean sessionActive = true;

	private static SalaryListTask cachedInstance = null;

	public SalaryListTask(Context context, SalaryListListener listener, String date) {

		this.listener = listener;
		this.context = context;

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The user name is read from the session when the task is constructed, so the request
		// carries whoever is logged in at that moment.
		String userid = UserSession.getInstance(this.context).getUserName();

		params.add(new NameValuePair("username", userid));
		params.add(new NameValuePair("sendtime", date));
		params.add(new NameValuePair("strKey", AppConfig.getInstance().getStrKey()));
		String url = new StringBuilder(String.valueOf(ServerConfig.getServerUrl(context))).append("/zftal-mobile/webservice/sjzx/SalaryXMLService").toString();
		Logger.log("request", "endpoint = " + url);
		asyncConnect("http://imp.service.xzmxInfromation.sjzx.com/", "getqtsr", url, params);

	}

	@Override
	public void taskexecute(String respone, boolean catchError) {
		Logger.log("SalaryConn", "response = " + respone);
		sessionActive = true;
		// Transport errors and null bodies never reach the parser; unlike the parse-failure
		// branches, which pass true, this branch forwards the received catchError flag to
		// getErrorMessage.
		if (catchError || respone == null) {
			listener.onError(ResultParser.getErrorMessage(respone, catchError));
			return;
		}
		// Parse failures are passed to ResultParser.handleException and then reported to the
		// listener through onError.
		try {
			List<SalaryListItem> dataList = SalaryListParser.parse(respone);
			listener.onLoaded(dataList);
		} catch (DocumentException e) {
			ResultParser.handleException(e, this);
			listener.onError(ResultParser.getErrorMessage(respone, true));
		} catch (Exception e) {
			ResultParser.handleException(e, this);
			listener.onError(ResultParser.getErrorMessage(respone, true));
		}
	}
}
