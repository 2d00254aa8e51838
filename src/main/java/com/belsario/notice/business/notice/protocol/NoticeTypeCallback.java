/*
 * Receives the NoticeType list built by NoticeTypeTask, or the error message when that request or
 * parsing fails.
 */
package com.belsario.notice.business.notice.protocol;

import com.belsario.notice.business.notice.entity.NoticeType;

import java.util.List;

public interface NoticeTypeCallback {
    /** 返回数据成功 */
    void onSuccess(List<NoticeType> data);

    /**
     * 返回错误异常
     * 
     * @param msg
     *            错误消息
     */
    void onError(String msg);
}
