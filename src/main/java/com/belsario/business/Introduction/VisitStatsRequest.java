/*
 * Sends a visit-count call for a service code as soon as it is constructed. The code is encrypted
 * with the app token, and the asynchronous response is only logged.
 */
package com.belsario.business.Introduction;

import android.content.Context;

import com.belsario.core.data.NameValuePair;
import com.belsario.core.util.EncryptUtil;
import com.belsario.core.util.Logger;
import com.belsario.core.webservice.WebServiceBase;

import java.util.ArrayList;
import java.util.List;

public class VisitStatsRequest extends WebServiceBase{
	
private final String serviceMethod = "visitsByFwbm"; // 方法名
	
	public VisitStatsRequest(Context context,String fwbm,String token,String tgc) {
		List<NameValuePair> request = new ArrayList<NameValuePair>(); 
		
		// If encryption throws, the trace is printed and the call still goes out with no
		// parameters.
		try {
			request.add(new NameValuePair("fwbm",EncryptUtil.encrypt(fwbm,token)));
			request.add(new NameValuePair("apptoken",token));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		asyncConnect("http://service.login.example/",serviceMethod,tgc,request);
	}

	@Override
	public void taskexecute(String data, boolean networkOK) {
		Logger.log("服务统计", data);
	}

}
