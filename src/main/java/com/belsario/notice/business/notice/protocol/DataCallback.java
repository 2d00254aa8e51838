/*
 * Receives the result of a notice list request: a list of NoticeItem models on success, or an
 * error message.
 */
package com.belsario.notice.business.notice.protocol;

import com.belsario.af.model.NoticeItem;

import java.util.List;

public interface DataCallback {
    /** 返回数据成功 */
    void onSuccess(List<NoticeItem> data);

    /**
     * 返回错误异常
     * 
     * @param msg
     *            错误消息
     */
    void onError(String msg);
}
