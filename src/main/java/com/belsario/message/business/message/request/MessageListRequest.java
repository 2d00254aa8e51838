/*
 * Builds and sends a GetPushMsg web service call. The parameters are fixed user, push type and
 * configuration values, the requested page and size, and a signature that UserSession computes
 * over those three fixed values joined by "&". The constructor starts the call through
 * asyncConnect and then logs each value. taskexecute receives the response text and only logs it.
 */
package com.belsario.message.business.message.request;

import android.content.Context;

import com.belsario.core.data.NameValuePair;
import com.belsario.core.data.UserSession;
import com.belsario.core.util.Logger;
import com.belsario.core.webservice.WebServiceBase;
import com.belsario.message.business.message.net.MessageListCallback;

import java.util.ArrayList;
import java.util.List;

public class MessageListRequest extends WebServiceBase {
  private int requestType = 1;

  public MessageListRequest(Context context, int page, int size, MessageListCallback callback, String endpoint, boolean flag) {
    List<NameValuePair> params = new ArrayList();

    params.add(new NameValuePair("userName", "demouser"));
    params.add(new NameValuePair("pushType", "1"));
    params.add(new NameValuePair("configurationType", "YDJWXT"));
    params.add(new NameValuePair("page","" + page));
    params.add(new NameValuePair("size", ""+size));
    // The signed string must use the same three values, in the same order, as the parameters
    // above.
    params.add(new NameValuePair("sign", UserSession.getInstance().sign("demouser" + "&" + "1" + "&" + "YDJWXT")));

    asyncConnect("http://service.example/", "GetPushMsg", endpoint, params);

    Logger.log("userName", "demouser");
    Logger.log("pushType", "1");
    Logger.log("configurationType", "YDJWXT");
    Logger.log("page", "" + page);
    Logger.log("size", ""+size);
    Logger.log("sign", UserSession.getInstance().sign("demouser" + "&" + "1" + "&" + "YDJWXT"));

    Logger.log("NAMESPASE_MESSAGE", "http://service.example/");
    Logger.log("FUN_MESSAGE_MESSAGELIST", "GetPushMsg");
    Logger.log("endpoint", endpoint);
  }

  @Override
  public void taskexecute(String result, boolean flag) {
    Logger.log("MeetingListConn", "response = " + result);
  }
}
