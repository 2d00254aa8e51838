/*
 * Receives the outcome of a microblog-account list request: the parsed accounts on success, or an
 * error message.
 */
package com.belsario.business.mh.microblog.callback;

import com.belsario.business.mh.microblog.model.MicroblogPayload;

import java.util.ArrayList;

public interface WeiBoListCallback {
    /**
     * 数据加载完成之后
     */
    void getMicroBolgIdSucess(ArrayList<MicroblogPayload> timeLineList);
    
    /**
     * 加载失败之后
     */
    void getMicroBolgIdErr(String errMessage);
}
