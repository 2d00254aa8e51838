/*
 * Delivers one parsed NoticePage of notices to the caller, or an error message when the request
 * fails.
 */
package com.belsario.notice.business.notice.protocol;

import com.belsario.notice.business.notice.entity.NoticePage;

public interface NoticeListCallback {
    /** 返回数据成功 */
    void onSuccess(NoticePage data);

    /**
     * 返回错误异常
     * 
     * @param msg
     *            错误消息
     */
    void onError(String msg);
}
