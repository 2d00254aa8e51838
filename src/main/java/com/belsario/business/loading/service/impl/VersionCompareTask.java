/*
 * Sends an update-check request built from device and account details and reports the outcome to a
 * callback. The request starts inside the constructor, so the listener is assigned before
 * asyncConnect runs. taskexecute turns a response into either a VersionInfo or an error message
 * for the listener.
 */
package com.belsario.business.loading.service.impl;

import android.util.Log;

import com.belsario.business.loading.entity.VersionInfo;
import com.belsario.business.loading.parser.VersionParser;
import com.belsario.business.loading.service.VersionCompareCallback;
import com.belsario.core.data.NameValuePair;
import com.belsario.core.webservice.WebServiceBase;
import com.belsario.core.util.ResultParser;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;

/**
 * <p>
 * 功能：版本校验请求类
 * <br>
 */
public class VersionCompareTask extends WebServiceBase {
	/**
	 * 功能：版本校验回复请求监听
	 */
    private VersionCompareCallback listener;
	
	public VersionCompareTask(String imei, String imsi, String sysinfo, String ua, String phonenumber, String account, String v, VersionCompareCallback listener,String httpUrl) 
	{
		super();
		this.listener = listener;
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		
		list.add(new NameValuePair("imei", imei));
		list.add(new NameValuePair("imsi", imsi));
		list.add(new NameValuePair("sysinfo", sysinfo));
		list.add(new NameValuePair("ua", ua));
		// The phone number is sent under the key phonum.
		list.add(new NameValuePair("phonum", phonenumber));
		list.add(new NameValuePair("account", account));
		list.add(new NameValuePair("v", v));
		asyncConnect("http://service.version.webservice.general.vendor.example/", "versionCompare", httpUrl, list);
	}

	@Override
	public void taskexecute(String response, boolean error) {
		Log.e("== app ==", "VersionCompareConn() response = " + response);

		// An error flag or a null response is reported with the message ResultParser builds from
		// it.
		if (error || response == null) {// 请求失败
			this.listener.versionCompareErr(ResultParser.getErrorMessage(response, error));
		} else { // 请求成功
			try {
				// A reply that contains no VERSION text anywhere yields a default VersionInfo,
				// with empty strings and update type 0, without being parsed.
				if (!response.contains("VERSION")) {
					this.listener.versionCompareResponse(new VersionInfo());
				} else {
					this.listener.versionCompareResponse(VersionParser.parse(response));
				}
			} catch (DocumentException e) {
				// Malformed XML is reported as an error instead of as a partial result.
				e.printStackTrace();
				this.listener.versionCompareErr(ResultParser.getErrorMessage(response, error));
			}
		}

	}

}
