/*
 * Publishes a lost or found post to the mobile web service and reports one message string back.
 * The constructor copies the five fields of a LostFoundItem2 into encrypted parameters and starts
 * the request right away. taskexecute then picks the message, from LostFoundItem2.parseMessage on
 * a reply or from ResultParser on an error, and passes it to the callback.
 */
package com.belsario.business.lostandfound.task;

import android.content.Context;

import com.belsario.business.lostandfound.model.LostFoundItem2;
import com.belsario.core.data.NameValuePair;
import com.belsario.core.util.DeviceInfo;
import com.belsario.core.util.EncryptUtil;
import com.belsario.core.util.ResultParser;
import com.belsario.core.util.ServerConfig;
import com.belsario.core.webservice.WebServiceBase;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：提交失物认领和失物招领
 *
 */
public class LostFoundPublishTask extends WebServiceBase {
    private ResultCallback<String> callback;

    public LostFoundPublishTask(Context context, LostFoundItem2 entity, ResultCallback<String> callback){
        super();
        this.callback = callback;
        String token = DeviceInfo.getAppToken(context.getApplicationContext());
        String URL = ServerConfig.getServerUrl(context) + "/zftal-mobile/webservice/newmobile/MobileLoginXMLService";
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        try {
            // Each field is encrypted with the app token; these parameter names, pulishuser
            // included, are what the publishLossObject operation receives.
            nameValuePairs.add(new NameValuePair("pulishuser", EncryptUtil.encrypt(entity.getPublisher(), token)));
            nameValuePairs.add(new NameValuePair("title",EncryptUtil.encrypt(entity.getTitle(),token)));
            nameValuePairs.add(new NameValuePair("place", EncryptUtil.encrypt(entity.getPlace(), token)));
            nameValuePairs.add(new NameValuePair("content", EncryptUtil.encrypt(entity.getContent(), token)));
            nameValuePairs.add(new NameValuePair("flag", EncryptUtil.encrypt(entity.getFlag(), token)));
            nameValuePairs.add(new NameValuePair("apptoken", token));
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.asyncConnect("http://service.login.newmobile.com/","publishLossObject",URL,nameValuePairs,context);
    }

    @Override
    public void taskexecute(String result, boolean isError) {
        String msg;
        // Both branches call the callback exactly once, so the caller gets a message on success
        // and on failure alike.
        if(result != null && !isError){
            msg = LostFoundItem2.parseMessage(result);
            callback.onResult(msg);
        }else {
            msg = ResultParser.getErrorMessage(result, isError);
            callback.onResult(msg);
        }
    }

}
