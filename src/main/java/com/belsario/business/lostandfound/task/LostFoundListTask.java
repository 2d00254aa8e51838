/*
 * Requests one page of lost-and-found posts from the mobile web service and hands the parsed list
 * to a callback. The constructor builds the parameters, encrypting each with the device's app
 * token, and starts the request at once, so creating the object is the whole call. taskexecute
 * then handles the reply, turning it into LostFoundItem objects through LostFoundItem.parseList.
 */
package com.belsario.business.lostandfound.task;

import android.content.Context;

import com.belsario.business.lostandfound.model.LostFoundItem;
import com.belsario.core.data.NameValuePair;
import com.belsario.core.util.DeviceInfo;
import com.belsario.core.util.EncryptUtil;
import com.belsario.core.util.Logger;
import com.belsario.core.util.ServerConfig;
import com.belsario.core.webservice.WebServiceBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 描述：拿到失物列表的任务
 */
public class LostFoundListTask extends WebServiceBase {
    private ResultCallback<ArrayList<LostFoundItem>> callback;

    public LostFoundListTask(Context context, String userName, int start, String isover,
                             String title, ResultCallback<ArrayList<LostFoundItem>> callback){
        super();
        // The same token encrypts every value below and is itself sent unencrypted as apptoken.
        String token = DeviceInfo.getAppToken(context.getApplicationContext());
        String URL = ServerConfig.getServerUrl(context) + "/zftal-mobile/webservice/newmobile/MobileLoginXMLService";
        this.callback = callback;
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        try {
            nameValuePairs.add(new NameValuePair("userid", EncryptUtil.encrypt(userName, token)));
            nameValuePairs.add(new NameValuePair("title",EncryptUtil.encrypt(title,token)));
            nameValuePairs.add(new NameValuePair("isover", EncryptUtil.encrypt(isover, token)));
            nameValuePairs.add(new NameValuePair("start", EncryptUtil.encrypt(String.valueOf(start), token)));
            // Page size is fixed at 10. start goes as its decimal text, so 20 becomes "20" before
            // encryption.
            nameValuePairs.add(new NameValuePair("size", EncryptUtil.encrypt("10", token)));
            nameValuePairs.add(new NameValuePair("apptoken", token));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The request starts from the constructor, so the reply arrives later in taskexecute, not
        // here.
        this.asyncConnect("http://service.login.newmobile.com/","getLossObjectList",URL,nameValuePairs,context);
    }



    @Override
    public void taskexecute(String result, boolean isError) {
        // On a null result or an error the callback gets an empty list, so the caller stops its
        // spinner.
        if(result==null||isError){
            callback.onResult(new ArrayList<LostFoundItem>());
            return;
        }
        try {
            // parseList may throw on malformed JSON; the catch below logs it under the
            // GetLostFoundList tag.
            ArrayList<LostFoundItem> list =LostFoundItem.parseList(result);
            callback.onResult(list);
        } catch (JSONException e) {
            Logger.log("GetLostFoundList", e.toString());
        }

    }
}
