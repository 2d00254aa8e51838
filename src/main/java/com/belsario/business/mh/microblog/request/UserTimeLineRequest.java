/*
 * Requests one page of a user's timeline from the getUserTimeLine web-service method and reports
 * the outcome through TimeLineCallback. The constructor builds the parameters and starts the call;
 * taskexecute then picks an error, no more data, or the parsed list.
 */
package com.belsario.business.mh.microblog.request;

import android.content.Context;

import com.belsario.business.mh.microblog.model.MicroBlog;
import com.belsario.business.mh.microblog.parser.MicroBlogParser;
import com.belsario.core.data.NameValuePair;
import com.belsario.core.util.EncryptUtil;
import com.belsario.core.util.ResultParser;
import com.belsario.business.mh.microblog.callback.TimeLineCallback;
import com.belsario.core.webservice.WebServiceBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class UserTimeLineRequest extends WebServiceBase {
	private final String methodName = "getUserTimeLine";

	TimeLineCallback callback ;
	
	public UserTimeLineRequest(Context context,String wbbh, String pageIndex, TimeLineCallback callback,
			String ip,String apptoken) {
		this.callback=callback;

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Page index and wbbh pass through EncryptUtil.encrypt with the app token as the second
		// argument; the token itself is sent as is.
		try {
			params.add(new NameValuePair("pageindex", EncryptUtil.encrypt(pageIndex, apptoken)));
			params.add(new NameValuePair("wbbh", EncryptUtil.encrypt(wbbh, apptoken)));
			params.add(new NameValuePair("apptoken", apptoken));
		} catch (Exception e) {
			e.printStackTrace();
		}
		asyncConnect("http://service.login.newmobile.com/", methodName, ip, params);
	}
	
	
	@Override
	public void taskexecute(String result, boolean err) throws JSONException {
		if (result == null||err) {
			callback.getTimeLineErr(ResultParser.getErrorMessage(result,err));
			return;			
		}
		// A reply of exactly anyType{} is read as an empty page past the end, not as an error.
		if ("anyType{}".equals(result)) {
			callback.noMoreData();
			return;
		}
		
		ArrayList<MicroBlog> timeLineList = MicroBlogParser.parseTimeLine(result);
		// A null from the parser counts as a failure, and the message again comes from
		// ResultParser.
		if(timeLineList!=null){
			callback.getTimeLineSucess(timeLineList);
		}else{
			callback.getTimeLineErr(ResultParser.getErrorMessage(result,err));
		}
	}

}
