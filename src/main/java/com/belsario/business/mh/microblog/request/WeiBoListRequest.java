/*
 * Requests one page of microblog accounts from the getWeiBoList web-service method, sending page
 * index and page size, and reports through WeiBoListCallback. The constructor starts the
 * asynchronous call; taskexecute sends a null reply or a transport error to the error callback and
 * otherwise parses the XML with WeiBoXmlParser.
 */
package com.belsario.business.mh.microblog.request;

import android.content.Context;

import com.belsario.business.mh.microblog.model.MicroblogPayload;
import com.belsario.business.mh.microblog.parser.WeiBoXmlParser;
import com.belsario.business.mh.microblog.callback.WeiBoListCallback;
import com.belsario.core.data.NameValuePair;
import com.belsario.core.util.EncryptUtil;
import com.belsario.core.util.ResultParser;
import com.belsario.core.webservice.WebServiceBase;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;

public class WeiBoListRequest extends WebServiceBase {
    private final String methodName = "getWeiBoList";
    private WeiBoListCallback callback;

    public WeiBoListRequest(Context context, String pageindex, String size, WeiBoListCallback callback, String ip,
                            String apptoken) {
       
        this.callback = callback;
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        try {
            // pageindex and size go through EncryptUtil.encrypt with the app token; the token
            // itself is sent as is.
            params.add(new NameValuePair("pageindex", EncryptUtil.encrypt(pageindex, apptoken)));
            params.add(new NameValuePair("size", EncryptUtil.encrypt(size, apptoken)));

            params.add(new NameValuePair("apptoken", apptoken));
        } catch (Exception e) {
            e.printStackTrace();
        }
        asyncConnect("http://service.login.newmobile.com/", methodName, ip, params);
    }


    @Override
    public void taskexecute(String result, boolean err) throws DocumentException {

        // ResultParser builds the message from both the reply and the error flag.
        if (result == null||err) {
            callback.getMicroBolgIdErr(ResultParser.getErrorMessage(result,err));
            return;
        }

        // Malformed XML makes parseWeiBo throw DocumentException, which goes to the error
        // callback as a parse error.
        ArrayList<MicroblogPayload> timeLineList;
        try {
            timeLineList = WeiBoXmlParser.parseWeiBo(result);
        } catch (DocumentException e) {
            callback.getMicroBolgIdErr(ResultParser.getErrorMessage(result, err));
            return;
        }
        // An empty list still counts as success; BolgListActivity reads any page shorter than its
        // size, zero included, as the last one.
        if (timeLineList != null) {
            callback.getMicroBolgIdSucess(timeLineList);
        } else {
            // This branch passes the raw reply itself as the message instead of one from
            // ResultParser.
            callback.getMicroBolgIdErr(result);
        }
    }
}
